/*
 * Converts dp to pixels by scaling with density, and sp text sizes through the given
 * ScaleConverter; any other text unit type throws IllegalStateException.
 */
package app.units

import fontscale.ScaleConverter

data class DensityWithConverter(override val density: Float, override val fontScale: Float, val converter: ScaleConverter) : Density
{
    override fun dpToPx(dp: Float): Float = dp * density

    override fun TextUnit.toPx(): Float {
        return if(type == TextUnitType.Sp) {
            converter.sp2px(value)
        } else {
            throw IllegalStateException("Only Sp can convert to Px")
        }
    }
}
