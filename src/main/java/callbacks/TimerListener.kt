package callbacks

/**
 * What RTimerView reports to: the presenter of the level whose countdown it shows. When the time
 * is up the timer casts it to the multiplayer presenter it is.
 */
interface TimerListener
