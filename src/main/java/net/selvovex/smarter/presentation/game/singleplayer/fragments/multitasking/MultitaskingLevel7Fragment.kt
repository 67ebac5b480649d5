/*
 * Shows four stopwatch cards, each with a label and a count text, and reports taps to a
 * MultitaskingLevel7Presenter. A tap on card n sends n (1 to 4) and that card's displayed count
 * string to onStopPressed, and the presenter decides what the tap means. Theme colours are
 * resolved once in onViewInflated and are reused by resetStopColors. That method runs after every
 * level reset, returning each card to its base colours, a count of "0" and an enabled state.
 * setFormattedValue puts the target value into the title.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import app.game.levels3.MultitaskingLevel7Presenter
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel7View
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * The stop cards, their labels and their count texts are bound in matching numbered sets of four.
 * Keep the numbering aligned, because onClick pairs each stopN_cardView with textviewN.
 */
class MultitaskingLevel7Fragment : BaseLevelFragment<MultitaskingLevel7Presenter>(), View.OnClickListener {

    @BindView(R.id.stop1_cardView)
    lateinit var stop1_cardView: CardView

    @BindView(R.id.stop2_cardView)
    lateinit var stop2_cardView: CardView

    @BindView(R.id.stop3_cardView)
    lateinit var stop3_cardView: CardView

    @BindView(R.id.stop4_cardView)
    lateinit var stop4_cardView: CardView

    @BindView(R.id.linearlayout1)
    lateinit var linearlayout1: View

    @BindView(R.id.linearlayout2)
    lateinit var linearlayout2: View

    @BindView(R.id.linearlayout3)
    lateinit var linearlayout3: View

    @BindView(R.id.linearlayout4)
    lateinit var linearlayout4: View

    @BindView(R.id.textview1)
    lateinit var textview1: TextView

    @BindView(R.id.textview2)
    lateinit var textview2: TextView

    @BindView(R.id.textview3)
    lateinit var textview3: TextView

    @BindView(R.id.textview4)
    lateinit var textview4: TextView

    @BindView(R.id.stop1_textView)
    lateinit var stop1_textView: TextView

    @BindView(R.id.stop2_textView)
    lateinit var stop2_textView: TextView

    @BindView(R.id.stop3_textView)
    lateinit var stop3_textView: TextView

    @BindView(R.id.stop4_textView)
    lateinit var stop4_textView: TextView

    /**
     * All five colours stay 0 until onViewInflated resolves them. If activity is null at that
     * point they remain 0, and resetStopColors then paints with colour 0.
     */
    @ColorInt private var cardBackgroundColor: Int = 0
    /**
     * highlightColor and accentColor are public, unlike the other three colours, and are not read
     * in this file.
     */
    @ColorInt var highlightColor: Int = 0
    @ColorInt var accentColor: Int = 0
    @ColorInt private var textColor: Int = 0
    @ColorInt private var countTextColor: Int = 0

    override fun getLevelTitle(): String = StringResources.getString(R.string.multitasking_stopwatch)

    override fun getLayoutResId(): Int = R.layout.fragment_level_multitasking_03

    override fun getLevelId(): Int = 207

    override fun injectDependencies() {
        // The presenter is created here, before any card tap can reach onStopPressed.
        presenter = MultitaskingLevel7Presenter(timeSource, progressTracker,
                adManager, scoreTracker, timerSource, hintManager, gameState, levelRepo)
    }

    override fun onViewInflated() {
        stop1_cardView.setOnClickListener(this)
        stop2_cardView.setOnClickListener(this)
        stop3_cardView.setOnClickListener(this)
        stop4_cardView.setOnClickListener(this)

        // Colours are resolved only while the fragment is attached to an activity.
        activity?.let {
            cardBackgroundColor = ThemeResources.resolveThemeAttr(R.attr.cardview_dark_background, it)
            highlightColor = ThemeResources.resolveThemeAttr(R.attr.colorPrimary, it)
            textColor = ThemeResources.resolveThemeAttr(R.attr.cardview_light_background, it)
            accentColor = ThemeResources.resolveThemeAttr(R.attr.colorAccent, it)
            // The count text colour comes from ThemeResources.colorHint rather than from a
            // resolved theme attribute.
            countTextColor = ThemeResources.colorHint
        }
    }


    override fun onLevelReset() {
        // The base reset runs first, and the cards are restored afterwards.
        super.onLevelReset()
        resetStopColors()
    }

    fun setFormattedValue(value: String) {
        // The value is passed in already formatted and is dropped into the stop_at_ string, for
        // example "5" fills that string's placeholder with 5.
        animateAskTitle(StringResources.getFormattedString(R.string.stop_at_, value))
    }

    /**
     * Only the card number and the text currently shown are sent, so the presenter receives
     * whatever count is on screen at the moment of the tap, for example "0" right after a reset.
     */
    override fun onClick(v: View?) {
        // v!! throws on a null view. Ids other than the four stop cards do nothing.
        when(v!!.id) {
            R.id.stop1_cardView -> {
                presenter.onStopPressed(1, textview1.text.toString())
            }
            R.id.stop2_cardView -> {
                presenter.onStopPressed(2, textview2.text.toString())            }
            R.id.stop3_cardView -> {
                presenter.onStopPressed(3, textview3.text.toString())
            }
            R.id.stop4_cardView -> {
                presenter.onStopPressed(4, textview4.text.toString())
            }
            else -> {}
        }
    }

    /**
     * Each card gets its base background, label colour and count colour, a count of "0", and
     * isEnabled = true so it takes taps again. It relies on onViewInflated having resolved the
     * colours first.
     */
    fun resetStopColors() {
        stop1_cardView.setCardBackgroundColor(cardBackgroundColor)
        stop1_textView.setTextColor(textColor)
        textview1.setTextColor(countTextColor)
        textview1.text = "0"
        stop1_cardView.isEnabled = true

        stop2_cardView.setCardBackgroundColor(cardBackgroundColor)
        stop2_textView.setTextColor(textColor)
        textview2.setTextColor(countTextColor)
        textview2.text = "0"
        stop2_cardView.isEnabled = true

        stop3_cardView.setCardBackgroundColor(cardBackgroundColor)
        stop3_textView.setTextColor(textColor)
        textview3.setTextColor(countTextColor)
        textview3.text = "0"
        stop3_cardView.isEnabled = true

        stop4_cardView.setCardBackgroundColor(cardBackgroundColor)
        stop4_textView.setTextColor(textColor)
        textview4.setTextColor(countTextColor)
        textview4.text = "0"
        stop4_cardView.isEnabled = true
    }

}
