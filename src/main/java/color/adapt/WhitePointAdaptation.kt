/*
 * Converts packed colours from a source colour space to a target one, folding any white-point
 * change into one 3x3 matrix built once in init. When both white points match, the matrix is just
 * target.fromXyz times source.toXyz. Otherwise each side whose white is not D50 is adapted to D50
 * with the Bradford matrix, with an optional per-channel scaling of the source for SCALING.
 * transform then linearises each channel with the source curve, applies the matrix, re-encodes
 * with the target curve and packs the result with the unchanged alpha.
 */
package color.adapt

import color.channel.ColorComponents
import color.convert.ColorConversion
import color.math.ColorMath

// Kind of an adapter that rejiggers the white point for a given source
// and destination.
class WhitePointAdaptation(
        private val source: ColorSpace,
        private val target: ColorSpace,
        transform: Int
) : ColorTransform(target, source, target, null) {

    /**
     * A 3x3 matrix stored by columns: indices 0 to 2 form the first column, which is why transform
     * reads the red output from 0, 3 and 6.
     */
    private val `M•`: FloatArray

    init {

        val srcXy = source.whitePoint
        val tgtXy = target.whitePoint
        var srcToXyz = source.toXyzMatrix
        var tgtFromXyz = target.fromXyzMatrix
        // Matching white points need no adaptation, only the change of primaries through XYZ.
        if (ColorMath.isSameWhite(srcXy, tgtXy)) {
            `M•` = ColorMath.multiply(tgtFromXyz, srcToXyz)
        } else {
            val srcXyz = srcXy.toXyz()
            val tgtXyz = tgtXy.toXyz()
            if (!ColorMath.isSameWhite(srcXy, Illuminants.D50)) {
                // The source white is mapped to D50 and that step is placed after srcToXyz, so the
                // product yields D50-relative XYZ; copyOf hands adapt a fresh array instead of the
                // shared D50_XYZ.
                val temp = ColorMath.adapt(GridLevelHost.BRADFORD.matrix, srcXyz, Illuminants.D50_XYZ.copyOf())
                srcToXyz = ColorMath.multiply(temp, srcToXyz)
            }
            if (!ColorMath.isSameWhite(tgtXy, Illuminants.D50)) {
                val temp = ColorMath.adapt(GridLevelHost.BRADFORD.matrix, tgtXyz, Illuminants.D50_XYZ.copyOf())
                // Adapting the target's toXyz to D50 and then inverting it gives a matrix that
                // goes from D50-relative XYZ into the target space.
                tgtFromXyz = ColorMath.invert(ColorMath.multiply(temp, target.toXyzMatrix))
            }
            if (transform == AdaptationKind.SCALING) {
                // Each XYZ channel is scaled by the ratio of source white to target white, so
                // equal X values of 0.95 give a factor of 1.
                val scale = floatArrayOf(srcXyz[0] / tgtXyz[0], srcXyz[1] / tgtXyz[1], srcXyz[2] / tgtXyz[2])
                srcToXyz = ColorMath.scale(scale, srcToXyz)
            }
            `M•` = ColorMath.multiply(tgtFromXyz, srcToXyz)
        }
    }

    override fun transform(rgb: Long): Long {
        val r = ColorComponents.red(rgb)
        val g = ColorComponents.green(rgb)
        val b = ColorComponents.blue(rgb)
        val a = ColorComponents.alpha(rgb)


        // convert our source (r, g, b ) to linear
        val rl = source.toLinear.evaluate(r.toDouble()).toFloat()
        val gl = source.toLinear.evaluate(g.toDouble()).toFloat()
        val bl = source.toLinear.evaluate(b.toDouble()).toFloat()

        // apply the white point shift in RGB space

        val Ro = rl * `M•`[0] + gl * `M•`[3] + bl * `M•`[6]
        val Go = rl * `M•`[1] + gl * `M•`[4] + bl * `M•`[7]
        val Bo = rl * `M•`[2] + gl * `M•`[5] + bl * `M•`[8]

        // convert to destination

        val red = target.fromLinear.evaluate(Ro.toDouble()).toFloat()
        val green = target.fromLinear.evaluate(Go.toDouble()).toFloat()
        val blue = target.fromLinear.evaluate(Bo.toDouble()).toFloat()

        // Alpha is passed through unchanged, because only the colour channels go through the
        // curves and the matrix.
        return ColorConversion.convert(red, green, blue, a, target)
    }
}
