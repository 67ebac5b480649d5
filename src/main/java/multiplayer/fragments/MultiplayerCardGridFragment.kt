/*
 * Abstract base for multiplayer pattern levels laid out as a grid of cards. injectDependencies
 * builds a MultiplayerPatternLevel presenter from the fragment's fields, the subclass's
 * getBoardGrid, and the hosting MultiplayerLevelActivity. updateGrid fills each card with an image
 * from the round's choices. A tap passes the image's backgroundImage and the card id to the
 * presenter's checkStep, and matchesIndex finds a card by that same image value.
 */
package multiplayer.fragments

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.levels.multiplayer.MultiplayerCardGridView
import app.levels.multiplayer.MultiplayerPatternLevel
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

abstract class MultiplayerCardGridFragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerPatternLevel>(), MultiplayerCardGridView, View.OnClickListener {

    override val defaultText: String get() {
        return StringResources.getString(R.string.round_ready)
    }

    override fun onViewInflated() {
        // Turns off the base fragment's clearAnimationsOnDestroy flag as soon as the view is
        // inflated.
        clearAnimationsOnDestroy = false
    }

    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        super.updateGrid(rows, columns, choises)

        // Loops over gridLayout.childCount rather than choises.size, so choises needs one entry
        // per child; a 3×3 grid needs 9. Each entry is cast to IntPair, and its second value is
        // the image resource id.
        for (i in 0 until gridLayout.childCount) {
            val squareImageView = RImageView(activity as Context)
            squareImageView.setImageResource((choises[i] as IntPair<*, *>).second as Int)
            squareImageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Each child is expected to be a CardView. Its old content is removed before the new
            // image is added, so repeated updateGrid calls leave exactly one image per card.
            val cardView = gridLayout.getChildAt(i) as CardView
            cardView.setCardBackgroundColor(ThemeResources.colorAccent)
            cardView.foreground = getSelectableBorderlessBackground()
            cardView.removeAllViews()
            cardView.removeAllViewsInLayout()
            cardView.addView(squareImageView)
            cardView.visibility = View.VISIBLE
        }
    }

    override fun injectDependencies() {
        // The eight fields are passed to the presenter constructor in this order. The constructor
        // reads them by position, not by these local names.
        val levelsUsecaseFactory = this.gameState
        val localUserProfileFactory = this.levelRepo
        val mediaRepository = this.scoreTracker
        val cloudUserProfileFactory = this.timerSource
        val leaderboardFactory = this.hintManager
        val executionContext = this.timeSource
        val interstitialAdRepository = this.progressTracker
        val analyticsRepository = this.adManager
        val boardGrid = getBoardGrid()
        // The host activity must be a MultiplayerLevelActivity with a non-null dataStore and must
        // also implement MultiplayerApiObserver. Otherwise the cast or the !! throws.
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver = (activity as MultiplayerApiObserver)
        val presenter = MultiplayerPatternLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, boardGrid, dataStore, apiObserver)
        presenter.isRoundActive = true
        // The round starts active at round 0.
        presenter.level = 0
        this.presenter = presenter
    }

    abstract fun getBoardGrid(): LevelDataSource

    override fun matchesIndex(clickedIndex: Int, clickedIndexText: Int, clickedId: Int, child: View): Boolean {
        // Compares the card's first child, an RImageView, with clickedIndexText only. clickedIndex
        // and clickedId are not used here.
        val imageView = (child as ViewGroup).getChildAt(0) as RImageView
        val backgroundImage = imageView.backgroundImage
        return backgroundImage == clickedIndexText
    }

    override fun onClick(v: View) {
        // Any exception from the casts or from checkStep is swallowed, so a tap on an unexpected
        // view just does nothing.
        try {
            val presenter = presenter
            val rImageView = (v as RCardView).getChildAt(0) as RImageView
            presenter.checkStep(0, rImageView.backgroundImage, v.getId())
        } catch (e: Throwable) {
            // Ignored
        }
    }

    override fun clearChildAnimations() {
        // Runs the base clearing first and then this fragment's clearAnimations.
        super.clearChildAnimations()
        clearAnimations()
    }
}
