package numpad

/** Hears the number a player enters on an RNumpad. */
interface NumpadCallback {

    /** The entered number, sent when the player confirms it. */
    fun onNumpadValue(value: Int)

    /** The player cleared the entry. */
    fun onNumpadReset() {}
}
