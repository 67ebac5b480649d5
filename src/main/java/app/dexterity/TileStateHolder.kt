/*
 * Holds a tile's state and tints its image view to match: 0 gets the normal color, STATE_ACTIVE
 * gets the active color, and any other value gets the locked color. The three colors are read
 * once, when the object is built.
 */
package app.dexterity

import android.graphics.Rect
import android.widget.ImageView
import app.ui.util.ThemeResources

class TileStateHolder(
    private val imageView: ImageView,
    val bounds: Rect,
    private val mCallback: TouchListenerContract,
) {
    var state: Int = STATE_ACTIVE
    private val normalColor: Int = ThemeResources.tileNormalColor
    private val activeColor: Int = ThemeResources.tileActiveColor
    private val lockedColor: Int = ThemeResources.tileLockedColor

    fun refreshState() {
        when (state) {
            STATE_PENDING -> mCallback.onLevelStarted()
            // An active tile is reset to 0 and onLevelFinished fires. refreshState ignores state
            // 0.
            STATE_ACTIVE -> setState(0, true)
        }
    }

    fun setState(newState: Int, shouldSave: Boolean) {
        state = newState
        val imageView = imageView
        when {
            newState == 0 -> imageView.setColorFilter(normalColor)
            newState == STATE_ACTIVE -> imageView.setColorFilter(activeColor)
            else -> imageView.setColorFilter(lockedColor)
        }
        if (shouldSave) {
            mCallback.onLevelFinished()
        }
    }

    companion object {
        const val STATE_ACTIVE = 1
        const val STATE_PENDING = 2
    }
}
