/*
 * Shows a multiplayer multiple-choice quiz level: six card views each wrap a text child holding
 * one answer, and tapping a card sends that text to the presenter. setValues, setCorrect,
 * setFailed and setFityFifty all find cards by comparing the same child text, so an answer string
 * serves as a card's identity. initViews must run before any method that walks cardViewList,
 * because that list is lateinit. injectDependencies builds the presenter from the hosting
 * activity, which must be a MultiplayerLevelActivity that is also a MultiplayerApiObserver.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import java.util.Collections

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseQuizzLevelPresenter
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseQuizzLevelPresenterImpl
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseQuizzLevelView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

abstract class MultiplayerBaseQuizzLevelFragment : MultiplayerBaseLevelFragment<MultiplayerBaseQuizzLevelPresenter>(), MultiplayerBaseQuizzLevelView, View.OnClickListener {

    /**
     * Filled by initViews in the fixed order cardView1 to cardView6, so index i here is the card
     * that setValues gives strings[i].
     */
    private lateinit var cardViewList: MutableList<CardView>
    /**
     * Read only in onViewInflated, so setLargeAnswerSize changes the text size only if it is
     * called before the view is inflated.
     */
    private var largeAnswerSize: Boolean = false

    override fun canUseHint(): Boolean {
        return true
    }

    override fun disableOptions() {
        // The changes are posted to the root view's queue, so they run on the UI thread after work
        // already queued there; each card stops taking clicks and turns the disabled colour.
        inflatedView!!.post {
            inflatedView!!.findViewById<CardView>(R.id.cardView1).isEnabled = false
            inflatedView!!.findViewById<CardView>(R.id.cardView1).setCardBackgroundColor(RColor.DISABLED)

            inflatedView!!.findViewById<CardView>(R.id.cardView2).isEnabled = false
            inflatedView!!.findViewById<CardView>(R.id.cardView2).setCardBackgroundColor(RColor.DISABLED)

            inflatedView!!.findViewById<CardView>(R.id.cardView3).isEnabled = false
            inflatedView!!.findViewById<CardView>(R.id.cardView3).setCardBackgroundColor(RColor.DISABLED)

            inflatedView!!.findViewById<CardView>(R.id.cardView4).isEnabled = false
            inflatedView!!.findViewById<CardView>(R.id.cardView4).setCardBackgroundColor(RColor.DISABLED)

            inflatedView!!.findViewById<CardView>(R.id.cardView5).isEnabled = false
            inflatedView!!.findViewById<CardView>(R.id.cardView5).setCardBackgroundColor(RColor.DISABLED)

            inflatedView!!.findViewById<CardView>(R.id.cardView6).isEnabled = false
            inflatedView!!.findViewById<CardView>(R.id.cardView6).setCardBackgroundColor(RColor.DISABLED)
        }
    }

    override fun enableOptions() {
        // Posted like disableOptions; restores the same background colour that resetViewsToInitial
        // uses.
        inflatedView!!.post {
            inflatedView!!.findViewById<CardView>(R.id.cardView1).isEnabled = true
            inflatedView!!.findViewById<CardView>(R.id.cardView1).setCardBackgroundColor(RColor.cards_background)

            inflatedView!!.findViewById<CardView>(R.id.cardView2).isEnabled = true
            inflatedView!!.findViewById<CardView>(R.id.cardView2).setCardBackgroundColor(RColor.cards_background)

            inflatedView!!.findViewById<CardView>(R.id.cardView3).isEnabled = true
            inflatedView!!.findViewById<CardView>(R.id.cardView3).setCardBackgroundColor(RColor.cards_background)

            inflatedView!!.findViewById<CardView>(R.id.cardView4).isEnabled = true
            inflatedView!!.findViewById<CardView>(R.id.cardView4).setCardBackgroundColor(RColor.cards_background)

            inflatedView!!.findViewById<CardView>(R.id.cardView5).isEnabled = true
            inflatedView!!.findViewById<CardView>(R.id.cardView5).setCardBackgroundColor(RColor.cards_background)

            inflatedView!!.findViewById<CardView>(R.id.cardView6).isEnabled = true
            inflatedView!!.findViewById<CardView>(R.id.cardView6).setCardBackgroundColor(RColor.cards_background)

        }
    }

    override fun getDisableSeconds(): Long {
        return 0
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_answer)
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_quizz_level_fragment
    }

    override fun initViews() {
        cardViewList = arrayListOf()
        // The cast child at index 0 of each card must be a TextView, since onClick, setCorrect,
        // setFailed, setFityFifty and setValues all read it that way.
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView1) as CardView)
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView2) as CardView)
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView3) as CardView)
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView4) as CardView)
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView5) as CardView)
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView6) as CardView)

        // One listener serves all six cards; onClick tells them apart only by their text, not by
        // id.
        for (cardView in cardViewList) {
            cardView.setOnClickListener(this)
        }
    }

    override fun injectDependencies() {
        // Both casts throw ClassCastException if the host activity has another type, and the !!
        // throws if the activity's multiplayerGameLogicApi is still null.
        presenter = MultiplayerBaseQuizzLevelPresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                provideQuizGenerator(),
                (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
                activity as MultiplayerApiObserver
        )
    }

    override fun onClick(v: View) {
        // A card whose text was cleared by setFityFifty has empty text, so tapping it sends an
        // empty string.
        presenter.onItemClicked(((v as CardView).getChildAt(0) as TextView).text.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResumeGenerate(): Boolean {
        return false
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
        // Any one of the three flags switches all six answer views to the large size;
        // getDimensionPixelSize already returns pixels, so the size is passed as COMPLEX_UNIT_PX
        // to avoid scaling it again.
        if (largeAnswerSize || presenter.is590dp() || presenter.is720do()) {

            val textSize = resources.getDimensionPixelSize(R.dimen.general_knowledge_text_size_large).toFloat()
            inflatedView?.findViewById<RAutoResizeTextView>(R.id.textView1)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            inflatedView?.findViewById<RAutoResizeTextView>(R.id.textView2)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            inflatedView?.findViewById<RAutoResizeTextView>(R.id.textView3)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            inflatedView?.findViewById<RAutoResizeTextView>(R.id.textView4)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            inflatedView?.findViewById<RAutoResizeTextView>(R.id.textView5)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            inflatedView?.findViewById<RAutoResizeTextView>(R.id.textView6)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

    }

    abstract fun provideQuizGenerator(): BaseQuizzTextGenerator

    /**
     * Brings every card back to the normal background and stops its animation, then clears
     * animations kept by the base class.
     */
    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        for (cardView in cardViewList) {
            cardView.setCardBackgroundColor(RColor.cards_background)
            cardView.clearAnimation()
        }

        clearAnimations()
    }

    override fun setCorrect(text: String) {
        for (cardView in cardViewList) {
            // Every card whose text equals the answer pulses, so duplicate answer strings would
            // each pulse.
            if ((cardView.getChildAt(0) as TextView).text == text) {
                animateInfiniteBigPulse(cardView)
            }
        }
    }

    /**
     * As in setCorrect, every card matching the text shakes.
     */
    override fun setFailed(text: String) {
        for (cardView in cardViewList) {
            if ((cardView.getChildAt(0) as TextView).text == text) {
                animateInfiniteShake(cardView, 0)
            }
        }
    }

    // Clears the text of up to two randomly chosen wrong answers
    override fun setFityFifty(textCorrect: String) {
        // Only non-empty texts are collected, so cards hidden by setValues (their text set to
        // null) are never candidates. Example: answers A (correct), B, C and D shuffled to C, A,
        // D, B clear C and D and leave A and B. With fewer than two wrong answers, all of them are
        // cleared.
        val disableViews = arrayListOf<TextView>()
        for (cardView in cardViewList) {
            if (!RStringUtils.isEmpty((cardView.getChildAt(0) as TextView).text)) {
                disableViews.add(cardView.getChildAt(0) as TextView)
            }
        }

        Collections.shuffle(disableViews)

        var counter = 0
        for (item in disableViews) {
            if (item.text != textCorrect && counter < 2) {
                item.text = null
                counter++
            }
        }
    }

    override fun setImage(image: Int) {
        // The !! throws if the view is not inflated or lacks quizz_imageView.
        inflatedView?.findViewById<AppCompatImageView>(R.id.quizz_imageView)!!.setImageResource(image)
    }

    fun setLargeAnswerSize(largeAnswerSize: Boolean) {
        this.largeAnswerSize = largeAnswerSize
    }

    /**
     * The animations are cleared before the new answers are written, so no card keeps an effect
     * from the last question.
     */
    override fun setValues(strings: List<String>) {
        clearAnimations()

        // Shuffles the caller's list in place, so the caller sees the new order too.
        Collections.shuffle(strings)

        // Cards beyond the list are hidden and strings beyond six are never shown. Example: four
        // strings show cards 1 to 4 and clear and hide cards 5 and 6.
        for (i in cardViewList.indices) {
            if (i < strings.size) {
                cardViewList[i].visibility = View.VISIBLE
                (cardViewList[i].getChildAt(0) as TextView).text = strings[i]
            } else {
                (cardViewList[i].getChildAt(0) as TextView).text = null
                cardViewList[i].visibility = View.GONE
            }
        }
    }
}
