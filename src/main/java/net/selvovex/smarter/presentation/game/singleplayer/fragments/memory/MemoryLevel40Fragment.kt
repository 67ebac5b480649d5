/*
 * Shows a memorize-the-picture level as a grid of tappable image cells, run by the presenter built
 * in injectDependencies. setValues fills the grid from the presenter's choices. It first rebuilds
 * the grid through generateViews when the column count or the cell count no longer fits. Each cell
 * is a FrameLayout holding one SquareHeightImageView. A tap goes through onClick to the presenter,
 * and isViewMatched later uses the same image value to find cells.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.memory.BaseMemorizeImagePresenter
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel36PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class MemoryLevel40Fragment : BaseMemorizeImageLevelFragment() {


    override fun getLevelId(): Int
        = 640

    /**
     * Builds the presenter from the base fragment's factories and repositories, with
     * MemoryLevel36GeneratorImpl as its generator.
     */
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
            baseColorGeneratorLevel = MemoryLevel36GeneratorImpl()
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
        // Views are reused only when both shapes agree: for example, 6 choices on a 3-column grid
        // with 6 children keeps them, while 4 choices or another column count regenerates them.
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size)
            generateViews(columns, rows)

        // Choices are read by child index, so the list must be at least as long as the grid; the
        // second value of each pair is the drawable shown.
        for (i in 0 until gridLayout.childCount) {
            val childItem = gridLayout.getChildAt(i) as FrameLayout
            val imageView = childItem.getChildAt(0) as SquareHeightImageView
            imageView.setImageResource(choises[i].second)
            childItem.visibility = View.VISIBLE
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        val padding = RMetrics.dpToPx(12f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, padding)

        // Adds columns * rows cells, so 3 by 2 gives 6, each with a fresh view id, this fragment
        // as click listener and the ripple foreground.
        for (column in 0 until columns * rows) {
            val frameLayout = FrameLayout(gridLayout.context)
            val params = RUtils.createGridLayoutParams(padding)
            frameLayout.layoutParams = params
            frameLayout.id = View.generateViewId()
            frameLayout.setOnClickListener(this)
            frameLayout.isClickable = true
            frameLayout.foreground = rippleDrawable

            val lpImage = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lpImage.gravity = Gravity.CENTER

            val image = SquareHeightImageView(activity!!)
            image.layoutParams = lpImage

            frameLayout.addView(image)
            frameLayout.visibility = View.VISIBLE
            gridLayout.addView(frameLayout)
        }
    }

    override fun onClick(v: View) {
        // Any failure is logged and the tap is dropped, including a presenter that is not a
        // BaseMemorizeImagePresenter or a view that is not a FrameLayout.
        try {
            val presenter = this.presenter as BaseMemorizeImagePresenter
            presenter.onItemClicked(0, (((v as FrameLayout).getChildAt(0) as SquareHeightImageView)).backgroundImage, (v as FrameLayout).id)
        } catch (th: Throwable) {
            RLogger.printException(th, "onClick BaseMemorizeImageLevelFragment")
        }

    }

    /**
     * A cell matches when its image's backgroundImage equals clickedId; position and groupCount
     * are not used.
     */
    override fun isViewMatched(view: View, position: Int, clickedId: Int, groupCount: Int): Boolean {
        return ((view as ViewGroup).getChildAt(0) as SquareHeightImageView).backgroundImage == clickedId
    }

    override fun provideGenerator(): BaseGridLayoutLevelGenerator = MemoryLevel23GeneratorImpl()

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
