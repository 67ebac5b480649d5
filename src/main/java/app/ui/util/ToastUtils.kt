/*
 * Shows toasts styled with the theme's toast color, the app typeface and a custom background, all
 * built from the application context. currentToast holds the last toast, so each new call cancels
 * it first and only one toast from here is on screen at a time.
 */
package app.ui.util

import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import net.selvovex.smarter.R

object ToastUtils {

    var currentToast: Toast? = null
    /**
     * Converted once, when the object is first used.
     */
    val horizontalPadding = DimensionUtils.dpToPx(10f)

    fun showMessageRes(@StringRes messageRes: Int) {
        val message = FontUtils.appContext.getString(messageRes)
        showToast(message)
    }

    @JvmOverloads
    @JvmStatic
    fun showToast(
        message: String,
        toastLength: Int = Toast.LENGTH_SHORT
    ) {
        val textColor = ThemeResources.colorToastText
        currentToast?.cancel()
        // The toast is built with empty text and a long duration, and then the message and
        // toastLength are applied.
        currentToast = Toast.makeText(FontUtils.appContext, "", Toast.LENGTH_LONG)
        currentToast?.setText(message)
        currentToast?.duration = toastLength
        // The view can be null. The safe calls then skip all styling, and the toast still shows.
        var view = currentToast?.view
        view?.setBackgroundResource(R.drawable.mrb_shape_toast_bg1)
        // The bottom offset is 5% of the screen height; for example, 2000 px gives 100 px.
        val bottomPx = (FontUtils.screenHeight * 0.05f).toInt()
        view?.findViewById<TextView>(android.R.id.message)?.apply {
            // A zero radius turns off the text shadow.
            setShadowLayer(0f, 0f, 0f, android.R.color.transparent)
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
            setTextColor(textColor)
            this.gravity = Gravity.CENTER
            typeface = FontUtils.getTypeface()
        }
        currentToast?.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, bottomPx)
        currentToast?.show()
    }
}
