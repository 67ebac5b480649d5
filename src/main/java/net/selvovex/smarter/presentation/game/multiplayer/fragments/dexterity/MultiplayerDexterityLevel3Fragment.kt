/*
 * Runs a multiplayer grid level in which every cell is a square image that the player taps.
 * generateViews builds columns × rows empty, clickable SquareImageViews, and setValues then gives
 * each one an image from the second value of its choice pair and re-attaches the click listener.
 * onClick passes the cell's backgroundImage and view id to the presenter, which decides whether
 * the cell zooms out and stops taking taps. setFityFifty sends its picks through that same onClick
 * path by calling performClick.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity

import android.view.View
import android.widget.ImageView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel3Presenter
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel3PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel3View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel3GeneratorImpl
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class MultiplayerDexterityLevel3Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerDexterityLevel3Presenter>(), MultiplayerDexterityLevel3View {

    private var lastViewClicked: View? = null

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity with a non-null
        // multiplayerGameLogicApi and must also implement MultiplayerApiObserver, or this cast or
        // !! throws.
        presenter = MultiplayerDexterityLevel3PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, DexterityLevel3GeneratorImpl(),
                (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
    }

    override fun getLevelId(): Int {
        return 303
    }

    override fun isViewMatched(view: View, value1: Int, value2: Int, value3: Int): Boolean {
        // Matching here ignores all three values, so every view passed in counts as a match.
        return true
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)
        // Needs at least columns × rows choices and that many SquareImageView children, as built
        // by generateViews, or the index or cast fails. It also clears any running animation and
        // restores full opacity and visibility, so a cell zoomed out in the last round shows
        // again.
        for (i in 0 until (columns * rows)) {
            (gridLayout.getChildAt(i) as SquareImageView).apply {
                setOnClickListener(this@MultiplayerDexterityLevel3Fragment)
                scaleType = ImageView.ScaleType.FIT_CENTER
                // Each choice's second value must be non-null and is used as a drawable resource
                // id.
                setImageResource(choises[i].second!!)
                clearAnimation()
                alpha = 1f
                visibility = View.VISIBLE
            }
        }
    }

    override fun  generateViews(columns: Int, rows: Int) {
        val padding = RMetrics.dpToPx(10f)
        RMetrics.dpToPx(8f)
        RMetrics.dpToPx(3f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, padding)
        for (i in 0 until (columns * rows)) {
            val image = SquareImageView(gridLayout.context).apply {
                layoutParams = RUtils.createGridLayoutParams(padding)
                // Each cell gets a generated id, which is the third argument onClick sends to the
                // presenter.
                id = View.generateViewId()
                isClickable = true
                background = rippleDrawable
            }
            gridLayout.addView(image)
        }
    }

    override fun onClick(view: View?) {
        this.lastViewClicked = view
        val imageView = view as SquareImageView
        val itemId = imageView.backgroundImage
        val animated = presenter.shouldAnimateOut(itemId)
        if(animated) {
            // Taking off the listener stops repeat taps during and after the 230 ms zoom-out. It
            // also makes setFityFifty skip this cell.
            imageView.setOnClickListener(null)
            animateZoomOut(view, 230L)
        }
        // The presenter is told about every tap, whether or not the cell animated out.
        presenter.onItemClicked(0, itemId, imageView.id)
    }

    // Clicks a random share (about a fifth) of the visible, still clickable items
    override fun setFityFifty(isBooleanType: Boolean, correctItem: Int, rows: Int, cols: Int) {
        val deactivateCount = gridLayout.childCount / 5
        var deactivated = 0
        val activeViews = mutableListOf<Int>()
        for (i in 0 until gridLayout.childCount) {
            if(gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                activeViews.add(i)
            }
        }
        activeViews.shuffle()
        for (i in activeViews) {
            // The check runs before each click, so up to deactivateCount + 1 cells are clicked.
            // For example, 25 children give deactivateCount 5, which allows six clicks.
            if(deactivated > deactivateCount) return
            if(gridLayout.getChildAt(i).hasOnClickListeners()) {
                gridLayout.getChildAt(i).performClick()
                deactivated ++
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

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
