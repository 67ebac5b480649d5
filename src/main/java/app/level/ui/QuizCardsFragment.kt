/*
 * Runs a quiz level that shows a question image and up to six text answer cards, and sends the
 * text of a tapped card to a TextLevelPresenter. Subclasses supply only the QuestionSource, which
 * injectDependencies passes as the presenter's last argument. onViewInflated binds the views and
 * sets the text size, and initCardViews builds cardViewList and registers this fragment as each
 * card's click listener. The display, pulse, shake and hide methods find a card by the text of its
 * first child, so initCardViews must run before any of them touches the lateinit list.
 */
package app.level.ui

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import net.selvovex.media.MediaDataStore
import app.game.levels.QuestionSource
import app.game.levels.QuizCardsView
import app.game.levels.TextLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import java.util.Collections

abstract class QuizCardsFragment : BaseLevelFragment<TextLevelPresenter>(), QuizCardsView, View.OnClickListener {

    /**
     * Bound in onViewInflated; the answer methods work through cardViewList instead, which
     * initCardViews fills by looking up the same card ids.
     */
    lateinit var textView1: TextView
    lateinit var textView2: TextView
    lateinit var textView3: TextView
    lateinit var textView4: TextView
    lateinit var textView5: TextView
    lateinit var textView6: TextView
    lateinit var cardView1: CardView
    lateinit var cardView2: CardView
    lateinit var cardView3: CardView
    lateinit var cardView4: CardView
    lateinit var cardView5: CardView
    lateinit var cardView6: CardView
    /**
     * Holds cards 1 to 6 in layout order, and showAnswers fills them with answers in that order.
     */
    lateinit var cardViewList: ArrayList<CardView>
    lateinit var quizz_imageView: ImageView

    /**
     * Called during every injectDependencies call; its result becomes the presenter's question
     * source.
     */
    abstract fun createQuizDependencies(): QuestionSource

    final override fun getLayoutResId(): Int {
        return R.layout.fragment_quizz_cards
    }

    override fun getAnimationDelay(): Long {
        return 0
    }

    final override fun isHintsEnabled(): Boolean {
        return false
    }

    final override fun getInitialValue(): Int {
        return 0
    }

    final override fun injectDependencies() {
        // The arguments must follow the order of TextLevelPresenter's constructor parameters, and
        // each call replaces the previous presenter.
        presenter = TextLevelPresenter(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                createQuizDependencies()
        )
    }

    final override fun onViewInflated() {
        clearAnimationsOnDestroy = false
        textView1 = inflatedView!!.findViewById(R.id.textView1)
        textView2 = inflatedView!!.findViewById(R.id.textView2)
        textView3 = inflatedView!!.findViewById(R.id.textView3)
        textView4 = inflatedView!!.findViewById(R.id.textView4)
        textView5 = inflatedView!!.findViewById(R.id.textView5)
        textView6 = inflatedView!!.findViewById(R.id.textView6)
        cardView1 = inflatedView!!.findViewById(R.id.cardView1)
        cardView2 = inflatedView!!.findViewById(R.id.cardView2)
        cardView3 = inflatedView!!.findViewById(R.id.cardView3)
        cardView4 = inflatedView!!.findViewById(R.id.cardView4)
        cardView5 = inflatedView!!.findViewById(R.id.cardView5)
        cardView6 = inflatedView!!.findViewById(R.id.cardView6)
        quizz_imageView = inflatedView!!.findViewById(R.id.questionImageView)

        // Larger screens get a bigger answer text size
        val player = presenter.mediaRepository as MediaDataStore
        // player is cast from presenter.mediaRepository, so an audio player of another type throws
        // before this check runs.
        if (player.context.resources.getBoolean(R.bool.sw_580) || player.context.resources.getBoolean(R.bool.sw_720)) {
            // getDimensionPixelSize turns the dimension into whole pixels, and COMPLEX_UNIT_PX
            // keeps setTextSize from scaling that value again by density or font scale.
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.new_dialog_overlay_item_size).toFloat())
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.new_dialog_overlay_item_size).toFloat())
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.new_dialog_overlay_item_size).toFloat())
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.new_dialog_overlay_item_size).toFloat())
            textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.new_dialog_overlay_item_size).toFloat())
            textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.new_dialog_overlay_item_size).toFloat())
        }
    }

    final override fun getInstructionText(): String {
        return StringResources.getString(R.string.quizz_cards_instruction_text)
    }

    final override fun initCardViews() {
        // A new list is built on each call, and the click listener is set again on the same card
        // views.
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById<View>(R.id.cardView1) as CardView)
        cardViewList.add(inflatedView!!.findViewById<View>(R.id.cardView2) as CardView)
        cardViewList.add(inflatedView!!.findViewById<View>(R.id.cardView3) as CardView)
        cardViewList.add(inflatedView!!.findViewById<View>(R.id.cardView4) as CardView)
        cardViewList.add(inflatedView!!.findViewById<View>(R.id.cardView5) as CardView)
        cardViewList.add(inflatedView!!.findViewById<View>(R.id.cardView6) as CardView)
        for (cardView in cardViewList) {
            cardView.setOnClickListener(this)
        }
    }

    final override fun resetCardViews() {
        // The base view is reset first; then each card gets its back colour and loses its own
        // animation, and clearAnimations stops any remaining ones.
        super.resetInflatedView()
        for (cardView in cardViewList) {
            cardView.setCardBackgroundColor(ThemeResources.colorCardBack)
            cardView.clearAnimation()
        }
        clearAnimations()
    }

    final override fun onClick(v: View) {
        // Each card's first child must be a TextView, or the cast throws ClassCastException; the
        // submitted answer is the text shown on the card.
        presenter.onAnswerSubmitted((v as CardView).getChildAt(0).let { it as TextView }.text.toString())
    }

    final override fun showAnswers(strings: List<String>) {
        clearAnimations()
        // The list is shuffled in place, so the caller must pass a mutable list, and the caller
        // also sees the new order.
        Collections.shuffle(strings)
        for ((index, cardView) in cardViewList.withIndex()) {
            // With three answers, cards 1 to 3 show them in shuffled order and cards 4 to 6 are
            // emptied and set to GONE.
            if (index < strings.size) {
                cardView.visibility = View.VISIBLE
                cardViewList[index].getChildAt(0).let { it as TextView }.text = strings[index]
            } else {
                // Clearing the text keeps hidden cards from matching later lookups by text and
                // lets hideWrongAnswers skip them.
                cardViewList[index].getChildAt(0).let { it as TextView }.text = null
                cardView.visibility = View.GONE
            }
        }
    }

    final override fun pulseCardsWithText(text: String) {
        for (cardView in cardViewList) {
            val textView = cardView.getChildAt(0) as TextView
            // Every card whose text matches pulses, so a text that appears on two cards pulses
            // both.
            if (textView.text == text) {
                animateInfiniteBigPulse(cardView)
            }
        }
    }

    override fun getAnswerCount(): Int {
        // This default can be overridden; the layout still holds six cards, and showAnswers hides
        // the cards beyond the list it receives.
        return 3
    }

    final override fun shakeCardsWithText(text: String) {
        for (cardView in cardViewList) {
            val textView = cardView.getChildAt(0) as TextView
            // As with the pulse, every card with matching text starts shaking.
            if (textView.text == text) {
                animateInfiniteShake(cardView, 0)
            }
        }
    }

    // Clears the text of up to two randomly chosen wrong answers
    final override fun hideWrongAnswers(textCorrect: String) {
        val wrongCardViews: MutableList<TextView> = ArrayList()
        for (cardView in cardViewList) {
            val textView = cardView.getChildAt(0) as TextView
            // Cards that are already empty, because showAnswers hid them or an earlier call
            // cleared them, are skipped, so a repeated call only works on the answers still shown.
            if (StringResources.isEmpty(textView.text)) {
                continue
            }
            wrongCardViews.add(cardView.getChildAt(0) as TextView)
        }
        // The shuffle decides which wrong answers are removed. For texts A (correct), B, C and D
        // shuffled to D, A, B, C, D and B are cleared while A and C stay.
        Collections.shuffle(wrongCardViews)
        var hiddenWrongs = 0
        for (wrongCardView in wrongCardViews) {
            if (wrongCardView.text != textCorrect) {
                // The cap means at most two answers are cleared, whatever the number of wrong
                // answers; with only one wrong answer showing, only that one is cleared.
                if (hiddenWrongs < 2) {
                    hiddenWrongs++
                    wrongCardView.text = null
                }
            }
        }
    }

    final override fun setQuizzImage(imageRes: Int) {
        quizz_imageView.setImageResource(imageRes)
    }

    final override fun isClearAnimationsEnabled(): Boolean {
        return true
    }

    final override fun onResumeDelayed() {
        // post queues the task on the view's UI thread after the work already in progress, and
        // passes mode 0.
        inflatedView!!.post(CardStateTask(this, 0))
    }

    final override fun onInflatedDelayed() {
        // This queues the same kind of task as onResumeDelayed, but with mode 1.
        inflatedView!!.post(CardStateTask(this, 1))
    }

}
