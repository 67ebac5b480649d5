/*
 * Shared base for multiplayer levels where the player taps images in a grid. generateViews first
 * builds one clickable square image view per cell. setValues then shows an image in each view and
 * attaches this fragment as the click listener, and onClick forwards the tapped image and view id
 * to the presenter. The presenter is built in injectDependencies from the host activity and a
 * subclass generator. It calls animateOut to remove a cell, and the base class uses isViewMatched
 * to find cells by image or by id.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.base

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseTapLevelPresenter
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseTapLevelPresenterImpl
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseTapLevelView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

abstract class MultiplayerBaseTapImageLevelFragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerBaseTapLevelPresenter>(), MultiplayerBaseTapLevelView {

    /**
     * Called from injectDependencies, before the presenter is assigned.
     */
    abstract fun provideLevelGenerator(): BaseGridLayoutLevelGenerator

    override fun isViewMatched(view: View, columns: Int, backgroundImage: Int, id: Int): Boolean {
        val squareImageView = view as SquareImageView
        // Either field is enough for a match: the same drawable or the same id. One call can
        // therefore look up a cell by image or by its id.
        return squareImageView.backgroundImage == backgroundImage || squareImageView.id == id
    }

    override fun onClick(view: View?) {
        // Sends the id that generateViews assigned to this view. The first argument is always 0.
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)

        // The loop iterates the grid's children, so choises must hold at least that many entries.
        // Click listeners are attached only here, not in generateViews.
        for (position in 0 until gridLayout.childCount) {
            val imageView = gridLayout.getChildAt(position) as SquareImageView
            imageView.visibility = View.VISIBLE
            imageView.setOnClickListener(this)
            imageView.setImageResource(choises[position].second)
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        // The same 10 dp padding is used for the grid setup and for each cell's layout params.
        val padding = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, padding)
        // For 3 columns and 4 rows this creates 12 views, one per grid cell.
        val size = columns * rows
        for (i in 0 until size) {
            val imageView = SquareImageView(gridLayout.context)
            imageView.layoutParams = RUtils.createGridLayoutParams(padding)
            // Generated ids let onClick report the tapped cell and let animateOut find it again.
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            imageView.background = rippleDrawable
            gridLayout.addView(imageView)
        }
    }

    override fun injectDependencies() {
        val levelsUsecaseFactory = this.levelsUsecaseFactory
        val localUserProfileFactory = this.localUserProfileFactory
        val mediaRepository = this.mediaRepository
        val cloudUserProfileFactory = this.cloudUserProfileFactory
        val leaderboardFactory = this.leaderboardFactory
        val executionContext = this.executionContext
        val interstitialAdRepository = this.interstitialAdRepository
        val analyticsRepository = this.analyticsRepository

        val levelGenerator = provideLevelGenerator()


        // Requires a MultiplayerLevelActivity with a non-null game logic API that also implements
        // MultiplayerApiObserver. Otherwise the cast or the !! throws during injection.
        val multiplayerGameLogicApi = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        val multiplayerApiObserver = activity as MultiplayerApiObserver

        presenter = MultiplayerBaseTapLevelPresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, levelGenerator, multiplayerGameLogicApi, multiplayerApiObserver)
    }

    override fun animateOut(id: Int) {
        for (position in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(position).id == id) {
                // The listener is removed before the 230 ms zoom-out starts, so the disappearing
                // cell cannot send another tap. The loop checks every child, so each view with
                // this id is handled.
                gridLayout.getChildAt(position).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(position), 230L)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
