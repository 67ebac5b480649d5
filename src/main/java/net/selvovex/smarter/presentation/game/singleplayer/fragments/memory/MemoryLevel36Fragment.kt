/*
 * Runs a memorize-image level as a grid of tappable image cells, driven by a presenter created in
 * injectDependencies. The presenter calls setValues with image pairs and a grid size. Cells are
 * rebuilt through generateViews only when the grid's shape changes. Taps go back to the presenter
 * through onClick, and isViewMatched finds the cell showing a given image.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel36PresenterImpl
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class MemoryLevel36Fragment : BaseMemorizeImageLevelFragment() {

    override fun injectDependencies() {

        // The presenter is built here with this level's generator and the factories and
        // repositories inherited from the base fragment.
        val presenter = MemoryLevel36PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, MemoryLevel36GeneratorImpl())
        this.presenter = presenter
    }

    override fun setMemorizeNextImageText() {
        // Running animations are cleared before the prompt title changes.
        clearAnimations()
        setAskTitle(2131690033)
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(2131690034)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {

        // Cells are rebuilt only when the column or cell count differs. For example, a 3x4 grid
        // that already holds 12 cells is reused for 12 choices.
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size)
            generateViews(columns, rows)

        for (i in 0 until gridLayout.childCount) {
            val frameLayout = gridLayout.getChildAt(i) as FrameLayout
            val imageView = frameLayout.getChildAt(0) as SquareHeightImageView
            // Cell i shows the resource id in the second element of choice i; the first element is
            // not read here.
            val resId = choises[i].second
            imageView.setImageResource(resId)
            frameLayout.visibility = View.VISIBLE
        }
    }

    override fun generateViews(columns: Int, rows: Int) {

        val paddingGrid = RMetrics.dpToPx(12f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, paddingGrid)

        // Creates columns*rows cells. Each one is a clickable FrameLayout with a ripple
        // foreground, wrapping a square image view that fills it.
        for (i in 0 until columns * rows) {
            val frameLayout = FrameLayout(gridLayout.context)
            val gridLayoutParams = RUtils.createGridLayoutParams(paddingGrid)
            frameLayout.layoutParams = gridLayoutParams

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
            gridLayout.addView(frameLayout)
        }
    }

    override fun onClick(v: View) {
        try {
            // Position is always 0; the cell is identified by its view id and its image view's
            // backgroundImage. Any throwable, such as a failed cast, is logged rather than
            // propagated.
            presenter.onItemClicked(0, (((v as FrameLayout).getChildAt(0)) as SquareHeightImageView).backgroundImage, v.getId())
        } catch (t: Throwable) {
            RLogger.printException(t, "onClick BaseMemorizeImageLevelFragment")
        }
    }

    /**
     * Only backgroundImage is compared; position and probablyImage are ignored.
     */
    override fun isViewMatched(view: View, position: Int, image: Int, probablyImage: Int): Boolean {
        val v = view as ViewGroup
        val imageView = v.getChildAt(0) as SquareHeightImageView
        return imageView.backgroundImage == image
    }

    override fun provideGenerator(): BaseGridLayoutLevelGenerator {
        return MemoryLevel23GeneratorImpl()
    }


    override fun getLevelId(): Int {
        return 636
    }


}
