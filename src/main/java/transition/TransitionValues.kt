package transition

import android.view.View
import app.util.AnimatorUtils

class TransitionValues {
    /**
     * The View with these values; null when created with the deprecated constructor.
     */
    var view: View? = null

    /**
     * The values tracked for the view, keyed by name.
     */
    val values = HashMap<String, Any?>()

    val transitions = ArrayList<Any?>()

    /**
     * Constructs `TransitionValues` for the given view.
     *
     * @param view a view targeted by this object.
     */
    constructor(view: View) {
        this.view = view
    }

    /**
     * Constructs a TransitionValues object with a null view.
     *
     * @deprecated use {@link TransitionValues(View)}
     */
    @Deprecated("")
    constructor()

    /**
     * Views are compared by identity and values by map equality; transitions is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other is TransitionValues) {
            val that = other
            return if (view === that.view) {
                values == that.values
            } else false
        }
        return false
    }

    override fun hashCode(): Int {
        // Needs a non-null view, so an object from the no-arg constructor throws here and in
        // toString.
        var result = view!!.hashCode()
        result = 31 * result + values.hashCode()
        return result
    }

    override fun toString(): String {
        var returnValue: String = StringBuilder(AnimatorUtils.joinHeader(
            "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n",
            "    view = "
        ))
            .append(view)
            .append(
                """
"""
            )
            .toString()
        returnValue = """$returnValue    values:"""
        // Each entry is appended as an indented "key: value" line.
        for (s in values.keys) {
            returnValue = "$returnValue    $s: ${values.get(s)}\n"
        }
        return returnValue
    }
}
