package hex

/**
 * Hex digit table read by app.uuid.UuidCodec, written from that caller: entry b (0..255) packs the
 * two lower-case hex digits of b, the first digit's char code in the high byte and the second's in
 * the low byte.
 */
object HexTables {
    @JvmField
    val BYTE_TO_HEX_DIGITS: IntArray = buildTable()

    private fun buildTable(): IntArray {
        val digits = "0123456789abcdef"
        val table = IntArray(256)
        for (b in 0 until 256) {
            table[b] = (digits[b shr 4].code shl 8) or digits[b and 0xf].code
        }
        return table
    }
}
