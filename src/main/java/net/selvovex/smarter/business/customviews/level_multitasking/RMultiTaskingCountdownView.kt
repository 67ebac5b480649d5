/*
 * Shows a timer on a clickable card and keeps the state that a tick task reads. onFinishInflate
 * binds the three child views and creates tickTask, so it must run before start, setEnabled,
 * isEnabled or the text setters. start posts the task and stop removes it, and a click on the card
 * does the same and then reports to the MaxTimeListener. pause and resume keep a running total in
 * elapsedMillis, and the enabled state lives on the card, not on the layout.
 */
package net.selvovex.smarter.business.customviews.level_multitasking

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import app.dispatch2.TaskRunnable
import app.ui.util.ThemeResources
import multitasking.MaxTimeListener
import net.selvovex.smarter.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class RMultiTaskingCountdownView : LinearLayout, View.OnClickListener {

    companion object {
        const val DEFAULT_TAG = 0;
    }

    lateinit var timeTextView: TextView
    lateinit var cardView: CardView
    lateinit var stopTextView: TextView

    private var startTime: Long = 0
    /**
     * Volatile, so a read on another thread sees the latest stop or start.
     */
    @Volatile
    private var stopped: Boolean = false
    var currentMillis: Long = 0
        set
    var isAscending: Boolean = false
    private var maxTimeListener: MaxTimeListener? = null
    var tickInterval = 200L
    private var fadeAnimator: ValueAnimator? = null

    var showMinutes = true
    var showHours = false
    var showSeconds = true
    var showMillis = false
    /**
     * Fixed to English symbols so the digits stay ASCII whatever the device locale.
     */
    private val twoDigitFormat = DecimalFormat("00", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    var resumeTime: Long = 0
    var pausedMillis: Long = 0
    var elapsedMillis: Long = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setEnabled(enabled: Boolean) {
        updateEnabledState(enabled, true)
    }

    /**
     * Reports the card's state, which pause also checks, rather than the layout's own flag;
     * setEnabled always animates when disabling.
     */
    public override fun isEnabled() = cardView.isEnabled

    fun setIsAscending(isAscending: Boolean) {
        this.isAscending = isAscending
    }

    fun setOnMaxTimeElapsedPassed(onMaxTimeElapsedPassed: MaxTimeListener) {
        this.maxTimeListener = onMaxTimeElapsedPassed
    }

    /**
     * Adds the time passed since the last resume to the elapsed time, rounded down to whole seconds.
     */
    fun pause() {
        // Skips when the card is disabled or no resume is open, and clears resumeTime so a second
        // pause adds nothing. Example: 4000 ms elapsed and resumed 2700 ms ago gives 6700, kept as
        // 6000.
        if (cardView.isEnabled && resumeTime != 0L) {
            elapsedMillis += System.currentTimeMillis() - resumeTime
            elapsedMillis = (elapsedMillis / 1000) * 1000
            resumeTime = 0
        }
    }

    /**
     * Enables or disables the card; when disabling with [animate], its color fades from the accent
     * color to the card front color.
     */
    fun updateEnabledState(enabled: Boolean, animate: Boolean) {
        cardView.isEnabled = enabled

        if (enabled) {
            // Cancelling the fade keeps a still-running animation from painting over the accent
            // color; a disable without animate leaves the color unchanged.
            fadeAnimator?.cancel()
            cardView.setCardBackgroundColor(ThemeResources.colorAccent)
        } else {
            if (animate) {
                val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), ThemeResources.colorAccent, ThemeResources.colorCardFront)
                colorAnimation.duration = 300L
                colorAnimation.addUpdateListener {
                    val currentUpdateValue = colorAnimation.animatedValue as Int
                    cardView.setCardBackgroundColor(currentUpdateValue)
                }
                colorAnimation.start()
                fadeAnimator = colorAnimation
            }
        }
    }

    fun updateText() {
        // Splits the value into units, each taken from the remainder of the larger one. Example:
        // 3,725,450 ms gives 1 h, 2 min, 5 s and 45 centiseconds; with the default flags it shows
        // 02:05, since hidden hours are not carried into minutes.
        var millis = currentMillis
        val hours = (millis / (3600 * 1000)).toInt()
        millis %= 3600 * 1000.toLong()
        val minutes = (millis / (60 * 1000)).toInt()
        millis %= 60 * 1000.toLong()
        val seconds = (millis / 1000).toInt()
        val centiseconds = currentMillis.toInt() % 1000 / 10

        // Each shown field after the first gets a colon before it, so any mix of flags works; with
        // only seconds and millis the example above shows 05:45.
        val stringBuilder = StringBuilder()
        if (showHours) {
            stringBuilder.append(twoDigitFormat.format(hours.toLong()))
        }
        if (showMinutes) {
            if (showHours) {
                stringBuilder.append(":")
            }

            stringBuilder.append(twoDigitFormat.format(minutes.toLong()))
        }
        if (showSeconds) {
            if (showHours || showMinutes) {
                stringBuilder.append(":")
            }

            stringBuilder.append(twoDigitFormat.format(seconds.toLong()))
        }
        if (showMillis) {
            if (showHours || showMinutes || showSeconds) {
                stringBuilder.append(":")
            }

            stringBuilder.append(twoDigitFormat.format(centiseconds.toLong()))
        }

        timeTextView.text = stringBuilder.toString()
    }

    private lateinit var tickTask: TaskRunnable

    fun start() {
        stopped = false
        startTime = System.currentTimeMillis()
        post(tickTask)
    }

    fun stop() {
        stopped = true
        removeCallbacks(tickTask)
    }

    /**
     * The counterpart of pause(): time counts again from now (pause adds what passed since resumeTime).
     */
    fun resume() {
        resumeTime = System.currentTimeMillis()
    }

    /**
     * Sets the direction, the value the timer starts from and the limit at which it tells the listener its time is up
     * (as MultiTaskingLevelFragment.startCountdown sets them: isAscending, elapsedMillis, pausedMillis), and shows the
     * start value.
     */
    fun setMillis(ascending: Boolean, startMillis: Long, limitMillis: Long) {
        isAscending = ascending
        elapsedMillis = startMillis
        pausedMillis = limitMillis
        currentMillis = startMillis
        updateText()
    }

    /**
     * Stops the timer and shows it at zero again.
     */
    fun reset() {
        // Stopping first removes any pending tick before the value is zeroed and shown.
        stop()
        currentMillis = 0
        elapsedMillis = 0
        pausedMillis = 0
        resumeTime = 0
        updateText()
    }

    /**
     * The tick (app.dispatch2.TaskRunnable kind 23, posted as tickTask) reads the timer's state through these.
     */
    fun isStopped() = stopped

    fun getStartTime() = startTime

    fun getMaxTimeListener() = maxTimeListener

    fun refresh() = updateText()

    /**
     * Stops the same way as stop() before telling the listener, so a tick already queued is
     * removed too.
     */
    override fun onClick(v: View) {
        stopped = true
        removeCallbacks(tickTask)

        if (maxTimeListener != null) {
            maxTimeListener!!.onCountdownStopped(this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        timeTextView = findViewById(R.id.text_time)
        cardView = findViewById(R.id.card_time)
        stopTextView = findViewById(R.id.text_action_stop)

        cardView.setOnClickListener(this)
        // Clicks are taken by the card, which has this view as its listener, not by the layout.
        this.isClickable = false

        tickTask = TaskRunnable(this, DEFAULT_TAG + 23)
    }

    fun setCardBackgroundColor(color: Int) {
        // Guarded because it can be called before onFinishInflate has bound cardView; the other
        // setters have no such guard.
        if (this::cardView.isInitialized) {
            cardView.setCardBackgroundColor(color)
        }
    }

    fun setTextColor(textColor: Int) {
        timeTextView.setTextColor(textColor)
    }

    fun setStopTextColor(@ColorInt color: Int) {
        stopTextView.setTextColor(color)
    }
}
