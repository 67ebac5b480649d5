/*
 * Runs a multiple-choice quiz level on six answer cards, each a CardView whose first child is a
 * TextView. initViews collects the cards in a fixed order and sets this fragment as their click
 * listener. The presenter is built in injectDependencies around the subclass's question generator.
 * It then drives the screen through setAskTitle, setValues, setCorrect, setFailed and
 * setFityFifty, and a tapped card's text goes back to it through onClick. initViews must run
 * before any method that touches cardViewList, since that list is lateinit.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import java.util.ArrayList
import java.util.Collections
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzLevelView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils


abstract class BaseQuizzLevelFragment : BaseLevelFragment<BaseQuizzLevelPresenter>(), BaseQuizzLevelView, View.OnClickListener {


    /**
     * Holds cardView1 to cardView6 in that order, so index i here matches strings[i] in setValues;
     * reading it before initViews throws.
     */
    private lateinit var cardViewList: MutableList<CardView>

    /**
     * Read only in onViewInflated, so it takes effect only if set before inflation. The JvmName
     * avoids a JVM signature clash between the property setter and the setLargeAnswerSize function
     * below.
     */
    @set:JvmName("largeAnswerSizeFlag") protected var largeAnswerSize = false

    /** The same flag under the name the level fragments set (`isLargeAnswerSize = true`). */
    @get:JvmName("isLargeAnswerSizeValue") @set:JvmName("setLargeAnswerSizeValue")
    protected var isLargeAnswerSize: Boolean
        get() = largeAnswerSize
        set(value) { largeAnswerSize = value }

    /**
     * Same effect as assigning the property directly.
     */
    protected fun setLargeAnswerSize(largeAnswerSize: Boolean) {
        this.largeAnswerSize = largeAnswerSize
    }

    /**
     * Called once, in injectDependencies, to build the presenter.
     */
    abstract fun provideQuizGenerator() : BaseQuizzTextGenerator


    override fun onViewInflated() {
        clearAnimationsOnDestroy = false

        // Large text is used when the flag is set or the presenter reports one of the two
        // wide-screen checks; otherwise the layout's own sizes stay.
        if (largeAnswerSize || presenter.is590dp() || presenter.is720do()) {
            val textSize = resources.getDimensionPixelSize(R.dimen.general_knowledge_text_size_large).toFloat()
            inflatedView!!.findViewById<RAutoResizeTextView>(R.id.textView1).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            inflatedView!!.findViewById<RAutoResizeTextView>(R.id.textView2).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            inflatedView!!.findViewById<RAutoResizeTextView>(R.id.textView3).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            inflatedView!!.findViewById<RAutoResizeTextView>(R.id.textView4).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            inflatedView!!.findViewById<RAutoResizeTextView>(R.id.textView5).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            inflatedView!!.findViewById<RAutoResizeTextView>(R.id.textView6).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

    }

    override fun disableOptions() {
        // Posted to the view's queue, so the change runs on the UI thread after pending work. Each
        // card is disabled, tinted DISABLED and set to 40% alpha; enableAllViews later reads
        // isEnabled to keep this lock.
        inflatedView!!.post {
            (inflatedView!!.findViewById<CardView>(R.id.cardView1)).isEnabled = false
            (inflatedView!!.findViewById<CardView>(R.id.cardView1)).setCardBackgroundColor(RColor.DISABLED)
            (inflatedView!!.findViewById<CardView>(R.id.cardView1)).alpha = 0.4f
            (inflatedView!!.findViewById<CardView>(R.id.cardView2)).isEnabled = false
            (inflatedView!!.findViewById<CardView>(R.id.cardView2)).setCardBackgroundColor(RColor.DISABLED)
            (inflatedView!!.findViewById<CardView>(R.id.cardView2)).alpha = 0.4f
            (inflatedView!!.findViewById<CardView>(R.id.cardView3)).isEnabled = false
            (inflatedView!!.findViewById<CardView>(R.id.cardView3)).setCardBackgroundColor(RColor.DISABLED)
            (inflatedView!!.findViewById<CardView>(R.id.cardView3)).alpha = 0.4f
            (inflatedView!!.findViewById<CardView>(R.id.cardView4)).isEnabled = false
            (inflatedView!!.findViewById<CardView>(R.id.cardView4)).setCardBackgroundColor(RColor.DISABLED)
            (inflatedView!!.findViewById<CardView>(R.id.cardView4)).alpha = 0.4f
            (inflatedView!!.findViewById<CardView>(R.id.cardView5)).isEnabled = false
            (inflatedView!!.findViewById<CardView>(R.id.cardView5)).setCardBackgroundColor(RColor.DISABLED)
            (inflatedView!!.findViewById<CardView>(R.id.cardView5)).alpha = 0.4f
            (inflatedView!!.findViewById<CardView>(R.id.cardView6)).isEnabled = false
            (inflatedView!!.findViewById<CardView>(R.id.cardView6)).setCardBackgroundColor(RColor.DISABLED)
            (inflatedView!!.findViewById<CardView>(R.id.cardView6)).alpha = 0.4f
        }
    }

    override fun enableOptions() {
        // Undoes disableOptions for all six cards: enabled, normal card background, full alpha.
        inflatedView!!.post {
            (inflatedView!!.findViewById<CardView>(R.id.cardView1)).isEnabled = true
            (inflatedView!!.findViewById<CardView>(R.id.cardView1)).setCardBackgroundColor(RColor.cards_background)
            (inflatedView!!.findViewById<CardView>(R.id.cardView1)).alpha = 1f
            (inflatedView!!.findViewById<CardView>(R.id.cardView2)).isEnabled = true
            (inflatedView!!.findViewById<CardView>(R.id.cardView2)).setCardBackgroundColor(RColor.cards_background)
            (inflatedView!!.findViewById<CardView>(R.id.cardView2)).alpha = 1f
            (inflatedView!!.findViewById<CardView>(R.id.cardView3)).isEnabled = true
            (inflatedView!!.findViewById<CardView>(R.id.cardView3)).setCardBackgroundColor(RColor.cards_background)
            (inflatedView!!.findViewById<CardView>(R.id.cardView3)).alpha = 1f
            (inflatedView!!.findViewById<CardView>(R.id.cardView4)).isEnabled = true
            (inflatedView!!.findViewById<CardView>(R.id.cardView4)).setCardBackgroundColor(RColor.cards_background)
            (inflatedView!!.findViewById<CardView>(R.id.cardView4)).alpha = 1f
            (inflatedView!!.findViewById<CardView>(R.id.cardView5)).isEnabled = true
            (inflatedView!!.findViewById<CardView>(R.id.cardView5)).setCardBackgroundColor(RColor.cards_background)
            (inflatedView!!.findViewById<CardView>(R.id.cardView5)).alpha = 1f
            (inflatedView!!.findViewById<CardView>(R.id.cardView6)).isEnabled = true
            (inflatedView!!.findViewById<CardView>(R.id.cardView6)).setCardBackgroundColor(RColor.cards_background)
            (inflatedView!!.findViewById<CardView>(R.id.cardView6)).alpha = 1f
        }
    }

    /**
     * The round's views take taps again once they have slid in, but the answer cards keep the lock
     * that disableOptions put on them for the level's disable seconds (enableOptions lifts it).
     */
    override fun enableAllViews() {
        // The snapshot is taken before the super call, so cards disabled at this moment are
        // disabled again afterwards whatever the super call changes.
        val locked = cardViewList.filter { !it.isEnabled }
        super.enableAllViews()
        for (card in locked) card.isEnabled = false
    }


    override fun getLayoutResId(): Int
        = R.layout.base_quizz_level_fragment

    override fun getDisableSeconds(): Long {
        // No disable period for this level type.
        return 0
    }

    override fun canUseHint(): Boolean {
        return true
    }

    override fun injectDependencies() {
        // The presenter gets the shared repositories and factories plus the generator from
        // provideQuizGenerator.
        presenter = BaseQuizzLevelPresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, provideQuizGenerator())
    }

    override fun onClick(v: View) {
        // restoreForceMathRTLString undoes the formatting setValues adds in force-LTR mode, so the
        // presenter compares plain answer text. The cast fails if a clicked view is not a CardView
        // or its first child is not a TextView.
        presenter.onItemClicked(RStringUtils.restoreForceMathRTLString((v as CardView).getChildAt(0).let { it as TextView }.text.toString()))
    }


    override fun setImage(resId: Int) {
        inflatedView!!.findViewById<AppCompatImageView>(R.id.quizz_imageView).setImageResource(resId)
    }

    override fun getPauseReadTextRounds(): Int {
        return 0
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        // Restores each card's background and stops any pulse or shake started by setCorrect or
        // setFailed.
        for (layout in cardViewList) {
            layout.setCardBackgroundColor(RColor.cards_background)
            layout.clearAnimation()
        }
        clearAnimations()
    }

    override fun onResumeGenerate(): Boolean {
        // Returning false here is this level type's fixed answer to the base class.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {
        // Fresh list on each call, so views from an earlier inflation are not kept.
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById<CardView>(R.id.cardView1))
        cardViewList.add(inflatedView!!.findViewById<CardView>(R.id.cardView2))
        cardViewList.add(inflatedView!!.findViewById<CardView>(R.id.cardView3))
        cardViewList.add(inflatedView!!.findViewById<CardView>(R.id.cardView4))
        cardViewList.add(inflatedView!!.findViewById<CardView>(R.id.cardView5))
        cardViewList.add(inflatedView!!.findViewById<CardView>(R.id.cardView6))
        for (layout in cardViewList) {
            layout.setOnClickListener(this)
        }
    }

    override fun setAskTitle(title: String) {
        // The title is swapped inside the fade runnable, so the change happens while the text is
        // hidden; the two 200 values are passed as the fade timings.
        animateFadeOutIn(Runnable {
            ask_textView.setBackgroundResource(R.drawable.ask_background)
            ask_textView.post {
                if (presenter.isForceLtr()) {
                    ask_textView.text = RStringUtils.formatForceMathRTLString(title)
                } else {
                    ask_textView.text = title
                }

                ask_textView.invalidate()
            }
        }, ask_textView, 200, 200)
    }

    /**
     * Shuffles the given list in place, so screen order is random. With 4 strings, cards 1 to 4
     * show them and cards 5 and 6 get null text and GONE. That null text keeps hidden cards out of
     * setFityFifty's count.
     */
    override fun setValues(strings: List<String>) {
        clearAnimations()
        Collections.shuffle(strings)
        for ((index, layout) in cardViewList.withIndex()) {
            if (index < strings.size) {
                layout.visibility = View.VISIBLE
                if (presenter.isForceLtr()) {
                    // In force-LTR mode the shown text is formatted, which is why every reader of
                    // card text restores it before comparing.
                    cardViewList[index].getChildAt(0).let { it as TextView }.text = RStringUtils.formatForceMathRTLString(strings[index])
                } else {
                    cardViewList[index].getChildAt(0).let { it as TextView }.text = strings[index]
                }
            } else {
                cardViewList[index].getChildAt(0).let { it as TextView }.text = null
                layout.visibility = View.GONE
            }
        }
    }

    override fun setCorrect(text: String) {
        for (layout in cardViewList) {
            // Every card whose restored text equals the given text pulses, so duplicate answers
            // would all pulse.
            if (RStringUtils.restoreForceMathRTLString((layout.getChildAt(0) as TextView).text) == text) {
                animateInfiniteBigPulse(layout)
            }
        }
    }

    /**
     * Only card text is cleared; visibility and enabled state are not changed.
     */
    override fun setFityFifty(textCorrect: String) {
        //get the activeChoices
        val activeChoices = ArrayList<TextView>()
        for (layout in cardViewList) {
            // Cards with empty text are skipped, covering unused GONE cards and any already
            // cleared.
            if (!RStringUtils.isEmpty((layout.getChildAt(0) as TextView).text)) {
                activeChoices.add(layout.getChildAt(0) as TextView)
            }
        }
        Collections.shuffle(activeChoices)
        // clear up to half of the active choices, never the correct one
        var hidden = 0
        for (textView in activeChoices) {
            // Clears at most half of the active cards, rounded down, and never one matching
            // textCorrect. With 4 active cards, 4 / 2 = 2 wrong answers are cleared; with 5 it is
            // still 2; with 1 it is 0.
            if (RStringUtils.restoreForceMathRTLString(textView.text) != textCorrect && hidden < activeChoices.size / 2) {
                hidden++
                textView.text = null
            }
        }
    }

    override fun setFailed(text: String) {
        for (layout in cardViewList) {
            // Shakes each card whose restored text matches, using the same matching rule as
            // setCorrect.
            if (RStringUtils.restoreForceMathRTLString((layout.getChildAt(0) as TextView).text) == text) {
                animateInfiniteShake(layout, 0)
            }
        }
    }

    override fun getFailedText(): String {
        // The wrong-answer message is loaded from string resources.
        return RStringUtils.getString(R.string.failed_wrong_answer)
    }

}
