package app.uuid

import hex.HexTables

/**
 * Core UUID encoding/decoding logic.
 */
open class UuidCodec : UuidDefaults() {
    companion object {
        @JvmStatic
        fun expectHyphenAt(i: Int, input: String) {
            // A bad index throws before the hyphen check runs; a wrong character throws
            // IllegalArgumentException.
            require(input[i] == '-') {
                "Expected '-' (hyphen) at index $i, but was '${input[i]}'"
            }
        }

        @JvmStatic
        fun putLongBytes(value: Long, dest: ByteArray, destPos: Int, byteCount: Int) {
            var v = value
            // Writes backwards from the end, so the lowest byte of value lands in the last two
            // characters. For byteCount 2, chars fill destPos..destPos+3.
            var i = destPos + byteCount * 2
            repeat(byteCount) {
                val byteVal = (v and 0xff).toInt()
                // Each table entry packs two hex characters: the first digit in the high byte, the second in the low byte
                val hexPair = HexTables.BYTE_TO_HEX_DIGITS[byteVal]
                // The low byte of hexPair is the second digit and goes to the right-hand slot.
                dest[i - 1] = hexPair.toByte()
                i -= 2
                dest[i] = (hexPair shr 8).toByte()
                // Shift to the next higher byte, which belongs two characters further left.
                v = v shr 8
            }
        }

    }
}
