/*
 * Runs a quiz level that first shows an image and then asks a question answered by tapping one of
 * six cards. injectDependencies builds the presenter from inherited repositories plus the
 * subclass's quiz generator, and the remaining overrides are the view callbacks that hide, fill,
 * dim, highlight or prune the cards. initViews must run before any method that walks cardViewList.
 * Each card's first child TextView holds the answer text, which serves as the answer's identity:
 * onClick reports that text, and setCorrect and setFailed find cards by comparing it.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import java.util.Collections

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzAfterShowingImageLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzAfterShowingImageLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzAfterShowingImageLevelView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

/**
 * Abstract because each concrete level supplies only the question source through
 * provideQuizGenerator; the layout, timer and card handling are shared.
 */
abstract class BaseQuizzAfterShowingImageLevelFragment : BaseLevelFragment<BaseQuizzAfterShowingImageLevelPresenter>(), BaseQuizzAfterShowingImageLevelView, View.OnClickListener {

    /**
     * Holds cardView1 to cardView6 in that order, so index i shows itemsList[i] after setValues
     * shuffles the list. Touching it before initViews throws UninitializedPropertyAccessException.
     */
    private lateinit var cardViewList: MutableList<CardView>
    private var largeAnswerSize: Boolean = false

    /**
     * Called once, from injectDependencies, so a subclass must be able to build its generator at
     * that point.
     */
    abstract fun provideQuizGenerator(): BaseQuizzTextGenerator

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
        // Any one of the three checks is enough to switch all six answer texts to the large
        // dimension; otherwise the layout's own sizes stay.
        if (largeAnswerSize || presenter.is590dp() || presenter.is720do()) {
            // getDimensionPixelSize already returns pixels, which is why the calls below pass
            // COMPLEX_UNIT_PX so the value is not scaled a second time.
            val textSize =
                resources.getDimensionPixelSize(R.dimen.general_knowledge_text_size_large).toFloat()
            (inflatedView!!.findViewById<RAutoResizeTextView>(R.id.textView1)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize
            )
            (inflatedView!!.findViewById<RAutoResizeTextView>(R.id.textView2)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize
            )
            (inflatedView!!.findViewById<RAutoResizeTextView>(R.id.textView3)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize
            )
            (inflatedView!!.findViewById<RAutoResizeTextView>(R.id.textView4)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize
            )
            (inflatedView!!.findViewById<RAutoResizeTextView>(R.id.textView5)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize
            )
            (inflatedView!!.findViewById<RAutoResizeTextView>(R.id.textView6)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize
            )
        }
    }

    override fun disableOptions() {
        // Posted to the view's message queue so the changes run on the UI thread after pending
        // work. Disabled cards no longer deliver onClick, and 0.35 alpha makes them look inactive.
        inflatedView!!.post {
            (inflatedView!!.findViewById<CardView>(R.id.cardView1)).isEnabled = false
            (inflatedView!!.findViewById<CardView>(R.id.cardView1)).setCardBackgroundColor(RColor.cards_background)
            (inflatedView!!.findViewById<CardView>(R.id.cardView1)).alpha = 0.35f

            (inflatedView!!.findViewById<CardView>(R.id.cardView2)).isEnabled = false
            (inflatedView!!.findViewById<CardView>(R.id.cardView2)).setCardBackgroundColor(RColor.cards_background)
            (inflatedView!!.findViewById<CardView>(R.id.cardView2)).alpha = 0.35f

            (inflatedView!!.findViewById<CardView>(R.id.cardView3)).isEnabled = false
            (inflatedView!!.findViewById<CardView>(R.id.cardView3)).setCardBackgroundColor(RColor.cards_background)
            (inflatedView!!.findViewById<CardView>(R.id.cardView3)).alpha = 0.35f

            (inflatedView!!.findViewById<CardView>(R.id.cardView4)).isEnabled = false
            (inflatedView!!.findViewById<CardView>(R.id.cardView4)).setCardBackgroundColor(RColor.cards_background)
            (inflatedView!!.findViewById<CardView>(R.id.cardView4)).alpha = 0.35f

            (inflatedView!!.findViewById<CardView>(R.id.cardView5)).isEnabled = false
            (inflatedView!!.findViewById<CardView>(R.id.cardView5)).setCardBackgroundColor(RColor.cards_background)
            (inflatedView!!.findViewById<CardView>(R.id.cardView5)).alpha = 0.35f

            (inflatedView!!.findViewById<CardView>(R.id.cardView6)).isEnabled = false
            (inflatedView!!.findViewById<CardView>(R.id.cardView6)).setCardBackgroundColor(RColor.cards_background)
            (inflatedView!!.findViewById<CardView>(R.id.cardView6)).alpha = 0.35f
        }
    }

    /**
     * Undoes disableOptions by restoring full opacity and clickability. The background set here is
     * cards_background, not the YELLOW that resetViewsToInitial applies.
     */
    override fun enableOptions() {
        inflatedView!!.post {
            (inflatedView!!.findViewById<CardView>(R.id.cardView1)).alpha = 1f
            (inflatedView!!.findViewById<CardView>(R.id.cardView1)).isEnabled = true
            (inflatedView!!.findViewById<CardView>(R.id.cardView1)).setCardBackgroundColor(RColor.cards_background)

            (inflatedView!!.findViewById<CardView>(R.id.cardView2)).alpha = 1f
            (inflatedView!!.findViewById<CardView>(R.id.cardView2)).isEnabled = true
            (inflatedView!!.findViewById<CardView>(R.id.cardView2)).setCardBackgroundColor(RColor.cards_background)

            (inflatedView!!.findViewById<CardView>(R.id.cardView3)).alpha = 1f
            (inflatedView!!.findViewById<CardView>(R.id.cardView3)).isEnabled = true
            (inflatedView!!.findViewById<CardView>(R.id.cardView3)).setCardBackgroundColor(RColor.cards_background)

            (inflatedView!!.findViewById<CardView>(R.id.cardView4)).alpha = 1f
            (inflatedView!!.findViewById<CardView>(R.id.cardView4)).isEnabled = true
            (inflatedView!!.findViewById<CardView>(R.id.cardView4)).setCardBackgroundColor(RColor.cards_background)

            (inflatedView!!.findViewById<CardView>(R.id.cardView5)).alpha = 1f
            (inflatedView!!.findViewById<CardView>(R.id.cardView5)).isEnabled = true
            (inflatedView!!.findViewById<CardView>(R.id.cardView5)).setCardBackgroundColor(RColor.cards_background)

            (inflatedView!!.findViewById<CardView>(R.id.cardView6)).alpha = 1f
            (inflatedView!!.findViewById<CardView>(R.id.cardView6)).isEnabled = true
            (inflatedView!!.findViewById<CardView>(R.id.cardView6)).setCardBackgroundColor(RColor.cards_background)
        }
    }

    override fun onResumeGenerate(): Boolean {
        return false
    }

    override fun setMemorizeImage() {
        for (cardView in cardViewList) {
            // INVISIBLE keeps each card's layout space while the image is shown, so the grid does
            // not jump when setValues makes the cards VISIBLE again.
            cardView.visibility = View.INVISIBLE
        }
        setAskTitle(R.string.atd17_ask)
    }

    override fun injectDependencies() {
        // The generator is the last constructor argument; every other dependency is a field
        // inherited from BaseLevelFragment.
        presenter = BaseQuizzAfterShowingImageLevelPresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            provideQuizGenerator()
        )
    }

    override fun onClick(v: View) {
        // Assumes the first child of each card is a TextView. A card cleared by setFityFifty
        // reports an empty string, because TextView stores null text as empty.
        presenter.onItemClicked((((v as CardView).getChildAt(0) as TextView).text).toString())
    }

    override fun setImage(resourceId: Int) {
        (inflatedView!!.findViewById<AppCompatImageView>(R.id.quizz_imageView)).setImageResource(
            resourceId
        )
    }

    override fun getMiniTimerDuration(extraSeconds: Int): Long {
        // Always 8000 ms; extraSeconds is not used.
        return 8 * 1000L
    }

    override fun resetViewsToInitial() {
        // The base reset runs first, then each card gets its YELLOW background back and loses its
        // own animation before the fragment-wide clearAnimations.
        super.resetViewsToInitial()
        for (cardView in cardViewList) {
            cardView.setCardBackgroundColor(RColor.YELLOW)
            cardView.clearAnimation()
        }
        clearAnimations()
    }

    override fun initViews() {
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView1))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView2))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView3))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView4))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView5))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView6))

        for (cardView in cardViewList) {
            // One shared listener serves all six cards; onClick tells them apart only by their
            // text.
            cardView.setOnClickListener(this)
        }
    }

    override fun setValues(itemsList: List<String>) {
        clearAnimations()
        // Shuffles the caller's list in place, so the list passed in must be mutable at runtime,
        // or shuffle throws UnsupportedOperationException.
        Collections.shuffle(itemsList)
        for (i in cardViewList.indices) {
            // With four items, cards 1 to 4 show the shuffled answers, and cards 5 and 6 are
            // emptied and hidden.
            if (i < itemsList.size) {
                cardViewList[i].visibility = View.VISIBLE
                (cardViewList[i].getChildAt(0) as TextView).text = itemsList[i]
            } else {
                (cardViewList[i].getChildAt(0) as TextView).text = null
                // GONE rather than INVISIBLE, so unused cards take no space and the remaining
                // cards fill the layout.
                cardViewList[i].visibility = View.GONE
            }
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_answer)
    }

    override fun getPauseReadTextRounds(): Int {
        return 0
    }

    override fun setCorrect(textCorrect: String) {
        for (cardView in cardViewList) {
            // Every card whose text equals textCorrect pulses. Duplicate answer texts would all
            // pulse.
            if ((cardView.getChildAt(0) as TextView).text == textCorrect) {
                animateInfiniteBigPulse(cardView)
            }
        }
    }

    override fun setFityFifty(textCorrect: String) {
        // Only cards that still show text are candidates, so cards hidden by setValues and cards
        // already cleared are never counted.
        val availableTexts = ArrayList<TextView>()
        for (cardView in cardViewList) {
            if (!RStringUtils.isEmpty((cardView.getChildAt(0) as TextView).text)) {
                availableTexts.add(cardView.getChildAt(0) as TextView)
            }
        }

        // Shuffling first makes the choice of which wrong answers disappear random.
        Collections.shuffle(availableTexts)

        // Clear the text of up to two random wrong answers
        var count = 0
        for (aTextView in availableTexts) {
            // With cards A (correct), B, C and D shuffled to D, A, C, B: D is cleared, A is
            // skipped, C is cleared, and B is kept once count reaches 2. With only one wrong
            // answer left, just that one is cleared.
            if (aTextView.text == textCorrect || count >= 2) {
                continue
            }
            count++

            aTextView.text = null
        }
    }

    override fun setFailed(textFailed: String) {
        for (cardView in cardViewList) {
            // The shake marks the card the player chose, matched by the same text comparison as
            // setCorrect.
            if ((cardView.getChildAt(0) as TextView).text == textFailed) {
                animateInfiniteShake(cardView, 0)
            }
        }
    }

    override fun getLayoutResId(): Int {
        // This layout must contain cardView1 to cardView6, textView1 to textView6 and
        // quizz_imageView, because the methods above look them up by these ids.
        return R.layout.base_quizz_after_showing_level_fragment
    }

    override fun canUseHint(): Boolean {
        return true
    }

    @Suppress("DEPRECATION")
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
