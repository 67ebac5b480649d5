package net.selvovex.smarter.business.customviews.numpad

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.util.DimensionUtils
import numpad.NumpadCallback

/**
 * A keypad for entering a number: a display line over the keys 1-9, then clear, 0 and OK. OK
 * sends the number shown to the callback; clear empties the display and tells the callback.
 * The keys take taps only while the pad is enabled.
 */
open class RNumpad @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @set:JvmName("assignCallback")
    var callback: NumpadCallback? = null

    private val display = TextView(context)
    private val keys = ArrayList<Button>()
    private val input = StringBuilder()
    private var hint: CharSequence = ""

    init {
        orientation = VERTICAL
        display.gravity = Gravity.CENTER
        display.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        addView(display, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val rows = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf(CLEAR, "0", OK))
        for (row in rows) {
            val line = LinearLayout(context)
            line.orientation = HORIZONTAL
            for (label in row) {
                val key = Button(context)
                key.text = label
                key.setOnClickListener { onKey(label) }
                keys.add(key)
                val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                val margin = DimensionUtils.dpToPx(2f)
                params.setMargins(margin, margin, margin, margin)
                line.addView(key, params)
            }
            addView(line, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        showInput()
    }

    fun setCallback(callback: NumpadCallback?) {
        this.callback = callback
    }

    /** Shown in the display while nothing is entered. */
    fun setHint(text: CharSequence?) {
        hint = text ?: ""
        showInput()
    }

    private fun onKey(label: String) {
        if (!isEnabled) return
        when (label) {
            CLEAR -> {
                clearInput()
                callback?.onNumpadReset()
            }
            OK -> {
                if (input.isEmpty()) return
                val value = input.toString().toInt()
                clearInput()
                callback?.onNumpadValue(value)
            }
            else -> if (input.length < MAX_DIGITS) {
                input.append(label)
                showInput()
            }
        }
    }

    private fun showInput() {
        display.text = if (input.isEmpty()) hint else input
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (key in keys) key.isEnabled = enabled
    }

    fun enable() {
        isEnabled = true
    }

    fun unlock() = enable()

    fun activate() = enable()

    fun disable() {
        isEnabled = false
    }

    fun clearInput() {
        input.setLength(0)
        showInput()
    }

    fun resetInput() = clearInput()

    /** Empties the entry and brings the pad back into place, ready for taps. */
    fun reset() {
        clearInput()
        animate().cancel()
        translationY = 0f
        alpha = 1f
        enable()
    }

    /** Slides the pad down out of its place while fading it out; reset brings it back. */
    fun animateMoveDown() {
        disable()
        animate().translationY(height.toFloat()).alpha(0f).setDuration(300L).start()
    }

    private companion object {
        const val CLEAR = "C"
        const val OK = "OK"
        const val MAX_DIGITS = 6
    }
}
