/*
 * Wraps one bulb image with its hit rectangle and a status, and tints the image for each status. A
 * touch handler can find the bulb under a point with contains and advance it with setNextStatus.
 * Changes reach TouchBulbCallback unless notifyCallback is false.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.graphics.Rect
import android.widget.ImageView
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger

class RDexterityTouchBulb(private val view: ImageView, private val mRect: Rect, private val mCallback: TouchBulbCallback) {

    companion object {
        private val CLICKED = 0
        val NOT_CLICKED = 1
        val NOT_CLICKABLE = 2
    }

    interface TouchBulbCallback {
        fun onStatusChanged()

        fun onNotClickableClicked()
    }

    private val COLOR_CLICKED: Int = RColor.yellow_object
    private val COLOR_NOT_CLICKED: Int = RColor.disabled_bulb
    private val COLOR_NOT_CLICKABLE: Int = RColor.RED


    private var mStatus: Int = NOT_CLICKED

    fun setStatus(status: Int) {
        setStatus(status, true)
    }

    fun isNotClicked(): Boolean {
        return mStatus == NOT_CLICKED
    }

    fun contains(x: Int, y: Int): Boolean {
        return mRect.contains(x, y)
    }

    /**
     * Any status other than CLICKED or NOT_CLICKED gets the red tint.
     */
    fun setStatus(status: Int, notifyCallback: Boolean) {
        mStatus = status
        if (mStatus == CLICKED) {
            view.setColorFilter(COLOR_CLICKED)
        } else if (mStatus == NOT_CLICKED) {
            view.setColorFilter(COLOR_NOT_CLICKED)
        } else {
            RLogger.v("setStatus: COLOR_NOT_CLICKABLE")
            view.setColorFilter(COLOR_NOT_CLICKABLE)
        }

        if (notifyCallback) {
            mCallback.onStatusChanged()
        }
    }

    /**
     * Only NOT_CLICKED advances, to CLICKED with a callback. A NOT_CLICKABLE bulb reports the tap
     * without changing its status.
     */
    fun setNextStatus() {
        if (mStatus == NOT_CLICKABLE) {
            mCallback.onNotClickableClicked()
        } else if (mStatus == NOT_CLICKED) {
            setStatus(CLICKED)
        }

    }
}
