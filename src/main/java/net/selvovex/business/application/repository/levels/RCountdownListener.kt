/*
 * One-method listener called when a countdown's time is up.
 */
package net.selvovex.business.application.repository.levels

interface RCountdownListener {

    fun timerElapsed()

}
