/*
 * Runs multiplayer attention-to-details level 11, registered as level id 111, as a grid of square
 * images in which empty slots stay hidden. injectDependencies builds the presenter with the host
 * activity's multiplayer API and observer. generateViews creates one cell per slot, setValues
 * fills the cells by index, and each tap is forwarded with the cell's image and id. onClick also
 * stores the tapped view in lastViewClicked. When that view exists, animateOut zooms it out
 * instead of searching by id. setAskTitle switches between two prompt strings on a boolean flag.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import android.view.View
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel11Presenter
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel11PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel11View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel11GeneratorImpl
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
class MultiplayerAttentionToDetailsLevel11Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerAttentionToDetailsLevel11Presenter>(), MultiplayerAttentionToDetailsLevel11View {

    /**
     * Null until the first tap. onClick sets it and animateOut reads it.
     */
    private var lastViewClicked: View? = null

    override fun getLevelId(): Int
        = 111

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_door)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setAskTitle(first: Boolean) {
        // The caller picks the prompt: true shows the first question string and false the second.
        if (first) {
            setAskTitle(R.string.atd1_ask_1)
        } else {
            setAskTitle(R.string.atd1_ask_2)
        }
    }

    override fun onClick(view: View?) {
        // Stored before the presenter is called, so any animateOut that follows targets exactly
        // this cell.
        lastViewClicked = view
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.getId())
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, itemsInRow: Int, itemsInColumn: Int) {
        super.setValues(choises, itemsInRow, itemsInColumn)

        // Reads choises by child index, so the list must cover gridLayout.childCount entries and
        // each second must be non-null for the !!. A second of 0 is still passed to
        // setImageResource before the visibility check.
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.setOnClickListener(this)
            view.setImageResource(choises[i].second!!)
            // A zero resource marks an empty cell
            if (choises[i].second == 0) {
                // INVISIBLE, unlike GONE, keeps the empty cell's slot in the grid, so the other
                // images stay in their rows and columns. For example, a second of 0 at index 2
                // leaves the third cell blank while the fourth stays in place.
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }

    override fun generateViews(itemsInRow: Int, itemsInColumn: Int) {
        val gridPadding = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, itemsInRow, itemsInColumn, gridPadding)
        val size = itemsInRow * itemsInColumn
        for (i in 0 until size) {
            val imageView = SquareImageView(gridLayout.context)
            imageView.layoutParams = RUtils.createGridLayoutParams(gridPadding)
            // Generated ids are unique, which gives isViewMatched and the id fallback in
            // animateOut a reliable key.
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            imageView.background = rippleDrawable
            gridLayout.addView(imageView)
        }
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
        val levelGenerator = AttentionToDetailsLevel11GeneratorImpl()
        // The host activity must be a MultiplayerLevelActivity with a non-null
        // multiplayerGameLogicApi and must also implement MultiplayerApiObserver. Otherwise these
        // lines throw ClassCastException or NullPointerException.
        val multiplayerGameLogicApi = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        val observer = activity as MultiplayerApiObserver
        this.presenter = MultiplayerAttentionToDetailsLevel11PresenterImpl(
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
        // A cell matches when its background image equals imageRes or its id equals viewId, so
        // every cell that shows the given image matches.
        return (view as SquareImageView).backgroundImage == imageRes || view.getId() == viewId
    }

    override fun animateOut(viewId: Int) {

        // Copied to a local, so the null check and the listener removal use one reference.
        val lastViewClickedL = lastViewClicked
        // After any cell has been tapped, this branch is taken and viewId is ignored. The last
        // tapped cell loses its listener and zooms out for 230.
        if (lastViewClickedL != null) {
            lastViewClickedL.setOnClickListener(null)
            animateZoomOut(lastViewClicked!!, 230)
        } else {
            // Before the first tap, falls back to scanning all cells for the given id, unhooking
            // and zooming out each match. An unknown id does nothing.
            for (i in 0 until gridLayout.childCount) {
                if (gridLayout.getChildAt(i).id == viewId) {
                    gridLayout.getChildAt(i).setOnClickListener(null)
                    val view = gridLayout.getChildAt(i)
                    animateZoomOut(view, 230)
                }
            }
        }

    }

}
