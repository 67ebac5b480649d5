/*
 * Shows a toast styled with the skin colours at a bottom offset in proportion to the screen
 * height. It cancels the previous toast first, so only the latest stays on screen.
 */
package net.selvovex.smarter.utils

import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import net.selvovex.smarter.R

object RToast {

    private var toast: Toast? = null
    /**
     * Computed once, on first use of the object, in pixels.
     */
    private val padding = RMetrics.dpToPx(10f)

    fun showToast(textResource: Int) {
        val text = RProperties.contextOfApplication.getString(textResource)
        showToast(text)
    }

    /**
     * Default colours are read at each call, so they follow the current skin.
     */
    fun showToast(text: String, duration: Int = Toast.LENGTH_SHORT,
                  bgColor: Int = RColor.YELLOW,
                  color: Int = RColor.snackbar_text_color,
                  marginY: Float = 0.05f) { // percentage from height

        toast?.cancel()
        // Created with empty text and a long duration, then the text and duration are set from the
        // arguments.
        toast = Toast.makeText(RProperties.contextOfApplication, "", Toast.LENGTH_LONG)
        toast?.setText(text)
        toast?.setDuration(duration)

        val view = toast?.view
        view?.setBackgroundResource(R.drawable.toast_background)
        // marginY is a fraction of RProperties.height, so 0.05 with a height of 2000 gives an
        // offset of 100 px up from the bottom.
        val height = (marginY * RProperties.height).toInt()

        val tv = view?.findViewById<TextView>(android.R.id.message)
        tv?.let {
            it.setShadowLayer(0.0F, 0.0F, 0.0F, android.R.color.transparent)
            it.setPadding(padding, 0, padding, 0)
            it.setTextColor(color)
            it.gravity = Gravity.CENTER
            it.typeface = RProperties.getMonserratMediumFont()
        }

        toast?.setGravity(Gravity.BOTTOM or Gravity.CENTER, 0, height)
        toast?.show()
    }
}
