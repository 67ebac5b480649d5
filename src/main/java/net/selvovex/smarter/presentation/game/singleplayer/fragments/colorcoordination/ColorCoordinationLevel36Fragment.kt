/*
 * Runs a color-memory level in which a presenter built with ColorCoordinationLevel36GeneratorImpl
 * drives the rounds and this fragment shows each choice as a card filled with its color. setValues
 * rebuilds the grid through generateViews only when its shape changes, then paints every card. A
 * tap sends the card's color and view id to the presenter, and isViewMatched finds cards by
 * comparing their color with the searched value. The ask title switches between the memorize and
 * recall prompts, and running animations are cleared first.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel36PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.BaseMemorizeImageLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel23GeneratorImpl
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class ColorCoordinationLevel36Fragment: BaseMemorizeImageLevelFragment() {

    override fun setMemorizeNextImageText() {
        clearAnimations()
        setAskTitle(R.string.cc_memorize_colors)
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.cc_one_color_present_previous)
    }

    /**
     * Passes the base fragment's repositories and factories unchanged; only the last argument is
     * specific to this level.
     */
    override fun injectDependencies() {
        val presenter = MemoryLevel36PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                ColorCoordinationLevel36GeneratorImpl())
        setPresenter(presenter)
    }

    override fun getLevelId(): Int {
        return 836
    }

    /**
     * Returns a generator from the memory package, not the color generator given to the presenter.
     */
    override fun provideGenerator(): BaseGridLayoutLevelGenerator {
        return MemoryLevel23GeneratorImpl()
    }

    /**
     *  RGridLayout related properties and methods
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        // Existing cards are reused when the column count and the number of children already fit;
        // otherwise generateViews creates cards. The loop below indexes choises by child position,
        // so choises needs at least as many entries as the grid has children.
        if(gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            generateViews(columns, rows)
        }

        (0 until gridLayout.childCount).forEach { index ->
            val block = gridLayout.getChildAt(index) as RCardView
            // The second value of each pair is used as the card color.
            block.setCardBackgroundColor(choises[index].second)
            block.visibility = View.VISIBLE
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        val cellSize: Int
        val cornerRadius: Float
        val elevation: Float
        // A single cell is drawn as one large 80dp card, and any larger grid uses 10dp cells.
        // Corner radius and elevation are the same in both cases.
        if(columns == 1 && rows == 1){
            cellSize = RMetrics.dpToPx(80f)
            cornerRadius = RMetrics.dpToPx(8f).toFloat()
            elevation = RMetrics.dpToPx(3f).toFloat()
        }else{
            cellSize = RMetrics.dpToPx(10f)
            cornerRadius = RMetrics.dpToPx(8f).toFloat()
            elevation = RMetrics.dpToPx(3f).toFloat()
        }
        RUtils.prepareGridLayout(gridLayout, columns, rows, cellSize)

        // Creates one card per cell, each with a fresh view id and this fragment as its click
        // listener, so onClick can report which card was tapped.
        repeat(columns * rows) {
            val block = RCardView(gridLayout.context).apply {
                radius = cornerRadius
                cardElevation = elevation
                layoutParams = RUtils.createGridLayoutParams(cellSize)
                id = View.generateViewId()
                setOnClickListener(this@ColorCoordinationLevel36Fragment)
                isClickable = true
                foreground = rippleDrawable
            }
            gridLayout.addView(block)
        }
    }

    override fun onClick(v: View) {
        try{
            // The first argument is always 0, and the color read back from the card identifies the
            // choice. Any exception, including a failed cast, is logged and the tap is dropped.
            presenter.onItemClicked(0, (v as RCardView).backgroundColor, v.getId())
        }catch (e: Throwable){ RLogger.printException(e, "onClick BaseMemorizeImageLevelFragment") }
    }

    override fun isViewMatched(view: View, position: Int, imageToSearch: Int, imageDrawableToSearch: Int): Boolean {
        // Only the color is compared; position and imageDrawableToSearch are ignored.
        return (view as RCardView).backgroundColor == imageToSearch
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_color)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
