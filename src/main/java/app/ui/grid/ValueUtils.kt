/*
 * Gathers small stateless helpers in one object: checks that throw ClassCastException, appenders
 * into lists, maps and StringBuilders, fixed names for int codes, resource formatting, and a
 * binder read from a Parcel. Only some members carry @JvmStatic, so Java callers reach the others
 * through the object's INSTANCE.
 */
package app.ui.grid

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.google.android.gms.dynamic.IObjectWrapper

import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources

import net.selvovex.smarter.presentation.game.multiplayer.finalscreen.MultiplayerFinalScreenFragment

object ValueUtils {

/**
 * Passes only for null; any non-null argument throws ClassCastException, the same rule
 * checkNullObject applies to any type.
 */
fun checkNullParcelable(parcelable: Parcelable?) {
    if (parcelable != null) {
        throw ClassCastException()
    }
}

fun checkNullObject(value: Any?) {
    if (value != null) {
        throw ClassCastException()
    }
}

/**
 * Throws for every input, null included, yet returns Unit, so the compiler does not treat code
 * after a call as unreachable.
 */
fun throwCast(value: Any?) {
    throw ClassCastException()
}

@JvmStatic
fun addFourInts(a: Int, b: Int, c: Int, d: Int, list: MutableList<Int>) {
    list.add(a)
    list.add(b)
    list.add(c)
    list.add(d)
}
/**
 * The range includes end when the step lands on it: 0, 10, 3 yields 0, 3, 6, 9. A zero step throws
 * IllegalArgumentException.
 */
@JvmStatic
fun rangeIterator(start: Int, end: Int, step: Int): IntIterator =
    IntProgression.fromClosedRange(start, end, step).iterator()
/**
 * Example: value 5, offset 1, scale 2, base 3 gives (5 - 1) * 2 + 3 = 11.
 */
@JvmStatic
fun lerp(value: Float, offset: Float, scale: Float, base: Float) =
    (value - offset) * scale + base
@JvmStatic
fun IntIterator.addActionId(list: ArrayList<Int>) {
    list += nextInt()
}

/**
 * Division truncates toward zero: 7.doubleQuotient(2, 1) is 3 * 2 + 1 = 7, and -7 gives -3 * 2 + 1
 * = -5.
 */
fun Int.doubleQuotient(divisor: Int, offset: Int): Int =
    (this / divisor) * 2 + offset

@JvmStatic
fun buildPairString(
    a: Int,
    b: Int,
    prefix: String,
    separator: String,
    suffix: String
): StringBuilder =
    StringBuilder(prefix).append(a).append(separator).append(b).append(suffix)

fun concatStrings(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)

/**
 * keyB is written second, so when both keys are equal valueB is kept.
 */
fun putTwoEntries(valueA: Int, map: HashMap<String, Int>, keyA: String, valueB: Int, keyB: String) {
    map[keyA] = valueA
    map[keyB] = valueB
}
/**
 * Codes outside 1..5 return the text "null", not a null reference; valueTypeName does the same
 * outside 1..12.
 */
fun Int.layoutStateName(): String = when (this) {
    1    -> "Measuring"
    2    -> "LookaheadMeasuring"
    3    -> "LayingOut"
    4    -> "LookaheadLayingOut"
    5    -> "Idle"
    else -> "null"
}
fun formatInt(value: Int, resId: Int, label: String): String =
    StringResources.format(resId, value.toString())

@JvmStatic
fun formatFloat(value: Float, resId: Int, label: String): String =
    StringResources.format(resId, GridLayoutHelper.formatNumber(value))

fun valueTypeName(index: Int): String = when (index) {
    1 -> "NULL_VALUE"
    2 -> "BOOLEAN_VALUE"
    3 -> "INTEGER_VALUE"
    4 -> "DOUBLE_VALUE"
    5 -> "TIMESTAMP_VALUE"
    6 -> "STRING_VALUE"
    7 -> "BYTES_VALUE"
    8 -> "REFERENCE_VALUE"
    9 -> "GEO_POINT_VALUE"
    10 -> "ARRAY_VALUE"
    11 -> "MAP_VALUE"
    12 -> "VALUETYPE_NOT_SET"
    else -> "null"
}

/**
 * The parcel is recycled after the read, so the caller must not touch it again.
 */
fun readBinderWrapper(parcel: Parcel): IObjectWrapper? {
    val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    parcel.recycle()
    return wrapper
}

/**
 * The !! throws NullPointerException if inflatedView is null.
 */
fun MultiplayerFinalScreenFragment.findViewInFragment(viewId: Int): View? = inflatedView!!.findViewById(viewId)

/**
 * A percentage with one decimal, as the accuracy toasts show it: 96.25f gives "96.3".
 */
fun roundTo1Decimal(value: Float): String = String.format(java.util.Locale.US, "%.1f", value)
}
