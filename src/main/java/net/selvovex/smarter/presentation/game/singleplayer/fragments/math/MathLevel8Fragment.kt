package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.quiz.ButtonVisibilityCallback
import app.quiz.GridMarginComparator
import app.ui.util.FontUtils
import butterknife.BindView
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel8Presenter
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel8PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel8View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.touchlisteners.MoveXViewTouchListener
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

/**
 * Level 508: the shuffled pieces of a true equation lie as cards at random heights; the player slides
 * them sideways into an order that balances and taps done. The cards are read in their on-screen
 * order and MathLevel8PresenterImpl compares both sides of the "=".
 */
class MathLevel8Fragment : BaseLevelFragment<MathLevel8Presenter>(), MathLevel8View, View.OnClickListener {

    companion object {
        /** The level id (ButtonVisibilityCallback reads it). */
        const val LEVEL_NUMBER = 508

        /** The level id under the name GridMarginComparator reads. */
        const val X = LEVEL_NUMBER
    }

    @BindView(2131297118)
    lateinit var relativeLayout: RelativeLayout

    @BindView(2131296734)
    lateinit var done_button: View

    /** The cards of the current round, in the order the pieces came. */
    val cardViews = ArrayList<CardView>()

    override fun getLayoutResId(): Int = R.layout.math_level8_fragment

    override fun getLevelId(): Int = LEVEL_NUMBER

    override fun injectDependencies() {
        presenter = MathLevel8PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, MathExpressionCalculatorImpl())
    }

    override fun onViewInflated() {
        done_button.setOnClickListener(this)
    }

    /** The done button (ButtonVisibilityCallback hides it or gives it its click back). */
    fun getActionButton(): View = done_button

    /**
     * One card per piece: the screen width is split evenly among the pieces (1080 px and 5 pieces:
     * a card every 216 px, from the start side) and each card drops 3 to 6 times 17 dp.
     */
    override fun setValues(pieces: List<String>) {
        cardViews.clear()
        relativeLayout.removeAllViews()

        val width = FontUtils.screenWidth
        val step = width / pieces.size
        val isRtl = RProperties.isRTL()
        pieces.forEachIndexed { index, piece ->
            val card = CardView(relativeLayout.context)
            card.setCardBackgroundColor(RColor.cards_background)
            card.cardElevation = RMetrics.dpToPx(4f).toFloat()
            card.radius = RMetrics.dpToPx(16f).toFloat()
            card.setContentPadding((width * 0.025f).toInt(), (width * 0.02f).toInt(), (width * 0.025f).toInt(), (width * 0.02f).toInt())
            card.setOnTouchListener(MoveXViewTouchListener())

            val label = TextView(relativeLayout.context)
            label.setTextColor(RColor.on_cards_background)
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.05f)
            label.typeface = RProperties.monserratMediumFont
            label.text = piece
            card.addView(label)

            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (isRtl) {
                params.rightMargin = index * step
            } else {
                params.leftMargin = index * step
            }
            params.topMargin = RMetrics.dpToPx(17f) * RRandom.randInt(3, 6)
            relativeLayout.addView(card, params)
            cardViews.add(card)
        }
    }

    /** Done: the pieces in the order the cards now stand, from the start side. */
    override fun onClick(view: View) {
        val ordered = cardViews.sortedWith(GridMarginComparator(RProperties.isRTL(), 1))
        presenter.onRearranged(ordered.map { (it.getChildAt(0) as TextView).text.toString() })
    }

    /** A wrong order: the done button zooms out and stays hidden, without its click, until the next round. */
    override fun animateValidateWrong() {
        YoYo.with(Techniques.ZoomOutBounce).duration(300).interpolate(DecelerateInterpolator())
                .onEnd(ButtonVisibilityCallback(this, 0)).playOn(done_button)
    }

    override fun animateValidateIn() {
        done_button.visibility = View.VISIBLE
        // A zero duration shows the button at once; its click comes back when the animation ends.
        YoYo.with(Techniques.ZoomInBounce).duration(0).onEnd(ButtonVisibilityCallback(this, 1)).playOn(done_button)
    }

    override fun getFailedText(correctAnswer: String): String = RStringUtils.getString(2131820834, correctAnswer)
}
