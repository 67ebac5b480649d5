/*
 * Wraps a KeyEvent so that equals, hashCode and toString all defer to it, letting two wrappers of
 * equal events compare and hash alike.
 */
package app.input

import android.view.KeyEvent

class KeyEventWrapper(private val key: KeyEvent) {

    val keyEvent: KeyEvent
        get() = key

    override fun equals(other: Any?): Boolean {
        return if(other is KeyEventWrapper) {
            keyEvent == other.keyEvent
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return keyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$keyEvent)"
    }
}
