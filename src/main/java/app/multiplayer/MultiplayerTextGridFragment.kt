/*
 * Multiplayer level showing a grid of text cards that the player taps. buildGrid creates width ×
 * height CardViews, each holding one centered, auto-resizing TextView. setGrid then fills them
 * from the choice list and makes them visible and tappable. injectDependencies wires a
 * MultiplayerTextLevel to the base fragment's services, a DigitStringProvider, the host activity's
 * data store and the activity as API observer. onClick judges each tap against the presenter's
 * answerText. It counts correct taps until wordCount is reached, and otherwise pulses the matching
 * card, shakes the tapped one and reports a wrong answer.
 */
package app.multiplayer

import throttle.ClickThrottle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.levels.presenters.MultiplayerTextGridView
import app.levels.presenters.MultiplayerTextLevel
import app.levels3.DigitStringProvider
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTextGridLayoutLevelFragment

class MultiplayerTextGridFragment : MultiplayerBaseTextGridLayoutLevelFragment<MultiplayerTextLevel>(), MultiplayerTextGridView {

    override fun getLevelId(): Int {
        return 113
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.rules_text_grid)
    }

    override fun setGrid(textType: Int, choiceType: Int, choises: MutableList<*>) {
        super.setGrid(textType, choiceType, choises)

        // The loop runs textType × choiceType times, so both the grid's children and choises need
        // at least that many entries.
        for (i in 0 until textType * choiceType) {
            val result = gridLayout.getChildAt(i) as CardView
            // A card's first child is the TextView added in buildGrid.
            val childAt = result.getChildAt(0) as TextView
            val str = choises[i] as CharSequence
            childAt.text = str
            // The click listener is attached here rather than in buildGrid, so cards do nothing
            // until setGrid has filled them.
            gridLayout.getChildAt(i).setOnClickListener(this)
            gridLayout.getChildAt(i).visibility = View.VISIBLE
        }
    }

    override fun buildGrid(width: Int, height: Int) {
        var margin = DimensionUtils.dp(4f)

        // The 23dp text size is converted to pixels here and applied in pixel units below.
        var size = DimensionUtils.dp(23f)
        var radius = DimensionUtils.dp(6f).toFloat()

        var elevation = DimensionUtils.dp(3f).toFloat()
        // Clipping is off on the grid and on each card, so drawing outside a card's bounds, such
        // as its elevation shadow, is not cut off.
        gridLayout.setClipChildren(false)
        gridLayout.setClipToPadding(false)

        GridLayoutHelper.setupGrid(gridLayout, width, height, margin)

        var length = width * height
        for (i in 0 until length) {
            var card = CardView(gridLayout.context)
            card.layoutParams = GridLayoutHelper.createLayoutParams(margin)
            card.id = (View.generateViewId())
            card.isClickable = true
            card.cardElevation = elevation
            card.radius = radius
            card.setClipChildren(false)
            card.setClipToPadding(false)
            // The selectable background goes in the foreground, so touch feedback draws over the
            // text.
            card.foreground = getSelectableBackground()
            card.setCardBackgroundColor(ThemeResources.colorCardFront)

            val tv = RAutoResizeTextView(gridLayout.context)
            tv.gravity = Gravity.CENTER
            tv.typeface = FontUtils.getTypeface()

            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
            tv.setTextColor(ThemeResources.colorTextPrimary)

            // Both -1 values are MATCH_PARENT, so the text fills the whole card.
            card.addView(tv, FrameLayout.LayoutParams(-1, -1))
            gridLayout.addView(card)
        }
    }

    override fun injectDependencies() {

        var levelsUsecaseFactory = this.gameState
        var userProfileFactory = this.levelRepo
        var mediaRepository = this.scoreTracker
        var cloudUserProfileFactory = this.timerSource
        var leaderboardFactory = this.hintManager
        var executionContext = this.timeSource
        var interstitialAdRepository = this.progressTracker
        var analyticsRepository = this.adManager
        var wordProvider = DigitStringProvider()
        // The host must be a MultiplayerLevelActivity with a non-null dataStore and must implement
        // MultiplayerApiObserver, or the casts throw.
        var dataStore = (activity as MultiplayerLevelActivity).dataStore!!

        var card = activity
        var observer = card as MultiplayerApiObserver

        val presenter = MultiplayerTextLevel(
                levelsUsecaseFactory, userProfileFactory,
                mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository,
                wordProvider, dataStore, observer
        )

        this.presenter = (presenter)
    }

    override fun matchesCell(selected: Int, item: View, s: String): Boolean {
        // A non-zero selection matches by view id, otherwise by the card's text.
        if (selected != 0) {
            return item.id == selected
        }
        val textView = (item as CardView).getChildAt(0) as TextView
        return textView.text == s
    }

    override fun onClick(view: View) {
        var selectedItem = presenter
        // The tapped view must be a card whose first child is its TextView.
        val cardv = (view as ViewGroup).getChildAt(0) as TextView
        val strValue = cardv.text.toString()
        var viewId = view.getId()
        // Taps while the presenter is inactive are ignored entirely.
        if (selectedItem.isActive()) {
            var ClickThrottle = throttle.ClickThrottle
            var interval = 100

            // Throttled taps and taps on cards with empty text get no feedback and no judgement.
            if (ClickThrottle.isAllowed(interval.toLong()) && strValue.length != 0) {
                selectedItem.mediaRepository.vibrateClick()
                selectedItem.mediaRepository.playClickMusic()
                if (strValue == selectedItem.answerText) {
                    selectedItem.selectedIndex++

                    val correctView = selectedItem.requireView()
                    val barV = correctView as MultiplayerBaseTextGridLayoutLevelFragment<*>
                    // A correct card is zoomed out by its own id.
                    barV.zoomOutById(viewId)
                    // Reaching wordCount ends the round; with a wordCount of 3, the third correct
                    // tap calls onCorrectAnswer.
                    if (selectedItem.selectedIndex >= selectedItem.wordCount) {
                        selectedItem.onCorrectAnswer()
                    }
                } else {
                    val clickedId = view.id
                    val lvl = selectedItem.answerText

                    val answerView = selectedItem.requireView()
                    val answerFragment = answerView as MultiplayerBaseTextGridLayoutLevelFragment<*>
                    // Id 0 with the answer text follows matchesCell's rule that zero means compare
                    // by text.
                    answerFragment.pulseMatching(0, lvl)
                    val wrongView = selectedItem.requireView()

                    val after = wrongView as MultiplayerBaseTextGridLayoutLevelFragment<*>
                    // A non-zero id makes matchesCell match by id, so only the tapped card shakes.
                    after.shakeMatching(clickedId, "")
                    // The wrong answer is reported after both animations have been started.
                    selectedItem.onWrongAnswer()
                }
            }
        }
    }
}
