/*
 * Runs an accuracy level built around five vertical progress bars that the presenter fills with
 * values and the player taps to answer. The presenter pushes each bar's value through
 * setProgressBar1Value through setProgressBar5Value, and onClick sends the tapped bar's progress
 * back to it. To reveal the result, showProgressBarValues(winValue, loseValue) writes each bar's
 * percentage into its label and colours the bars by comparing each progress with the two values.
 * onViewInflated fills the shared textColor and accentColor fields, so it must run before any
 * method that tints bars or labels. Both fields stay 0 until then.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel13Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel13PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel13Fragment : BaseLevelFragment<AccuracyLevel13Presenter>(), View.OnClickListener, AccuracyLevel13View {

    /**
     * Default colour for the five value labels. resetColors applies it, and the no-argument
     * showProgressBarValues and resetViewsToInitial reach it through resetColors.
     */
    private var textColor: Int = 0
    /**
     * Neutral tint for bars and labels that match neither the win nor the lose value. Each
     * setProgressBarNValue also applies it before setting its value.
     */
    private var accentColor: Int = 0

    /**
     * Sets up the five bars in the same way and then caches the two theme colours. A bar that is
     * disabled does not perform clicks on Android, so taps on the bars reach onClick only after
     * the bars are enabled.
     */
    override fun onViewInflated() {
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).isEnabled = false
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).setOnClickListener(this)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).isEnabled = false
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).setOnClickListener(this)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).isEnabled = false
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).setOnClickListener(this)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).isEnabled = false
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).setOnClickListener(this)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).isEnabled = false
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).setOnClickListener(this)
        // These fields are read later by the setters and by showProgressBarValues. Reading them
        // before this point yields 0.
        accentColor = RColor.image_object_color
        textColor = RColor.on_background_color
    }

    /**
     * This level's number is returned as a constant.
     */
    override fun getLevelId() = 13

    /**
     * The layout id is a literal rather than an R reference. The layout it names must contain
     * every ac13_ view looked up in this class, or the non-null lookups below fail.
     */
    override fun getLayoutResId() = 2131492893

    /**
     * Builds the presenter from dependencies held by the base class. This must happen before
     * onClick or getFailedText touch presenter.
     */
    override fun injectDependencies() {
        presenter = AccuracyLevel13PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    /**
     * The listener is registered only on the five bars, so the cast to ProgressBar holds for every
     * view that arrives here. A tap on a bar showing 42 sends 42 to the presenter.
     */
    override fun onClick(view: View?) {
        presenter.onProgressBarClicked((view as ProgressBar).progress)
    }

    /**
     * Shows a new value on the first bar. The other four setters follow the same steps on their
     * own bar.
     */
    override fun setProgressBar1Value(value: Int) {
        // SRC_IN keeps the drawable's shape and replaces its colour, so the bar loses any green or
        // red left over from the previous round's result.
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        // progress and secondaryProgress always receive the same value, so the secondary track
        // never shows past the primary fill.
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress = value
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).secondaryProgress = value
        // Set the value again once the view has been laid out
        inflatedView!!.post {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress = value
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).secondaryProgress = value
        }
    }

    /**
     * Follows the same steps as setProgressBar1Value for the second bar: an accent tint, then the
     * value set at once and again after layout.
     */
    override fun setProgressBar2Value(value: Int) {
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress = value
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).secondaryProgress = value
        inflatedView!!.post {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress = value
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).secondaryProgress = value
        }
    }

    override fun setProgressBar3Value(value: Int) {
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress = value
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).secondaryProgress = value
        inflatedView!!.post {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress = value
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).secondaryProgress = value
        }
    }

    override fun setProgressBar4Value(value: Int) {
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress = value
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).secondaryProgress = value
        inflatedView!!.post {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress = value
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).secondaryProgress = value
        }
    }

    override fun setProgressBar5Value(value: Int) {
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress = value
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).secondaryProgress = value
        inflatedView!!.post {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress = value
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).secondaryProgress = value
        }
    }

    /**
     * Formats value into one of two string resources. closest picks which one is used. With value
     * 57 and closest true, the first resource is filled with "57" and handed to the
     * single-argument setAskTitle.
     */
    override fun setAskTitle(value: Int, closest: Boolean) {
        if (closest) {
            setAskTitle(RStringUtils.getString(2131689519, value.toString()))
        } else {
            setAskTitle(RStringUtils.getString(2131689520, value.toString()))
        }
    }

    /**
     * Only the label text is emptied here, not its colour. Callers that also need the colour
     * restored call resetColors, as resetViewsToInitial does.
     */
    override fun hideProgressBarValues() {
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).text = ""
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).text = ""
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).text = ""
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).text = ""
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).text = ""
    }

    /**
     * The base reset runs first, then the labels are blanked and recoloured. The bar tints are
     * left as they were; each bar is re-tinted to accentColor when its setProgressBarNValue is
     * next called.
     */
    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        hideProgressBarValues()
        resetColors()
    }

    /**
     * Colours each bar and its label by its outcome: green with a pulse when progress equals
     * winValue, red with a shake when it equals loseValue, and accentColor otherwise. Example:
     * with bars at 20, 50, 70, 50, 90, winValue 70 and loseValue 20, bar 3 turns green, bar 1
     * turns red, and bars 2, 4 and 5 take the accent colour.
     */
    override fun showProgressBarValues(winValue: Int, loseValue: Int) {
        // This call must come first. It writes the percentages and resets every label to
        // textColor, and the per-bar colours set below then override that reset instead of being
        // wiped by it.
        showProgressBarValues()

        // winValue is checked before loseValue. A bar whose progress equals both is therefore
        // treated as the win. Several bars with the same winning value each turn green and pulse.
        if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress == winValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).setTextColor(RColor.GREEN)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1))
        } else {
            // The lose check runs only when the win check fails. This makes the three outcomes
            // exclusive for each bar.
            if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress == loseValue) {
                inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).setTextColor(RColor.RED)
                inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
                animateShake(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1))
            } else {
                // Bars that match neither value get accentColor on both the bar and its label, not
                // textColor. After a reveal, every label carries one of three result colours.
                inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
                inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).setTextColor(accentColor)
            }
        }

        // Bars 2 to 5 repeat the same win, lose and neutral branches as bar 1, each against its
        // own bar and label.
        if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress == winValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).setTextColor(RColor.GREEN)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2))
        } else {
            if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress == loseValue) {
                inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).setTextColor(RColor.RED)
                inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
                animateShake(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2))
            } else {
                inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
                inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).setTextColor(accentColor)
            }
        }

        if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress == winValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).setTextColor(RColor.GREEN)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3))
        } else {
            if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress == loseValue) {
                inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).setTextColor(RColor.RED)
                inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
                animateShake(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3))
            } else {
                inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
                inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).setTextColor(accentColor)
            }
        }

        if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress == winValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).setTextColor(RColor.GREEN)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4))
        } else {
            if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress == loseValue) {
                inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).setTextColor(RColor.RED)
                inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
                animateShake(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4))
            } else {
                inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
                inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).setTextColor(accentColor)
            }
        }

        if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress == winValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).setTextColor(RColor.GREEN)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5))
        } else {
            if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress == loseValue) {
                inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).setTextColor(RColor.RED)
                inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
                animateShake(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5))
            } else {
                inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
                inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).setTextColor(accentColor)
            }
        }

        // Reassign the current values so the bars redraw with the new colors
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).secondaryProgress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).secondaryProgress

        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).secondaryProgress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).secondaryProgress

        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).secondaryProgress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).secondaryProgress

        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).secondaryProgress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).secondaryProgress

        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).secondaryProgress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).secondaryProgress
    }

    /**
     * Writes each bar's current progress into its label as a percentage. A bar at 42 shows "42%".
     * The value comes straight from the bar, so it reflects whatever the last setProgressBarNValue
     * call stored.
     */
    override fun showProgressBarValues() {
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).text = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress.toString() + "%"
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).text = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress.toString() + "%"
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).text = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress.toString() + "%"
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).text = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress.toString() + "%"
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).text = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress.toString() + "%"
        // Runs after the text is set, so all five labels end in textColor. The two-argument
        // overload depends on this reset and then recolours the labels per bar.
        resetColors()
    }

    /**
     * Touches only the five labels. The bar drawables keep their current tint until a setter or
     * showProgressBarValues(winValue, loseValue) changes it.
     */
    private fun resetColors() {
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).setTextColor(textColor)
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).setTextColor(textColor)
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).setTextColor(textColor)
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).setTextColor(textColor)
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).setTextColor(textColor)
    }

    /**
     * Fills a string resource with the presenter's winning percent. This needs injectDependencies
     * to have run so that presenter is set.
     */
    override fun getFailedText(): String = RStringUtils.getString(2131689521, presenter.getWinningPercent().toString())

}
