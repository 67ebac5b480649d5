/*
 * Runs a multiplayer dexterity level as a grid of square image tiles that vanish when tapped.
 * generateViews builds the empty tiles first. setValues then fills them with images and makes them
 * clickable. Each tap goes through onClick, which may animate the tile away before reporting it to
 * the presenter. setFityFifty reuses that same path by clicking random tiles itself. The presenter
 * is wired to the host activity's multiplayer API, so the fragment must be hosted by a
 * MultiplayerLevelActivity that also implements MultiplayerApiObserver.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity

import android.view.View
import android.widget.ImageView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel7Presenter
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel7PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel7View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel7GeneratorImpl
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class MultiplayerDexterityLevel7Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerDexterityLevel7Presenter>(), MultiplayerDexterityLevel7View {

    /**
     * Overwritten on every click with the tapped view, which can be null.
     */
    private var lastViewClicked: View? = null

    override fun getLevelId() = 307

    override fun injectDependencies() {
        // Both casts throw ClassCastException under any other host activity, and the !! throws if
        // the activity has no multiplayer game logic API yet; a fresh DexterityLevel7GeneratorImpl
        // is created per injection.
        presenter = MultiplayerDexterityLevel7PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository, DexterityLevel7GeneratorImpl(), (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
    }

    /**
     * The cast throws for a null or non-SquareImageView argument; removing the listener before the
     * zoom-out keeps an animating tile from being tapped twice.
     */
    override fun onClick(v: View?) {
        lastViewClicked = v
        val squareImageView = v as SquareImageView
        val backgroundImage = squareImageView.backgroundImage

        if(presenter.shouldAnimateOut(backgroundImage)) {
            v.setOnClickListener(null)

            animateZoomOut(v, 230)
        }

        // Reported on every tap, whether or not the tile animated out, always with 0 as the first
        // argument.
        presenter.onItemClicked(0, backgroundImage, v.id)
    }

    /**
     * Creates rows*columns tiles, e.g. 3 by 4 gives 12, each with a unique generated id; no click
     * listener is attached here, so tiles stay inert until setValues.
     */
    override fun generateViews(rows: Int, columns: Int) {
        val paddingInPx = RMetrics.dpToPx(10f)
        RMetrics.dpToPx(8f)
        RMetrics.dpToPx(3f)

        RUtils.prepareGridLayout(gridLayout, rows, columns, paddingInPx)

        for (index in 0 until rows*columns) {
            val imageView = SquareImageView(gridLayout.context)
            imageView.layoutParams = RUtils.createGridLayoutParams(paddingInPx)
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            imageView.background = rippleDrawable

            gridLayout.addView(imageView)
        }
    }

    /**
     * Accepts every click as a match, whatever the arguments.
     */
    override fun isViewMatched(clickedView: View, backgroundDraw: Int, firstClick: Int, indexSelected: Int): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setFityFifty(is5050: Boolean, row: Int, column: Int, clicksPerRound: Int) {
        // Integer division, e.g. 20 tiles give 4; since the check below stops only once the count
        // exceeds this, up to 5 tiles get clicked for 20.
        val maxAnswers = gridLayout.childCount/5
        var completeClicks = 0

        val allVisibleSystemIds = mutableListOf<Int>()
        // The loop variable is a child position, which is what gets stored.
        for(height in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(height)

            if(view.visibility == View.VISIBLE) {
                allVisibleSystemIds.add(height)
            }
        }
        // Shuffling makes the auto-clicked tiles a random pick.
        allVisibleSystemIds.shuffle()

        // Clicks a random share of the still clickable visible items
        for (height in allVisibleSystemIds) {
            if(completeClicks > maxAnswers) return
            // Tiles whose listener onClick already removed are skipped; performClick goes through
            // onClick, so each auto-click reaches the presenter like a real tap.
            if(gridLayout.getChildAt(height).hasOnClickListeners()) {
                gridLayout.getChildAt(height).performClick()
                completeClicks++
            }
        }
    }

    override fun setAskTitle1() {
        setAskTitle(R.string.d3_ask_1)
    }

    override fun setAskTitle2() {
        setAskTitle(R.string.d3_ask_1)
    }

    override fun setAskTitle3() {
        setAskTitle(R.string.d3_ask_1)
    }

    /**
     * The grid must already hold children*columns tiles and the list at least that many pairs,
     * otherwise the index or the cast fails.
     */
    override fun setValues(rPairdoubles: List<RPairDouble<Int, Int>>, children: Int, columns: Int) {
        super.setValues(rPairdoubles, children, columns)

        for (height in 0 until children*columns) {
            val view = gridLayout.getChildAt(height) as SquareImageView
            // Reattaches the listener that onClick removes, and restores visibility, so each tile
            // can be tapped again with the new image from the pair's second value.
            view.setOnClickListener(this)
            view.visibility = View.VISIBLE

            view.scaleType = ImageView.ScaleType.FIT_CENTER
            view.setImageResource(rPairdoubles[height].second)

        }
    }

}
