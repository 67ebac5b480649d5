/*
 * Builds an untimed arithmetic puzzle: a true equation is generated, its full text is kept for the
 * instruction, and its tokens are shuffled and laid out as CardViews on the MathLevel8Fragment.
 * prepareInBackground fills equationParts and equationText from the current level, and
 * onLevelPrepared then turns each shuffled token into a card. The equation's shape depends on
 * level: one form for level 1, one for level 2, and a third form for every other level. The
 * presenter and the fragment share equationParts and the fragment's cardViews list, and both are
 * rebuilt on every round.
 */
package app.game.level2

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.quiz.ButtonVisibilityCallback
import net.selvovex.presenters.game.singleplayer.levels.math.MathExpressionCalculator as NumberSource
import net.selvovex.smarter.business.touchlisteners.MoveXViewTouchListener as CardPressListener
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.FontUtils as DisplayUtils
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel8Fragment

class MathLevel8Presenter(levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, val numberSource: NumberSource) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory) {

    /**
     * Holds the equation's tokens, first in order and then shuffled; onLevelPrepared creates one
     * card per entry.
     */
    val equationParts = ArrayList<String>()
    var equationText: String = ""

    init {
        mode = 1
    }

    val rewardCount: Int
        get() = 0

    fun isTimed(): Boolean {
        return false
    }

    val penaltyCount: Int
        get() = 0

    override fun roundsCount(): Int {
        return 3
    }

    override fun prepareInBackground() {
        equationParts.clear()

        // Level 1 gives 5 tokens (for example 4 + 7 = 11), and level 2 gives 7 tokens (for example
        // 20 + 7 - 6 = 21).
        when (level) {
            1 -> {
                val a = randomInt(3, 9)
                val b = randomInt(3, 9)
                appendNumber(a)
                equationParts.add(" + ")
                appendNumber(b)
                equationParts.add(" = ")
                appendNumber(a + b)
            }
            2 -> {
                val n1 = randomInt(15, 25)
                val n2 = randomInt(5, 10)
                val a = randomInt(5, 10)
                appendNumber(n1)
                equationParts.add(" + ")
                appendNumber(n2)
                equationParts.add(" - ")
                appendNumber(a)
                equationParts.add(" = ")
                appendNumber(n1 + n2 - a)
            }
            else -> {
                val n1 = randomInt(3, 9)
                val n2 = randomInt(3, 9)
                val n3 = randomInt(3, minOf(9, n1 + n2 - 2))
                appendNumber(n1)
                equationParts.add(" + ")
                appendNumber(n2)
                equationParts.add(" = ")
                appendNumber(n3)
                equationParts.add(" + ")
                appendNumber(n1 + n2 - n3)
            }
        }

        // Joins the tokens before the shuffle below, so equationText holds the equation in its
        // correct order.
        equationText = equationParts.fold("", {
            acc: String, s: String ->
            acc + s
        })
        equationParts.shuffle()
    }

    // Single-digit numbers are padded so their cards are not narrower than the others
    fun appendNumber(n: Int) {
        // For example, 7 becomes " 7 ", while 11 stays "11".
        if (n < 10) {
            equationParts.add(" $n ")
        } else {
            equationParts.add(n.toString())
        }
    }

    fun getInstructionText(): String {
        // The ordered equation text is inserted into a formatted string resource.
        return StringResources.getString(2131820834, equationText)
    }

    override fun onLevelPrepared() {
        val parts = equationParts
        val fragment = view as MathLevel8Fragment
        // The previous round's cards are cleared from the list and the layout, so they do not pile
        // up.
        fragment.cardViews.clear()
        fragment.relativeLayout.removeAllViews()
        fragment.relativeLayout.removeAllViewsInLayout()

        // Splits the screen width evenly by the token count; for example, width 1080 with 5 tokens
        // gives step 216, so the card at index 3 sits 648 px from the leading edge.
        val step = DisplayUtils.screenWidth / parts.size
        val isRtl = DisplayUtils.isRtl
        parts.forEachIndexed { index, part ->
            val card = CardView(fragment.activity as Context)
            card.setCardBackgroundColor(ThemeResources.colorAccent)
            card.cardElevation = DimensionUtils.dpToPx(4.0f).toFloat()
            card.radius = DimensionUtils.dpToPx(16.0f).toFloat()
            card.setOnTouchListener(CardPressListener())
            val width = DisplayUtils.screenWidth
            // The padding scales with the screen width: 2.5% on the sides and 2% at the top and
            // bottom.
            card.setContentPadding((width * 0.025f).toInt(), (width * 0.02f).toInt(), (width * 0.025f).toInt(), (width * 0.02f).toInt())

            val label = TextView(fragment.activity)
            label.setTextColor(ThemeResources.colorPrimary)
            // The text size is set in raw pixels at 5% of the screen width, so it matches the
            // padding's scale.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.screenWidth * 0.05f)
            label.text = part
            label.typeface = FontUtils.getTypeface()
            card.addView(label)

            // Cards are spread horizontally by index and dropped at a random height
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // In right-to-left layouts the offset is applied from the right edge instead of the
            // left.
            if (isRtl) {
                params.rightMargin = index * step
            } else {
                params.leftMargin = index * step
            }
            val rowOffset = RandomUtils.nextInt(3, 6)
            // The top margin is 17 dp times the value from RandomUtils.nextInt(3, 6), so cards
            // land at staggered heights.
            params.topMargin = DimensionUtils.dpToPx(17.0f) * rowOffset
            fragment.relativeLayout.addView(card, params)
            fragment.cardViews.add(card)
        }

        val levelFragment = view as MathLevel8Fragment
        levelFragment.getActionButton().visibility = View.VISIBLE
        // With a duration of 0 the zoom runs at once; ButtonVisibilityCallback then runs at its
        // end with the argument 1.
        YoYo.with(Techniques.ZoomInBounce).duration(0L).onEnd(ButtonVisibilityCallback(levelFragment, 1)).playOn(levelFragment.getActionButton())
    }
}
