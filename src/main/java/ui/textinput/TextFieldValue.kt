/*
 * Holds an editing state: text, a packed selection and an optional packed composition range. The
 * init block clamps both ends of each range to 0 to the text length. It keeps the incoming packed
 * value when nothing changed and repacks through ColorConversion.packRange otherwise. Equality and
 * hashing cover all three fields.
 */
package ui.textinput

import text.SemanticsStringValue
import text.TextRange
import util.ColorConversion

class TextFieldValue(
    val text: SemanticsStringValue,
    selection: Long,
    composition: TextRange?
) {
    val selection: Long
    val composition: TextRange?

    init {
        val textLength = text.value.length

        // Ranges are packed as start in the high 32 bits and end in the low 32 bits; both are clamped to the text.
        val selectionStart = selection shr 32
        val coercedStart = selectionStart.toInt().coerceIn(0, textLength)

        // The mask keeps the low 32 bits. toInt then turns a value such as 0xFFFFFFFF back into
        // -1, which clamps to 0.
        val selectionEnd = selection and 0xffffffffL
        val coercedEnd = selectionEnd.toInt().coerceIn(0, textLength)
        // For text "abc" with start 1 and end 5, the end clamps to 3, so the stored selection is
        // packRange(1, 3).
        this.selection = if (coercedStart == selectionStart.toInt() &&
            coercedEnd == selectionEnd.toInt()
        ) {
            selection
        } else {
            ColorConversion.packRange(coercedStart, coercedEnd)
        }

        // A null composition stays null and is not clamped.
        if (composition != null) {
            val compositionStart = composition.packed shr 32
            val coercedCompStart = compositionStart.toInt().coerceIn(0, textLength)
            val compositionEnd = composition.packed and 0xffffffffL
            val coercedCompEnd = compositionEnd.toInt().coerceIn(0, textLength)
            this.composition = TextRange(
                if (coercedCompStart == compositionStart.toInt() &&
                    coercedCompEnd == compositionEnd.toInt()
                ) {
                    composition.packed
                } else {
                    ColorConversion.packRange(coercedCompStart, coercedCompEnd)
                }
            )
        } else {
            this.composition = null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldValue) return false

        if (selection != other.selection) return false
        if (composition != other.composition) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // The 64-bit selection is folded into an Int by XOR-ing its high and low halves.
        result = 31 * result + (selection xor (selection ushr 32)).toInt()
        result = 31 * result + (if (composition != null) {
            (composition.packed xor (composition.packed ushr 32)).toInt()
        } else {
            0
        })
        return result
    }

    override fun toString(): String {
        // The selection is formatted through TextRange.describe and not shown as its raw Long.
        return "TextFieldValue(text='$text', selection=${TextRange.describe(selection)}, " +
                "composition=$composition)"
    }

    companion object
}
