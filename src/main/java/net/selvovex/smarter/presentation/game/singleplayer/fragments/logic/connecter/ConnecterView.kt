package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import net.selvovex.entities.levels.logic.ConnecterEntity
import net.selvovex.smarter.business.customviews.square.SquareImageView

class ConnecterView : FrameLayout {


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    private var data: ConnecterEntity? = null
    private var squareImageView: SquareImageView? = null
    private var selectedIndex = 0

    /**
     * Resolved from the theme on every read. Any failure while reading the attribute yields null,
     * so the image view is then left without a background.
     */
    private val rippleBorderLessDrawable: Drawable?
        get() {
            var drawable: Drawable?
            try {
                val attrs = intArrayOf(android.R.attr.selectableItemBackgroundBorderless)
                val ta = context.obtainStyledAttributes(attrs)
                drawable = ta.getDrawable(0)
                // Releases the TypedArray once the drawable has been taken from it.
                ta.recycle()
            } catch (ex: Throwable) {
                drawable = null
            }

            return drawable
        }

    fun setData(ConnecterData: ConnecterEntity?, connecterPresenter: ConnecterCallback?) {
        this.data = ConnecterData
        selectedIndex = ConnecterData?.firstIndex ?: DEFAULT_POSITION
        val size = ConnecterData?.images?.size ?: 0
        // An out-of-range first index falls back to image 0. For example, firstIndex 3 with 3
        // images shows image 0.
        if (selectedIndex >= size) {
            selectedIndex = DEFAULT_POSITION
        }
        if (this.data?.images == null) {
            return
        }

        // The child view is built only once. Later calls reuse it, so the click listener keeps the
        // presenter passed on the first call.
        if (squareImageView == null) {
            squareImageView = SquareImageView(context)
            squareImageView?.setBackgroundDrawable(rippleBorderLessDrawable)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            squareImageView?.setOnClickListener { turn(connecterPresenter) }
            addView(squareImageView, params)
        }

        squareImageView?.isEnabled = true
        val images = data?.images

        images?.let {
            squareImageView?.setImageResource(it[selectedIndex] as Int)
        }

    }

    /** Pieces without images never block the circuit; the others must show their correct image. */
    fun isCorrectImage(): Boolean {
        val images = data?.images ?: return true
        return images[selectedIndex] == data?.correctImage
    }

    fun hasImages(): Boolean = data?.images != null

    /**
     * A tap turns the piece to its next image (its images are its turns, in order) while the level
     * is still playing; then the level checks whether the circuit is closed.
     */
    private fun turn(connecterPresenter: ConnecterCallback?) {
        val images = data?.images ?: return
        if (connecterPresenter?.isStillPlaying() != true) return
        selectedIndex = (selectedIndex + 1) % images.size
        squareImageView?.setImageResource(images[selectedIndex])
        connecterPresenter.onNewClicked()
    }

    /** The piece is fixed: it is turned to its correct image, shows it lit (enabled) and takes no more taps. */
    fun setEnabledImage() {
        data?.images?.indexOf(data?.correctImage)?.let { if (it >= 0) selectedIndex = it }
        squareImageView?.isEnabled = false
        squareImageView?.setImageResource(data?.enabledImage ?: 0)
    }

    companion object {

        private const val DEFAULT_POSITION = 0
    }


}
