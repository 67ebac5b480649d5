/*
 * Process-wide debounce for taps and back presses, held in one object so every caller shares its
 * two timestamps. The allowClick overloads and justCheckAllowClick read LAST_CLICK_MILLIS; only
 * allowClick writes it, and resetClick clears it. allowBack and blockBack use LAST_BLOCK_MILLIS
 * instead, so a tap never blocks a back press, and a back press never blocks a tap.
 */
package net.selvovex.business.application.repository.click

object RClickUtils {

    private const val MIN_CLICK_WAIT_DURATION_MILLIS = 700L
    /**
     * Starting at 0 makes the first call pass; resetClick restores this state.
     */
    private var LAST_CLICK_MILLIS = 0L
    private var LAST_BLOCK_MILLIS = 0L

    fun allowClick() : Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val difference = currentTimeMillis - LAST_CLICK_MILLIS
        // The test is strict >. With a click accepted at 1000 ms, a click at 1700 is refused and
        // one at 1701 is accepted; a refused call leaves the timestamp unchanged.
        if (difference > MIN_CLICK_WAIT_DURATION_MILLIS) {
            LAST_CLICK_MILLIS = currentTimeMillis
            return true
        }
        return false
    }

    fun allowClick(duration : Long) : Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val difference = currentTimeMillis - LAST_CLICK_MILLIS
        // Shares its timestamp with the 700 ms overload, so a recent default click also counts
        // against a custom duration.
        if (difference > duration) {
            LAST_CLICK_MILLIS = currentTimeMillis
            return true
        }
        return false
    }

    /**
     * Applies the same test as allowClick(duration) but stores no time, so it can be called
     * repeatedly without using up the window.
     */
    fun justCheckAllowClick(duration : Long) : Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val difference = currentTimeMillis - LAST_CLICK_MILLIS
        if (difference > duration) {
            return true
        }
        return false
    }

    fun allowBack(duration : Long) : Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val difference = currentTimeMillis - LAST_BLOCK_MILLIS
        if (difference > duration) {
            LAST_BLOCK_MILLIS = currentTimeMillis
            return true
        }
        return false
    }

    fun allowBack() : Boolean {
        return allowBack(400L)
    }

    fun blockBack() {
        // After this call, allowBack refuses presses until its duration has passed from now.
        LAST_BLOCK_MILLIS = System.currentTimeMillis()
    }

    fun resetClick() {
        LAST_CLICK_MILLIS = 0
    }

}
