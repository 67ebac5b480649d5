package throttle

import net.selvovex.business.application.repository.click.RClickUtils

/**
 * Drops taps that come too soon after the last accepted one. This is the app's name for
 * RClickUtils: every check and mark goes to RClickUtils, so both names throttle the same taps.
 * A check passes when more than the given milliseconds have gone by since the last accepted tap,
 * and a passing check makes now the last accepted tap. Writing 0 to lastClickTime (or its other
 * names) lets the next tap through.
 */
object ClickThrottle {

    /** RClickUtils' own window for a check without one. */
    const val DEFAULT_INTERVAL = 700L

    /** The value last written; writing 0 forgets the last tap, any other value marks now. */
    var lastClickTime = 0L
        set(value) {
            field = value
            if (value == 0L) reset() else markClicked()
        }

    var timeSpent: Long
        get() = lastClickTime
        set(value) {
            lastClickTime = value
        }

    var lastClick: Long
        get() = lastClickTime
        set(value) {
            lastClickTime = value
        }

    /** True, and the time recorded, when minInterval ms have passed since the last accepted tap. */
    @JvmStatic
    @JvmOverloads
    fun isAllowed(minInterval: Long = DEFAULT_INTERVAL): Boolean = RClickUtils.allowClick(minInterval)

    @JvmStatic @JvmOverloads fun canClick(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun isClickAllowed(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun allowClick(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun allow(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun tryAcquire(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun canPass(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun tryClick(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun throttle(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun check(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun shouldAllowClick(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun isSafeClick(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun isActionAllowed(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun canPerform(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun allowClickAfter(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun updateNewClickDelay(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun record(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    /** Only checks, without taking the tap (PauseFragment checks with it, then takes the tap with tryAcquire). */
    @JvmStatic @JvmOverloads fun isReady(minInterval: Long = DEFAULT_INTERVAL) = RClickUtils.justCheckAllowClick(minInterval)
    @JvmStatic @JvmOverloads fun isClicked(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun isAllowedAfter(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun hasIntervalPassed(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun canClickAfter(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun allowLevelClick(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)
    @JvmStatic @JvmOverloads fun clickThrottled(minInterval: Long = DEFAULT_INTERVAL) = isAllowed(minInterval)

    /** Records now as the last accepted tap. */
    @JvmStatic
    fun markClicked() {
        // A window below zero always passes, so this only stamps the time.
        RClickUtils.allowClick(-1L)
    }

    @JvmStatic fun updateLastClickTime() = markClicked()
    @JvmStatic fun recordClick() = markClicked()
    @JvmStatic fun registerClick() = markClicked()

    /** Forgets the last tap, so the next one passes. */
    @JvmStatic
    fun reset() {
        RClickUtils.resetClick()
    }

    @JvmStatic fun resetLastClickTime() = reset()
}
