/*
 * Runs a text-answer level laid out as six option cards. It builds a TextChoiceLevelPresenter
 * around a question source supplied by a subclass, fills the cards with shuffled option texts, and
 * turns a card tap into a submitted answer. initCardViews must fill cardViewList before any
 * presenter callback or onDestroyView runs, because every one of them walks that list. Card text
 * is compared only after left-to-right marks are removed, and that step is repeated in the submit,
 * hide, shake and pulse paths.
 */
package app.level.ui

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.audio.ConfigIds
import net.selvovex.media.MediaDataStore
import app.game.base2.AbstractLevelPresenter
import app.game.levels.LevelContract
import app.game.levels.QuestionSource
import app.game.levels.TextChoiceLevelPresenter
import app.game.levels.TextLevelView
import app.levels3.DeckLevel
import app.quiz.SequenceLevel
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import java.util.Collections
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

abstract class CardLevelFragment : BaseLevelFragment<LevelContract>(),
    TextLevelView, View.OnClickListener {

    /**
     * When true, the large option text size is used even if neither screen-width config flag is
     * set.
     */
    @JvmField var forceLargeText: Boolean = false

    /**
     * Holds the six option cards in the order of the option ids. Each card's first child must be a
     * TextView, because every method below casts it that way.
     */
    lateinit var cardViewList: ArrayList<CardView>

    /**
     * Requires initCardViews to have run first, because reading an unset lateinit list throws.
     * Each card gets the accent background back and loses any running animation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cardViewList.forEach { cardView ->
            cardView.setCardBackgroundColor(ThemeResources.colorAccent)
            cardView.clearAnimation()
        }
        clearAnimations()
    }


    override val startDelay = 0L
    override fun getLayoutResId() = R.layout.fragment_card_level
    override val spanCount = 3

    override val extraSeconds get() = DEFAULT_VALUE
    override val defaultText get() = StringResources.getString(R.string.card_level_default_text)
    /**
     * Hints are turned off only for subclasses that are SequenceLevel.
     */
    override val isHintEnabled get() = this !is SequenceLevel

    override val isSinglePlayerMode: Boolean
        get() = this is DeckLevel


    /**
     * createLevelRules is called once for each injection, so each presenter gets the question
     * source returned by that call.
     */
    override fun injectDependencies() {
        presenter = TextChoiceLevelPresenter(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            createLevelRules()
        )
    }

    abstract fun createLevelRules(): QuestionSource


    /**
     * Disables the base class's animation clearing on destroy, since onDestroyView clears the
     * animations itself.
     */
    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
        // Screen-size flags are read from the presenter's context
        if (forceLargeText ||
            ((presenter as AbstractLevelPresenter).mediaRepository as MediaDataStore).context.resources.getBoolean(ConfigIds.sw_580) ||
            ((presenter as AbstractLevelPresenter).mediaRepository as MediaDataStore).context.resources.getBoolean(ConfigIds.sw_720)
        ) {
            // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
            // second time.
            val textSize = resources.getDimensionPixelSize(R.dimen.level_option_button_textsize_large)
            inflatedView!!.findViewById<TextView>(R.id.tvCardLevelOption0).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            inflatedView!!.findViewById<TextView>(R.id.tvCardLevelOption1).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            inflatedView!!.findViewById<TextView>(R.id.tvCardLevelOption2).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            inflatedView!!.findViewById<TextView>(R.id.tvCardLevelOption3).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            inflatedView!!.findViewById<TextView>(R.id.tvCardLevelOption4).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            inflatedView!!.findViewById<TextView>(R.id.tvCardLevelOption5).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
    }

    /**
     * Cards are added in id order 0 to 5, so index i here is the same card that setCardTexts fills
     * with strings[i].
     */
    override fun initCardViews() {
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById(R.id.cardCardLevelOption0))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardCardLevelOption1))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardCardLevelOption2))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardCardLevelOption3))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardCardLevelOption4))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardCardLevelOption5))
        cardViewList.forEach { cardView -> cardView.setOnClickListener(this) }
    }

    override fun onClick(v: View) {
        // Left-to-right marks are dropped before the answer is compared
        presenter.submitAnswer(
            ((v as CardView).getChildAt(0) as TextView).text.toString().replace("\u200E".toRegex(), "")
        )
    }

    /**
     * post queues the runnable on the UI thread, so it runs after the work already queued there,
     * such as the current layout pass.
     */
    override fun scheduleStart() {
        inflatedView!!.post(CardStateRunnable(this, 0))
    }

    override fun scheduleRevealAnimation() {
        inflatedView!!.post(CardStateRunnable(this, 1))
    }


    override fun showTitle(title: String) {
        animateAskTitle(title)
    }

    /**
     * The passed list itself is shuffled, so the cards show the options in random order. For
     * example, with 4 strings cards 0 to 3 are shown and cards 4 and 5 are cleared and set to
     * GONE, so they take up no space.
     */
    override fun setCardTexts(strings: List<String>) {
        clearAnimations()
        Collections.shuffle(strings)
        for (i in cardViewList.indices) {
            if (i < strings.size) {
                cardViewList[i].visibility = View.VISIBLE
                // Text goes through StringResources.formatText only while the presenter reports
                // more levels; otherwise the raw string is shown.
                if (presenter.hasMoreLevels()) {
                    (cardViewList[i].getChildAt(0) as TextView).text = StringResources.formatText(strings[i])
                } else {
                    (cardViewList[i].getChildAt(0) as TextView).text = strings[i]
                }
            } else {
                (cardViewList[i].getChildAt(0) as TextView).text = null
                cardViewList[i].visibility = View.GONE
            }
        }
    }

    /**
     * Only cards with non-blank text are candidates. At most half of them, rounded down, are
     * blanked, and the card that matches textCorrect is always skipped. For example, 6 filled
     * cards lose 3 of their 5 wrong ones, and 5 filled cards lose 2. Shuffling first makes the
     * choice of hidden cards random.
     */
    override fun hideWrongCards(textCorrect: String) {
        val list = ArrayList<TextView>()
        for (cardView in cardViewList) {
            if (!StringResources.isBlankText((cardView.getChildAt(0) as TextView).text)) {
                list.add(cardView.getChildAt(0) as TextView)
            }
        }

        Collections.shuffle(list)
        var numberHidden = 0
        for (textView in list) {

            var text = textView.text.toString()
            // If removing the marks throws, the raw text is kept for the comparison.
            kotlin.runCatching {
                textView.text.toString().replace("\u200E".toRegex(), "")
            }.onSuccess {
                text = it
            }
            if (text != textCorrect && numberHidden < list.size / 2) {
                ++numberHidden
                textView.text = null
            }
        }

    }

    /**
     * A null option never equals a card's text, so in that case nothing shakes. Every card whose
     * text matches shakes, not just the first one.
     */
    override fun shakeMatchingCards(option: String?) {
        cardViewList.forEach { cardView ->

            var text = (cardView.getChildAt(0) as TextView).text.toString()
            kotlin.runCatching {
                text = text.replace("\u200E".toRegex(), "")
            }
            if (text == option) {
                animateInfiniteShake(cardView, 0L)
            }
        }
    }

    /**
     * Every card whose text, with the marks removed, equals text gets the endless pulse animation.
     */
    override fun pulseMatchingCards(text: String) {
        cardViewList.forEach { cardView ->
            var cardText = (cardView.getChildAt(0) as TextView).text.toString()
            kotlin.runCatching {
                cardText = cardText.replace("\u200E".toRegex(), "")
            }
            if (cardText == text) {
                animateInfiniteBigPulse(cardView)
            }
        }
    }

    override fun setHeaderImage(resId: Int) {
        inflatedView!!.findViewById<ImageView>(R.id.imgHeader).setImageResource(resId)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
