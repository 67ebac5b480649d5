/*
 * Converts dp to pixels by multiplying by density, so 8 dp at 2.0 gives 16 px.
 */
package app.units

data class DensityImpl(
    override val density: Float,
    override val fontScale: Float
) : Density {
    override fun dpToPx(dp: Float): Float = dp * density
}
