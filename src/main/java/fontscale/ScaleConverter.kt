package fontscale

/**
 * Converts a font size in sp to dp; written from its implementer FontScaleConverter (the member it
 * overrides).
 */
interface ScaleConverter {
    fun convert(spValue: Float): Float
}
