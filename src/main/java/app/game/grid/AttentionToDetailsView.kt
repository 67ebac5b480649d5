package app.game.grid

/**
 * The three-switch level screen (AttentionToDetailsLevel1/20Fragment) as TimedPairLevel drives it:
 * the image, the switches' correct (pulse) / wrong (shake) / hidden (disable) marks, and the input
 * lock (showWrongFeedback locks the switches, showCorrectFeedback frees them).
 */
interface AttentionToDetailsView {

    fun setImage(resId: Int)

    fun pulseSwitch1()
    fun pulseSwitch2()
    fun pulseSwitch3()

    fun shakeSwitch1()
    fun shakeSwitch2()
    fun shakeSwitch3()

    fun disableSwitch1()
    fun disableSwitch2()
    fun disableSwitch3()

    fun showWrongFeedback()
    fun showCorrectFeedback()

    fun getVariant(): Int
}
