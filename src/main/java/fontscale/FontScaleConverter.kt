/*
 * Maps a font size in sp to dp through a table of matching points. convert looks up the magnitude
 * of the input in fromSpValues and returns the matching dp on an exact hit. Between two points it
 * interpolates linearly, below the first point it interpolates from zero, and past the last point
 * it scales by that point's dp/sp ratio. Negative input is converted by magnitude, and the sign is
 * restored afterwards. equals, hashCode and toString all work on the array contents.
 */
package fontscale

import java.util.Arrays
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * fromSpValues must be sorted ascending for the binary search to work. Both arrays are kept as
 * passed in, so later changes to them change the results.
 */
class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : ScaleConverter {

    init {
        // Equal, non-empty lengths mean every index found in fromSpValues is also valid in
        // toDpValues.
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }

    override fun convert(spValue: Float): Float {
        val absSign = spValue.absoluteValue to spValue.sign
        val (absSpValue, sign) = absSign
        // binarySearch returns the index on an exact hit and -(insertion point) - 1 otherwise,
        // which the else branch turns back into pos.
        val dp = when (val index = fromSpValues.asList().binarySearch(absSpValue)) {
            in fromSpValues.indices -> sign * toDpValues[index]
            else -> {
                // Insertion point of the value
                val pos = -index - 1
                when {
                    // Past the last point: with sp [10, 20] and dp [10, 30], input 40 gives 30 /
                    // 20 * 40 = 60. The signed spValue keeps negatives negative, and a last sp of
                    // 0 gives 0.
                    pos >= fromSpValues.size -> {
                        // Use the last value
                        val scale = fromSpValues[fromSpValues.size - 1] != 0F
                        when (scale) {
                            true -> {
                                val scale1 = toDpValues[fromSpValues.size - 1] / fromSpValues[fromSpValues.size - 1]
                                scale1 * spValue
                            }
                            else -> 0F
                        }
                    }
                    // Below the first point: with first point 10 sp to 12 dp, input 5 gives ratio
                    // 0.5 and 6 dp.
                    pos == 0 -> {
                        // Interpolate between zero and the first value
                        val prevFromSP = 0F
                        val nextFromSP = fromSpValues[0]
                        val prevToDP = 0F
                        val nextToDP = toDpValues[0]
                        val interpolationRatio = if (prevFromSP != nextFromSP) {
                            (absSpValue - prevFromSP) / (nextFromSP - prevFromSP)
                        } else {
                            0F
                        }
                        val value = (nextToDP - prevToDP) * maxOf(0F, minOf(1F, interpolationRatio)) + prevToDP
                        sign * value
                    }
                    else -> {
                        // Do linear interpolation
                        val prevFromSP = fromSpValues[pos - 1]
                        val nextFromSP = fromSpValues[pos]
                        val prevToDP = toDpValues[pos - 1]
                        val nextToDP = toDpValues[pos]
                        val interpolationRatio = if (prevFromSP != nextFromSP) {
                            (absSpValue - prevFromSP) / (nextFromSP - prevFromSP)
                        } else {
                            0F
                        }
                        // The ratio is clamped to 0..1, so the result never leaves the range
                        // between the two neighbouring dp values.
                        val value = (nextToDP - prevToDP) * maxOf(0F, minOf(1F, interpolationRatio)) + prevToDP
                        sign * value
                    }
                }
            }
        }
        return dp
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other == null -> false
            // The exact class is compared, so a subclass instance never equals this one.
            this::class != other::class -> false
            else -> {
                other as FontScaleConverter
                fromSpValues.contentEquals(other.fromSpValues)
                && toDpValues.contentEquals(other.toDpValues)
            }
        }
    }

    /**
     * This uses the same array contents as equals, so equal converters produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
            "fromSpValues=" + Arrays.toString(fromSpValues) +
            ", toDpValues=" + Arrays.toString(toDpValues) +
            '}'
    }
}
