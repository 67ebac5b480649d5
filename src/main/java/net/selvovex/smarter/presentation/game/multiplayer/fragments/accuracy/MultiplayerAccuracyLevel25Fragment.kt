/*
 * Runs multiplayer accuracy level 25 as a grid of tappable square images. injectDependencies
 * builds the presenter from the inherited repositories, the single-player level 25 generator, and
 * the host activity's multiplayer API and observer. generateViews then creates one cell per grid
 * slot, and setValues fills each cell in child order from the given list. A tap sends the cell's
 * background image and view id to the presenter. isViewMatched and animateOut look cells up by
 * that same image or id.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.accuracy.MultiplayerAccuracyLevel25Presenter
import net.selvovex.presenters.game.multiplayer.level.accuracy.MultiplayerAccuracyLevel25PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.accuracy.MultiplayerAccuracyLevel25View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel25GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

/**
 * Fragment which is responsible for showing the given level of the type
 * into UI.
 * It communicates with Presenter via views and does business logic
 * in presenters which are started from fragments
 */
class MultiplayerAccuracyLevel25Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerAccuracyLevel25Presenter>(), MultiplayerAccuracyLevel25View {

    override fun getLevelId(): Int
        = 25

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_square)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setAskTitle() {
        setAskTitle(R.string.accuracy25_ask)
    }

    override fun onClick(view: View?) {
        // Passes position 0 and identifies the cell by its background image and view id. setValues
        // attaches this listener only to SquareImageView cells, so the cast holds for every tap
        // wired here.
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.getId())
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, itemsInRow: Int, itemsInColumn: Int) {
        super.setValues(choises, itemsInRow, itemsInColumn)

        // Reads choises by child index, so the list needs at least gridLayout.childCount entries.
        // A 3x4 grid reads choises[0] to choises[11]. A shorter list throws
        // IndexOutOfBoundsException, and a null second throws at the !!.
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this)
            view.setImageResource(choises[i].second!!)
        }
    }

    override fun generateViews(itemsInRow: Int, itemsInColumn: Int) {
        // Converts 10 dp to pixels once, so the grid and every cell use the same spacing.
        val gridPadding = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, itemsInRow, itemsInColumn, gridPadding)
        // Makes one cell per slot; for example, 4 rows by 5 columns gives 20 SquareImageViews.
        val size = itemsInRow * itemsInColumn
        for (i in 0 until size) {
            val imageView = SquareImageView(gridLayout.context)
            imageView.layoutParams = RUtils.createGridLayoutParams(gridPadding)
            // A generated id is unique among views, so animateOut and isViewMatched can find a
            // cell by its id.
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            imageView.background = rippleDrawable
            gridLayout.addView(imageView)
        }
    }



    override fun getLayoutResId(): Int
        = R.layout.base_grid_layout_big_level_fragment

    override fun injectDependencies() {
        val levelsUsecaseFactory = levelsUsecaseFactory
        val localUserProfileFactory = localUserProfileFactory
        val mediaRepository = mediaRepository
        val cloudUserProfileFactory = cloudUserProfileFactory
        val leaderboardFactory = leaderboardFactory
        val executionContext = executionContext
        val interstitialAdRepository = interstitialAdRepository
        val analyticsRepository = analyticsRepository
        val levelGenerator = AccuracyLevel25GeneratorImpl()
        // The host activity must be a MultiplayerLevelActivity with a non-null
        // multiplayerGameLogicApi and must also implement MultiplayerApiObserver. Otherwise these
        // lines throw ClassCastException or NullPointerException.
        val multiplayerGameLogicApi = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        val observer = activity as MultiplayerApiObserver
        this.presenter = MultiplayerAccuracyLevel25PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                levelGenerator,
                multiplayerGameLogicApi,
                observer
        )
    }

    override fun isViewMatched(view: View, position: Int, imageRes: Int, viewId: Int): Boolean {
        // A cell matches when its background image equals imageRes or its id equals viewId, so two
        // cells that share an image both match.
        return (view as SquareImageView).backgroundImage == imageRes || view.getId() == viewId
    }

    override fun animateOut(viewId: Int) {
        // Scans every cell instead of stopping at the first hit. Each cell with the given id loses
        // its click listener before it zooms out for 230, so it cannot be tapped while leaving. An
        // unknown id does nothing.
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).id == viewId) {
                gridLayout.getChildAt(i).setOnClickListener(null)
                val view = gridLayout.getChildAt(i)
                animateZoomOut(view, 230)
            }
        }
    }

}
