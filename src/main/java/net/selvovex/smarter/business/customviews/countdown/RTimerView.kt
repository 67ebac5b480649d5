/*
 * Draws an mm:ss clock over a tinted background. It counts up from startTime or, once totalTime is
 * positive, counts down from totalTime. Each onDraw recomputes the shown value from the public now
 * field against startTime, passes it through a GMT Calendar and truncates it to whole seconds.
 * start, pause, reset, finish and stopUpdates manage the running, ticking and pausedAt flags and
 * post or remove the updateView and pulseTask runnables on timerHandler. Each draw also picks a
 * background colour filter from the time thresholds, may play a wobble animation, and in countdown
 * mode notifies any listener when time reaches zero.
 */
package net.selvovex.smarter.business.customviews.countdown

import net.selvovex.business.application.repository.levels.RCountdownListener
import animation2.TaggedAnimatorListener

import ui.animation.TimerUpdateTask

import ui.animation.DelayedViewAction

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Handler
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import app.levels.multiplayer.BaseMultiplayerLevelPresenter

import callbacks.TimerListener

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import app.util.AnimatorUtils

import app.ui.util.ThemeResources

import androidx.core.content.res.ResourcesCompat

import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity

class RTimerView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    companion object {
        @JvmField
        val UNSET = 0
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, and every
     * post and removal of updateView and pulseTask goes through it.
     */
    val timerHandler = Handler()
    /**
     * Only the totalTime setter turns this on, and reset() leaves it as it is.
     */
    private var countDown: Boolean = false
    var middleTime: Long = 10000
        set(value) {
            field = value
        }
    var badTime: Long = 20000
        set(value) {
            field = value
        }
    /**
     * This is compared in whole seconds (3) in onDraw's animation triggers.
     */
    private val warningWindow: Long = 3000
    var startTime: Long = 0
    var pausedAt: Long = 0
    var running: Boolean = false
    private var failed: Boolean = false
    /**
     * A positive value switches the clock to countdown mode; zero or a negative value leaves the
     * mode unchanged.
     */
    var totalTime: Long = 0
        set(value) {
            field = value
            if(value > 0) countDown = true
        }
    var ticking: Boolean = false
    var now: Long = 0
    private var forcedOffset: Long = 0
    var gameOver: Boolean = false
    private var listener: TimerListener? = null
    var canAnimate = true
    private val format: DecimalFormat
    val updateView: TimerUpdateTask
    private val calendar: Calendar
    private val textPaint: TextPaint
    private val textWidth: Int
    private val textHeight: Int
    val pulseTask: TimerUpdateTask
    private val safeFilter: PorterDuffColorFilter
    private val badFilter: PorterDuffColorFilter
    private val warningFilter: PorterDuffColorFilter

    init {

        // GMT keeps the elapsed milliseconds free of any zone shift, so MINUTE and SECOND read
        // straight off them: 75000 ms gives 01:15. Hours are never shown, so 3675000 ms also shows
        // 01:15.
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        val symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        // English symbols keep ASCII digits on any device locale, and the pattern "00" pads to two
        // digits, so 5 becomes "05".
        format = DecimalFormat("00", symbols)

        var colorHigh = Color.parseColor("#4CAF50")
        var colorMid = Color.parseColor("#FF9800")
        var colorLow = Color.parseColor("#F44336")

        colorLow = ThemeResources.colorGradeLow

        colorHigh = ThemeResources.colorGradeHigh

        colorMid = ThemeResources.colorGradeMid

        // SRC_IN keeps the background drawable's shape and alpha but replaces its colour with the
        // filter colour.
        badFilter = PorterDuffColorFilter(colorLow, PorterDuff.Mode.SRC_IN)
        safeFilter = PorterDuffColorFilter(colorHigh, PorterDuff.Mode.SRC_IN)
        warningFilter = PorterDuffColorFilter(colorMid, PorterDuff.Mode.SRC_IN)

        pulseTask = TimerUpdateTask(this, 0)

        val textSize = context.getResources()
                .getDimensionPixelSize(2131099879)
        textPaint = TextPaint()
        textPaint.setTextSize(textSize.toFloat())
        textPaint.setColor(Color.WHITE)
        textPaint.setTextAlign(Paint.Align.CENTER)
        try {
            // A font that fails to load is ignored, and the paint keeps its default typeface.
            val font = ResourcesCompat.getFont(context, 2131230724)
            textPaint.setTypeface(font)
        } catch (ignored: Throwable) {
        }

        textPaint.setAntiAlias(true)

        val bounds = Rect()
        // Only the first five characters, "00:00", are measured, and their size drives onMeasure
        // and the vertical centring in onDraw.
        textPaint.getTextBounds("00:00 ", 0, 5, bounds)
        textHeight = bounds.height()
        textWidth = bounds.width()


        updateView = TimerUpdateTask(this, 1)
    }

    fun playAnimation() {
        // The flag is cleared here and this class never sets it back to true, so a later call
        // plays only after canAnimate is set again from outside.
        if (!canAnimate) return
        canAnimate = false

        val timerAnim = AnimatorSet()
        timerAnim.setDuration(900)
        timerAnim.addListener(TaggedAnimatorListener(2, timerAnim, this))
        timerAnim.interpolator = AccelerateDecelerateInterpolator()
        // Ten keyframes spread evenly over 900 ms squash the view to 0.78, swell it to about 1.2
        // while it rocks ±5°, then settle it back at scale 1 and no rotation.
        timerAnim.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", *floatArrayOf(1f, 0.78f, 0.87f, 1.22f, 1.21f, 1.21f, 1.21f, 1.21f, 1.15f, 1f)),
                ObjectAnimator.ofFloat(this, "scaleY", *floatArrayOf(1f, 0.78f, 0.87f, 1.22f, 1.21f, 1.21f, 1.21f, 1.21f, 1.15f, 1f)),
                ObjectAnimator.ofFloat(this, "rotation", *floatArrayOf(0f, -5f, -5f, 5f, -5f, 5f, -5f, 5f, -5f, 0f))
        )
        timerAnim.start()

    }

    /**
     * Drops any pending pulse and runs the pulse at once on the calling thread, but only while
     * ticking.
     */
    fun runTaskNow() {
        timerHandler.removeCallbacks(pulseTask)
        if (ticking) pulseTask.run()
    }

    /**
     * A clock that is stopped and over is left alone. While ticking, only the pulse is cancelled
     * and the clock keeps running; otherwise the pause time is recorded for start() and the
     * updates stop.
     */
    fun pause() {
        if (!running && gameOver) return
        if (ticking) {
            timerHandler.removeCallbacks(pulseTask)
            ticking = false
        } else {
            running = false
            pausedAt = System.currentTimeMillis()
            timerHandler.removeCallbacks(updateView)
        }
    }

    fun start() {
        // Only a running countdown returns early. A running count-up with no pause recorded falls
        // through and restarts from the current time.
        if (running && totalTime > 0) return
        if (ticking) {
            timerHandler.removeCallbacks(pulseTask)
            ticking = false
        }
        running = true
        if (pausedAt != 0L) {
            val timePassed = System.currentTimeMillis() - pausedAt
            // Shifts the start by the pause length and truncates it to a whole second, e.g. start
            // 10400 plus a 2300 pause gives 12700, which becomes 12000. Elapsed time can therefore
            // grow by up to 999 ms.
            startTime = ((startTime + timePassed) / 1000) * 1000
            pausedAt = 0
        } else {
            startTime = System.currentTimeMillis()
        }
        this.timerHandler.post(updateView)
    }

    /** Counts down from millis: the clock switches to countdown mode and starts. */
    fun countDown(millis: Long) {
        totalTime = millis
        start()
    }

    fun setMaxTime(maxTime: Long) {
    }

    fun setIsFailed(failed: Boolean) {
        this.failed = failed
        invalidate()
        postInvalidate()
    }

    /**
     * This cancels only the pulse; finish() also stops the updateView runnable.
     */
    fun setIsGameOver(gameOver: Boolean) {
        this.gameOver = gameOver
        timerHandler.removeCallbacks(pulseTask)
    }

    fun setListener(listener: TimerListener?) {
        this.listener = listener
    }

    fun stopUpdates() {
        running = false
        timerHandler.removeCallbacks(updateView)
    }

    /** Stops the clock and clears its times and flags, ready for a new start(). */
    fun reset() {
        stopUpdates()
        timerHandler.removeCallbacks(pulseTask)
        ticking = false
        startTime = 0
        pausedAt = 0
        now = 0
        failed = false
        gameOver = false
        invalidate()
    }

    /** Ends the clock's run: no more updates or pulses, as when the game is over. */
    fun finish() {
        setIsGameOver(true)
        stopUpdates()
        invalidate()
    }

    fun getCurrentTime(): Long {
        return now - startTime + forcedOffset
    }

    /**
     * Reads the value onDraw last put in the calendar, so it lags until the next draw; a stored
     * 42000 returns 42.
     */
    fun getRemainingTime(): Int {
        return (calendar.getTimeInMillis() / 1000).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = getWidth() / 2
        val cy = getHeight() / 2

        if (countDown) {
            // Remaining time is totalTime minus elapsed: 60000 with 12345 elapsed gives 47655,
            // which is shown as 00:47.
            calendar.setTimeInMillis(totalTime - (now - startTime))
        } else
            calendar.setTimeInMillis(now - startTime)

        // Integer division truncates toward zero, so an overshoot of -500 becomes 0 and still
        // reaches the time-up check below.
        calendar.setTimeInMillis((calendar.getTimeInMillis() / 1000) * 1000)

        if (running && totalTime > 0 && calendar.getTimeInMillis() <= 0) {
            if (listener != null) {
                // Time-up requires the listener to be a BaseMultiplayerLevelPresenter; the
                // MultiplayerLevelActivity behind its apiObserver waits for the opponent.
                // A net multiplayer presenter (MultiplayerBaseLevelPresenterImpl) reports the time-up itself.
                if (listener is RCountdownListener) (listener as RCountdownListener).timerElapsed() else {
                val presenter = listener as BaseMultiplayerLevelPresenter
                presenter.apiObserver.onWaitingOpponentToFinish(5)
                presenter.gameLogicRepository.onTimeElapsed()
                }
            }
            // stopUpdates clears running, so later draws at zero do not notify the listener again
            // until start() is called.
            stopUpdates()
        }

        val safeColor = safeFilter
        val badColor = badFilter
        val warningColor = warningFilter
        // Countdown turns bad once remaining time is at most badTime - 1000 (19000 ms by default)
        // and has no warning colour. Count-up turns bad at or above badTime - 1000 elapsed and
        // warning at or above middleTime - 1000 (9000 ms). A failed clock is always bad.
        if (countDown) {
            if (failed) {
                background.setColorFilter(badColor)
            } else if (calendar.getTimeInMillis() <= badTime - 1000)
                background.setColorFilter(badColor)
            else
                background.setColorFilter(safeColor)
        } else if (failed) {
            background.setColorFilter(badColor)
        } else if (calendar.getTimeInMillis() >= badTime - 1000)
            background.setColorFilter(badColor)
        else if (calendar.getTimeInMillis() >= middleTime - 1000)
            background.setColorFilter(warningColor)
        else
            background.setColorFilter(safeColor)

        // With the defaults, a countdown wobbles at 23 s and 3 s left, and a count-up at 7 s and
        // 17 s elapsed. Many draws fall within one such second, and canAnimate keeps them from
        // replaying the animation.
        if (countDown) {
            if (calendar.getTimeInMillis() / 1000 == badTime / 1000 + warningWindow / 1000 || calendar.getTimeInMillis() / 1000 == 3L)
                playAnimation()
        } else {
            if (calendar.getTimeInMillis() / 1000 == middleTime / 1000 - warningWindow / 1000 || calendar.getTimeInMillis() / 1000 == badTime / 1000 - warningWindow / 1000)
                playAnimation()
        }

        val numberFormat = format
        val minutes = numberFormat.format(calendar.get(Calendar.MINUTE).toLong())
        val seconds = numberFormat.format(calendar.get(Calendar.SECOND).toLong())

        // With CENTER alignment, cx centres the text across the view, and a baseline of half the
        // text height below cy roughly centres it vertically.
        canvas.drawText(AnimatorUtils.join(minutes, ":", seconds), cx.toFloat(), (cy + textHeight / 2).toFloat(), textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view wants 135% of the text width and 155% of its height, e.g. 100 px of text gives
        // 135. EXACTLY overrides this and AT_MOST caps it.
        var desiredWidth = (textWidth * 1.35).toInt()
        var desiredHeight = (textHeight * 1.55).toInt()

        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        val width: Int
        val height: Int

        width = when (widthMode) {
            View.MeasureSpec.EXACTLY -> widthSize
            View.MeasureSpec.AT_MOST -> Math.min(desiredWidth, widthSize)
            else -> desiredWidth
        }

        height = when (heightMode) {
            View.MeasureSpec.EXACTLY -> heightSize
            View.MeasureSpec.AT_MOST -> Math.min(desiredHeight, heightSize)
            else -> desiredHeight
        }
        setMeasuredDimension(width, height)
    }

    fun setForceUserToLastSeconds(forcedOffset: Long) {
        // The stored offset is the current elapsed time, which already includes any earlier
        // offset, so offsets add up. The argument goes only to the posted DelayedViewAction.
        this.forcedOffset = getCurrentTime()
        stopUpdates()
        ticking = false
        gameOver = false

        running = false
        timerHandler.removeCallbacks(updateView)
        // View.post queues the action on the UI thread after the messages already waiting there.
        post(DelayedViewAction(this, forcedOffset, 1))
    }
}
