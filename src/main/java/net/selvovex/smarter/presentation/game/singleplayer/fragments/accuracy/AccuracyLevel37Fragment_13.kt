/*
 * Runs a five-bar guessing screen with level id 37, using the accuracy level 13 layout and the
 * AccuracyLevel13View contract. The setProgressBarNValue methods tint each vertical bar and fill
 * it with a value. A tap on a bar sends only that bar's progress to the presenter.
 * showProgressBarValues with a correct and a selected value prints every bar as a percentage and
 * colors it by matching its value, not by which bar was tapped; resetViewsToInitial clears those
 * labels for the next round. Every view access goes through inflatedView!!, so onViewInflated must
 * run before any of these calls, and injectDependencies must create the presenter before a tap or
 * a failed-text request.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel13Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel13PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.makeItClickable
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

/**
 * Plays two roles: the AccuracyLevel13View that receives bar values and results, and the single
 * click listener shared by all five bars.
 */
class AccuracyLevel37Fragment_13 : BaseLevelFragment<AccuracyLevel13Presenter>(), AccuracyLevel13View, View.OnClickListener {

    /**
     * The JvmName rename is needed because the getter of a property called layoutResId would get
     * the JVM name getLayoutResId and clash with the override below.
     */
    @get:JvmName("layoutResIdValue")
    val layoutResId: Int
        get() = R.layout.accuracy_level13_fragment
    override fun getLayoutResId(): Int = layoutResId

    /**
     * Fixed at 37 while the layout and presenter come from level 13; the JvmName rename avoids the
     * same getter clash as layoutResId.
     */
    @get:JvmName("levelIdValue")
    val levelId: Int
        get() = 37
    override fun getLevelId(): Int = levelId

    //COLORS
    private var accentColor: Int = 0
    /**
     * Both colors stay 0 until onViewInflated fills them from RColor, so a bar tinted or a label
     * colored before inflation gets color 0; accentColor tints bars and neutral labels, and
     * textColor is the plain label color.
     */
    private var textColor: Int = 0

    override fun onViewInflated() {
        // Each bar is enabled, as a disabled one swallows a finger's tap; the presenter ignores taps
        // before the round begins. This fragment listens to all five, and onClick relies on that.
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).isEnabled = true
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).setOnClickListener(this)

        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).isEnabled = true
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).setOnClickListener(this)

        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).isEnabled = true
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).setOnClickListener(this)

        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).isEnabled = true
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).setOnClickListener(this)

        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).isEnabled = true
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).setOnClickListener(this)

        //COLOR UTILS
        accentColor = RColor.image_object_color
        // The two Int values are copied once here; later reads use these copies rather than
        // RColor.
        textColor = RColor.on_background_color
    }

    /**
     * Goes through direct children of the root only, from index 1, so the first child and any
     * nested views are left as they were; a root that is not a ViewGroup, or has at most one
     * child, is left untouched.
     */
    override fun enableAllViews() {
        //MAKES ALL CHILDREN BUT THE FIRST CLICKABLE
        if (inflatedView is ViewGroup) {
            if ((inflatedView as ViewGroup).childCount > 1) {
                for (i in 1 until (inflatedView as ViewGroup).childCount) {
                    // getChildAt can return null for an index outside the range, so a null child
                    // is skipped rather than passed to makeItClickable.
                    if ((inflatedView as ViewGroup).getChildAt(i) != null)
                        makeItClickable((inflatedView as ViewGroup).getChildAt(i))
                }
            }
        }
    }

    override fun injectDependencies() {
        // Builds the presenter from the dependencies the base exposes; every other method that
        // reaches presenter needs this to have run first.
        presenter = AccuracyLevel13PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
        // Set directly after construction, so the presenter has this setting by the time
        // injectDependencies returns.
        presenter.setPauseReadTextRounds(5)
    }

    override fun onClick(view: View?) {
        // Only the five bars register this listener, so the cast to ProgressBar holds for them;
        // the presenter receives the bar's value, not its position, so two bars holding the same
        // value cannot be told apart here.
        presenter.onProgressBarClicked((view as ProgressBar).progress)
    }

    /**
     * Re-tints the bar with accentColor, which also clears a green or red tint left from the
     * previous result, then sets progress and secondaryProgress to the same value.
     */
    override fun setProgressBar1Value(value: Int) {
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progressDrawable.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_IN)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress = value
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).secondaryProgress = value
        // The same two values are written again in a runnable posted to the view, which runs later
        // on the UI thread after messages already queued.
        inflatedView!!.post {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress = value
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).secondaryProgress = value
        }
    }

    /**
     * Same steps as setProgressBar1Value for bar 2; the five setters differ only in view id, so a
     * change to one has to be repeated in the other four.
     */
    override fun setProgressBar2Value(value: Int) {
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progressDrawable.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_IN)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress = value
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).secondaryProgress = value
        inflatedView!!.post {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress = value
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).secondaryProgress = value
        }
    }

    override fun setProgressBar3Value(value: Int) {
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progressDrawable.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_IN)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress = value
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).secondaryProgress = value
        inflatedView!!.post {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress = value
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).secondaryProgress = value
        }
    }

    override fun setProgressBar4Value(value: Int) {
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progressDrawable.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_IN)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress = value
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).secondaryProgress = value
        inflatedView!!.post {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress = value
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).secondaryProgress = value
        }
    }

    override fun setProgressBar5Value(value: Int) {
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progressDrawable.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_IN)
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress = value
        inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).secondaryProgress = value
        inflatedView!!.post {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress = value
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).secondaryProgress = value
        }
    }

    /**
     * Picks between the closest and farest question strings by the flag and fills the level number
     * into the chosen one as text, e.g. level 3 with closest true formats accuracy1_ask_closest
     * with "3".
     */
    override fun setAskTitle(level: Int, closest: Boolean) {
        if (closest)
            askTitle = RStringUtils.getString(R.string.accuracy1_ask_closest, level.toString())
        else
            askTitle = RStringUtils.getString(R.string.accuracy1_ask_farest, level.toString())
    }

    /**
     * Empties the five labels, so values from a previous round are not visible while the new bars
     * are shown.
     */
    override fun hideProgressBarValues() {
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).text = ""
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).text = ""
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).text = ""
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).text = ""
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).text = ""
    }

    /**
     * The base reset runs first, then the five labels are emptied and their colors set back to
     * textColor; bar tints are not reset here and keep their color until the next
     * setProgressBarNValue call.
     */
    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        hideProgressBarValues()
        resetColors()
    }

    /**
     * Colors are chosen per bar by value: equal to correctValue gives green with a pulse,
     * otherwise equal to selectedValue gives red with a shake, otherwise accent. Example: bars at
     * 20, 40, 55, 70, 90 with correct 40 and selected 70 give bar 2 green, bar 4 red, the rest
     * accent.
     */
    override fun showProgressBarValues(correctValue: Int, selectedValue: Int) {
        // Writes the percentage labels and resets label colors to textColor first; the branches
        // below then override those colors, so this call has to come before them.
        showProgressBarValues()

        //CORRECT/WRONG COLORS
        if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress == correctValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).setTextColor(RColor.GREEN)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progressDrawable.setColorFilter(RColor.GREEN, android.graphics.PorterDuff.Mode.SRC_IN)
            animatePulse(inflatedView!!.findViewById(R.id.ac13_progressBar1))
        } else if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress == selectedValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).setTextColor(RColor.RED)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progressDrawable.setColorFilter(RColor.RED, android.graphics.PorterDuff.Mode.SRC_IN)
            animateShake(inflatedView!!.findViewById(R.id.ac13_progressBar1))
        } else {
            // A bar matching neither value keeps the accent tint and shows its label in
            // accentColor rather than textColor.
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progressDrawable.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_IN)
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).setTextColor(accentColor)
        }

        if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress == correctValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).setTextColor(RColor.GREEN)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(inflatedView!!.findViewById(R.id.ac13_progressBar2))
        } else if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress == selectedValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).setTextColor(RColor.RED)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
            animateShake(inflatedView!!.findViewById(R.id.ac13_progressBar2))
        } else {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).setTextColor(accentColor)
        }

        if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress == correctValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).setTextColor(RColor.GREEN)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(inflatedView!!.findViewById(R.id.ac13_progressBar3))
        } else if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress == selectedValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).setTextColor(RColor.RED)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
            animateShake(inflatedView!!.findViewById(R.id.ac13_progressBar3))
        } else {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).setTextColor(accentColor)
        }

        if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress == correctValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).setTextColor(RColor.GREEN)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(inflatedView!!.findViewById(R.id.ac13_progressBar4))
        } else if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress == selectedValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).setTextColor(RColor.RED)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
            animateShake(inflatedView!!.findViewById(R.id.ac13_progressBar4))
        } else {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).setTextColor(accentColor)
        }

        if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress == correctValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).setTextColor(RColor.GREEN)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(inflatedView!!.findViewById(R.id.ac13_progressBar5))
        } else if (inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress == selectedValue) {
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).setTextColor(RColor.RED)
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
            animateShake(inflatedView!!.findViewById(R.id.ac13_progressBar5))
        } else {
            inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).setTextColor(accentColor)
        }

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
     * Shows each bar's current progress followed by a percent sign, e.g. progress 37 shows "37%",
     * then sets all label colors to textColor.
     */
    override fun showProgressBarValues() {
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).text = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress.toString() + "%"
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).text = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress.toString() + "%"
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).text = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress.toString() + "%"
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).text = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress.toString() + "%"
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).text = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress.toString() + "%"

        // Done after the texts are written so the labels read as neutral; the two-argument version
        // relies on this before applying its own colors.
        resetColors()
    }

    /**
     * Touches only the label text colors; bar tints stay as set by the setters or by
     * showProgressBarValues.
     */
    private fun resetColors() {
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).setTextColor(textColor)
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).setTextColor(textColor)
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).setTextColor(textColor)
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).setTextColor(textColor)
        inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).setTextColor(textColor)
    }

    /**
     * Formats the presenter's winning percent into the accuracy1_correct_was string, so it needs
     * the presenter from injectDependencies.
     */
    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.accuracy1_correct_was, presenter.getWinningPercent().toString())
    }

    /**
     * Adds nothing to the base teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/**
 * The question shown at the top (the net base's askTitle): setting it animates the new text in.
 */
private var BaseLevelFragment<*>.askTitle: String
    get() = ask_textView.text.toString()
    set(value) = setAskTitle(value)
