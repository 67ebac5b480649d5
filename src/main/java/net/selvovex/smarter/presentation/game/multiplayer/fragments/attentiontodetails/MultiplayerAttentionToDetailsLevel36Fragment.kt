/*
 * Runs a multiplayer image-choice level as a grid of tappable square images. generateViews builds
 * the empty cells, and setValues fills each one from the generated choices and hooks up its taps.
 * onClick passes the tapped cell's backgroundImage and id to a Level7 presenter, which is built
 * with AttentionToDetailsLevel36GeneratorImpl. setFityFifty and isViewMatched hide one wrong
 * answer; a cell counts as matched when either its backgroundImage or its view id is equal.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel7Presenter
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel7PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel36GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class MultiplayerAttentionToDetailsLevel36Fragment: MultiplayerBaseGridLayoutLevelFragment<MultiplayerAttentionToDetailsLevel7Presenter>(), net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView {

    override fun onCreatedViewSuccessfully(skipAnimation: Boolean) {
        super.onCreatedViewSuccessfully(skipAnimation)
        setAskTitle(R.string.atd7_ask)
    }

    override fun injectDependencies() {
        val levelsUsecaseFactory = levelsUsecaseFactory
        val localUserProfileFactory = localUserProfileFactory
        val mediaRepository = mediaRepository
        val cloudUserProfileFactory = cloudUserProfileFactory
        val leaderboardFactory = leaderboardFactory
        val executionContext = executionContext
        val interstitialAdRepository = interstitialAdRepository
        val analyticsRepository = analyticsRepository

        val atd7GeneratorImpl = AttentionToDetailsLevel36GeneratorImpl()

        // Has the same host preconditions as the other levels: an attached
        // MultiplayerLevelActivity that implements MultiplayerApiObserver and has a non-null
        // multiplayerGameLogicApi. Otherwise the cast or the !! throws.
        presenter =  MultiplayerAttentionToDetailsLevel7PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                    mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
                    interstitialAdRepository, analyticsRepository, atd7GeneratorImpl,(activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    /**
     * The item index passed is always 0, so only backgroundImage and the view id identify the
     * tapped cell.
     */
    override fun onClick(view: View) = presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.id)

    /**
     * Child i takes choises[i], so choises must have at least as many entries as the rows *
     * columns cells, and every second must be non-null or the !! throws. Every cell is forced
     * visible whatever state a previous round left it in. Each cell is also tinted with the
     * on-background color.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, rows: Int, columns: Int) {
        super.setValues(choises, rows, columns)
        for (i in 0 until gridLayout.childCount){
            val view: SquareImageView = gridLayout.getChildAt(i) as SquareImageView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this)
            view.setImageResource(choises[i].second!!)
            view.setColorFilter(RColor.on_background_color)
        }
    }

    /**
     * Builds rows * columns empty cells (3 rows by 4 columns gives 12). Each cell gets a 10dp
     * margin converted to pixels and the shared ripple background. It also gets a freshly
     * generated id, which isViewMatched can compare against.
     */
    override fun generateViews(columns: Int, rows: Int) {
        val verticalMarginDp = 10
        val marginPx: Int = RMetrics.dpToPx(verticalMarginDp.toFloat())
        RUtils.prepareGridLayout(gridLayout, columns, rows, marginPx)

        for (i in 0 until (rows * columns)) {
            val quizzImageView = SquareImageView(gridLayout.context)
            quizzImageView.layoutParams = RUtils.createGridLayoutParams(marginPx)
            quizzImageView.id = View.generateViewId()
            quizzImageView.isClickable = true
            quizzImageView.background = rippleDrawable
            gridLayout.addView(quizzImageView)
        }
    }


    override fun getLayoutResId(): Int = R.layout.base_grid_layout_level_fragment

    override fun isViewMatched(view: View, itemIndex: Int, backgroundImage: Int, viewId: Int): Boolean = (view as SquareImageView).backgroundImage == backgroundImage || view.id == viewId

    /**
     * Walks the cells in random order and keeps the backgroundImage of the first visible cell that
     * does not match the answer; 0 means nothing has been picked yet. Then every cell with that
     * image zooms out. Example: the order is 2, 0, 1; cell 2 matches and cell 0 is visible with
     * image A, so all cells showing A go. If no cell qualifies, otherImage stays 0 and only cells
     * whose backgroundImage is 0 zoom out.
     */
    override fun setFityFifty(fragmentChild: Boolean, itemIndex: Int, backgroundImage: Int, viewid: Int) {
        var otherImage = 0
        (0 until gridLayout.childCount).shuffled().forEach {
            if(!isViewMatched(gridLayout.getChildAt(it), itemIndex, backgroundImage, viewid) && gridLayout.getChildAt(it).visibility == View.VISIBLE && otherImage == 0){
                otherImage = (gridLayout.getChildAt(it) as SquareImageView).backgroundImage
            }
        }

        for (i in 0 until gridLayout.childCount){
            if( (gridLayout.getChildAt(i) as SquareImageView).backgroundImage == otherImage){
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

    override fun getLevelId(): Int
        = 136


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
