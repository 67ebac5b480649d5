/*
 * Shows a memory level as a grid of image tiles and passes taps to a presenter built in
 * injectDependencies. setValues rebuilds the grid through generateViews when its shape no longer
 * fits the incoming choices. It then loads each tile's image from the second value of the matching
 * pair. A tap sends the tile's image and view id to the presenter, and isViewMatched later finds
 * tiles by that same image.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel36PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class MemoryLevel22Fragment_36 : BaseMemorizeImageLevelFragment() {

    override fun injectDependencies() {
        presenter = MemoryLevel36PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            MemoryLevel36GeneratorImpl()
        )
    }

    override fun setMemorizeNextImageText() {
        clearAnimations()
        setAskTitle(R.string.memory36_ask_memorize)
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory36_ask_tap)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        try {

            // The grid is rebuilt only when the column count or the tile count differs from the
            // choices; otherwise the existing tiles are reused and just get new images.
            if (gridLayout!!.columnCount != columns || gridLayout!!.childCount != choises.size) {
                generateViews(columns, rows)
            }

            // Tile i takes choises[i], so the list must hold at least as many entries as the grid
            // has children; a shorter list throws inside the loop, and the catch below only logs.
            for (i in 0 until gridLayout!!.childCount) {
                val frameLayout = gridLayout!!.getChildAt(i) as FrameLayout
                val imageView = frameLayout.getChildAt(0) as SquareHeightImageView
                imageView.setImageResource(choises[i].second)

                frameLayout.visibility = View.VISIBLE
            }

        } catch (e: Throwable) {
            RLogger.v("setValues MemoryLevel22Fragmetn")
        }

    }

    override fun generateViews(columns: Int, rows: Int) {
        // The same 12 dp margin goes to the grid setup and to every tile's layout params.
        val margin = RMetrics.dpToPx(12f)
        RUtils.prepareGridLayout(gridLayout!!, columns, rows, margin)

        // Each tile is a clickable FrameLayout with a fresh view id and the ripple foreground,
        // holding one SquareHeightImageView that fills it; setValues, onClick and isViewMatched
        // all rely on that image view being child 0.
        for (i in 0 until columns * rows) {
            val frameLayout = FrameLayout(gridLayout!!.context)
            frameLayout.layoutParams = RUtils.createGridLayoutParams(margin)
            frameLayout.id = View.generateViewId()
            frameLayout.setOnClickListener(this)
            frameLayout.isClickable = true
            frameLayout.foreground = rippleDrawable

            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER
            val imageView = SquareHeightImageView(activity!!)
            imageView.layoutParams = layoutParams
            frameLayout.addView(imageView)

            frameLayout.visibility = View.VISIBLE
            gridLayout!!.addView(frameLayout)
        }
    }


    override fun onClick(v: View) {
        try {
            // The tag argument is always 0 here, so the image read from the tile is what
            // identifies the choice.
            presenter.onItemClicked(0, (((v as FrameLayout).getChildAt(0) as SquareHeightImageView).backgroundImage), v.getId())
        } catch (e: Throwable) {
            RLogger.printException(e, "onClick BaseMemorizeImageLevelFragment")
        }

    }

    override fun isViewMatched(view: View, tag: Int, image: Int, id: Int): Boolean {
        // Only the tile image is compared; tag and id are ignored.
        return (((view as ViewGroup).getChildAt(0) as SquareHeightImageView).backgroundImage == image)
    }

    override fun provideGenerator(): BaseGridLayoutLevelGenerator {
        return MemoryLevel23GeneratorImpl()
    }

    override fun getLevelId() = 622

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
