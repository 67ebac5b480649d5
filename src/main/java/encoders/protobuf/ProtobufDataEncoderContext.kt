/*
 * Serializes values into protocol buffer wire format on an output stream. Each field is a key
 * varint (field number shifted left three bits, ORed with the wire type) followed by its payload.
 * The d_2 entry points pass values to encodeInt, encodeLong, encodeDouble or encodeObject, and
 * encodeObject dispatches on the runtime type. Nested messages go through encodeWithLength, which
 * swaps the shared out stream to measure a payload before writing it for real. A true force flag
 * drops zero, empty and zero-length values.
 */
package encoders.protobuf

import com.google.firebase.encoders.EncodingException
import encoders.protobuf.config.ProtobufTagConfig
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import k5.a_2
import k5.b_2
import reflect.c_2
import k5.d_2
import androidx.activity.e_2
import kotlin.jvm.internal.s_2

class ProtobufDataEncoderContext(
    outputStream: ByteArrayOutputStream,
    val objectEncoders: Map<Class<*>, c_2>,
    val valueEncoders: Map<Class<*>, e_2>,
    val fallbackEncoder: c_2
) : d_2 {

    /**
     * The stream every write goes to. encodeWithLength replaces it with a counting stream for the
     * measuring pass and restores it afterwards, so it does not stay fixed to the constructor
     * argument.
     */
    var out: OutputStream = outputStream

    companion object {
        val UTF_8: Charset = Charset.forName("UTF-8")

        val KEY_DESCRIPTOR: b_2 = b_2(
            "key",
            s_2.m(
                s_2.l(ProtobufFieldConfig::class.java, ProtobufFieldConfigBuilder().also { it.tag = 1 }.build())
            )
        )
        val VALUE_DESCRIPTOR: b_2 = b_2(
            "value",
            s_2.m(
                s_2.l(ProtobufFieldConfig::class.java, ProtobufFieldConfigBuilder().also { it.tag = 2 }.build())
            )
        )

        val DEFAULT_CONFIG = ProtobufTagConfig(1)

        /**
         * Reads the tag from the ProtobufFieldConfig held in the descriptor's b map. A descriptor
         * without that config cannot be written and raises EncodingException.
         */
        fun getFieldNumber(field: b_2): Int {
            val annotation = field.b[ProtobufFieldConfig::class.java] as ProtobufFieldConfig?
                ?: throw EncodingException("Field has no @Protobuf config")
            return annotation.tag
        }
    }

    /**
     * Context reused for values written by value encoders.
     */
    val pendingContext = BufferedEncoderContext(this)

    /**
     * Each d_2 override passes force as true, so a zero or false value writes nothing. Each
     * returns this so calls can be chained.
     */
    override fun a(field: b_2, value: Boolean): d_2 {
        encodeInt(field, if (value) 1 else 0, /*force=*/true)
        return this
    }

    override fun b(field: b_2, value: Int): d_2 {
        encodeInt(field, value, /*force=*/true)
        return this
    }

    override fun c(field: b_2, value: Long): d_2 {
        encodeLong(field, value, /*force=*/true)
        return this
    }

    override fun d(field: b_2, value: Double): d_2 {
        encodeDouble(field, value, /*force=*/true)
        return this
    }

    override fun g(field: b_2, value: Any?): d_2 {
        encodeObject(field, value, /*force=*/true)
        return this
    }

    fun encodeDouble(field: b_2, value: Double, force: Boolean) {
        // With force set, 0.0 is skipped, and so is -0.0, which compares equal to it. The payload
        // is the eight IEEE bytes in little-endian order.
        if (force && value == 0.0) return
        // wire type 1 (64-bit) for doubles
        writeVarInt32(((getFieldNumber(field) shl 3) or 1))
        out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array())
    }

    fun encodeInt(field: b_2, value: Int, force: Boolean) {
        if (force && value == 0) return // Ints with a 0 value are treated as the default and skipped.
        val annotation = field.b[ProtobufFieldConfig::class.java] as ProtobufFieldConfig?
            ?: throw EncodingException("Field has no @Protobuf config")
        val encoding = annotation.type
        val tag = annotation.tag
        // Example for tag 3: DEFAULT and SIGNED write the key byte 0x18, while FIXED writes 0x1D
        // followed by four little-endian bytes.
        when (encoding) {
            ProtobufType.DEFAULT, ProtobufType.SIGNED -> {
                // wire type is 0 (varint) for DEFAULT/SIGNED
                writeVarInt32(tag shl 3)
                if (encoding == ProtobufType.DEFAULT) {
                    // A negative int goes through writeVarInt32's unsigned shift, so it takes five
                    // bytes.
                    writeVarInt32(value)
                } else {
                    // Zigzag keeps small magnitudes short: 0→0, -1→1, 1→2, -2→3, because shr 31
                    // yields all ones for negatives.
                    writeVarInt32((value shl 1) xor (value shr 31))
                }
            }
            ProtobufType.FIXED -> {
                // wire type 5 = 32-bit
                writeVarInt32((tag shl 3) or 5)
                out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array())
            }
        }
    }

    fun encodeLong(field: b_2, value: Long, force: Boolean) {
        if (force && value == 0L) return // Longs with a 0 value are treated as the default and skipped.
        val annotation = field.b[ProtobufFieldConfig::class.java] as ProtobufFieldConfig?
            ?: throw EncodingException("Field has no @Protobuf config")
        val encoding = annotation.type
        val tag = annotation.tag
        when (encoding) {
            ProtobufType.DEFAULT, ProtobufType.SIGNED -> {
                //  wire type is 0 (varint) for DEFAULT/SIGNED
                writeVarInt32(tag shl 3)
                if (encoding == ProtobufType.DEFAULT) {
                    // Negative longs take the full ten bytes here.
                    writeVarInt64(value)
                } else {
                    // 64-bit zigzag: shr 63 spreads the sign bit, so -3 becomes 5.
                    writeVarInt64((value shl 1) xor (value shr 63))
                }
            }
            ProtobufType.FIXED -> {
                // wire type is 1 (64-bit) for FIXED
                writeVarInt32(((tag shl 3) or 1))
                out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array())
            }
        }
    }

    fun encodeObject(field: b_2, o: Any?, force: Boolean) {
        if (o == null) return // Null objects are treated as the default and skipped.
        // Branch order matters: Double and Float are tested before the general Number branch,
        // which would otherwise send them through toLong and drop the fraction.
        when (o) {
            is CharSequence -> {
                if (force && o.isEmpty()) return // Empty strings are treated as the default and skipped.
                // wire type 2 (length-delim)
                writeVarInt32(((getFieldNumber(field) shl 3) or 2))
                val bytes = o.toString().toByteArray(UTF_8)
                writeVarInt32(bytes.size)
                out.write(bytes)
            }
            is Collection<*> -> {
                // Elements are written one by one under the same field number with force false, so
                // zeros and empty strings inside a collection are kept. Nested collections are
                // flattened into the same field.
                for (value in o) {
                    encodeObject(field, value, /*force=*/false)
                }
            }
            is Map<*, *> -> {
                for (entry in o.entries) {
                    // Each entry becomes its own length-delimited submessage under this field,
                    // encoded by DEFAULT_CONFIG. With force false, even an entry that measures
                    // zero bytes is written.
                    encodeWithLength(DEFAULT_CONFIG, field, entry, /*force=*/false)
                }
            }
            is Double -> {
                encodeDouble(field, o, force)
            }
            is Float -> {
                if (force && o == 0f) return
                // wire type is always 32-bit/5 for Float
                writeVarInt32(((getFieldNumber(field) shl 3) or 5))
                out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(o).array())
            }
            is Number -> {
                // Int, Long, Short, Byte and other Number types are widened to Long, so a boxed
                // Int takes the 64-bit varint path.
                encodeLong(field, o.toLong(), force)
            }
            is Boolean -> {
                // Boxed booleans follow the caller's force, unlike the d_2 entry a, which always
                // forces.
                encodeInt(field, if (o) 1 else 0, force)
            }
            is ByteArray -> {
                if (force && o.isEmpty()) return // Empty byte arrays are treated as the default and skipped.
                // wire type is always 2 (length-delim) for byte arrays
                writeVarInt32(((getFieldNumber(field) shl 3) or 2))
                writeVarInt32(o.size)
                out.write(o)
            }
            else -> {
                // Encoders are looked up by the exact runtime class, so a subclass of a registered
                // type does not match and falls through to the later checks.
                val objectEncoder = objectEncoders[o::class.java]
                if (objectEncoder != null) {
                    encodeWithLength(objectEncoder, field, o, force)
                } else {
                    val valueEncoder: e_2? = valueEncoders[o::class.java]
                    if (valueEncoder != null) {
                        // The shared pendingContext is reset before every value encoder call, so
                        // state from its previous use does not carry into this one.
                        pendingContext.encoded = false
                        pendingContext.field = field
                        pendingContext.skipDefault = force
                        valueEncoder.a(o, pendingContext)
                    } else if (o is ProtoEnum) {
                        // Enums are written with force true whatever the caller passed, so number
                        // 0 or the first constant is never written.
                        encodeInt(field, o.getNumber(), /*force=*/true)
                    } else if (o is Enum<*>) {
                        encodeInt(field, o.ordinal, /*force=*/true)
                    } else {
                        // Anything not matched above goes to fallbackEncoder as a nested message.
                        encodeWithLength(fallbackEncoder, field, o, force)
                    }
                }
            }
        }
    }

    /**
     * Writes a length-delimited field; the length is measured first by encoding into a counting stream.
     */
    fun encodeWithLength(encoder: c_2, field: b_2, value: Any?, force: Boolean) {
        // First pass: the encoder writes into a LengthCountingStream, so only the byte count is
        // kept. out is restored in finally even if the encoder throws.
        val length = LengthCountingStream().use { segmentOut ->
            val parent = out
            out = segmentOut
            try {
                encoder.a(value, this)
            } finally {
                out = parent
            }
            segmentOut.count
        }
        // Second pass: the encoder runs again against the real stream, so it must produce the same
        // bytes both times or the written length will not match. With force set, an empty
        // submessage is omitted entirely.
        if (!force || length != 0L) {
            // wire type is 2 (length-delim) for nested messages
            writeVarInt32(((getFieldNumber(field) shl 3) or 2))
            writeVarInt64(length)
            encoder.a(value, this)
        }
    }

    /**
     * Encode an integer as a VarInt
     */
    fun writeVarInt32(intValue: Int) {
        var value = intValue
        // The mask test checks for bits above the low seven. Each loop emits seven bits, low bits
        // first, with the continuation bit 0x80 set. Example: 300 is written as 0xAC 0x02. ushr
        // makes negative values stop after five bytes.
        while ((value and 0x7F.inv()) != 0) {
            out.write((value and 0x7F) or 0x80)
            value = value ushr 7
        }
        out.write(value and 0x7F)
    }

    /**
     * Encode a long as a VarInt
     */
    fun writeVarInt64(longValue: Long) {
        var value = longValue
        // Same scheme for 64 bits, taking at most ten bytes, which every negative value needs.
        while ((value and 0x7FL.inv()) != 0L) {
            out.write((value.toInt() and 0x7F) or 0x80)
            value = value ushr 7
        }
        out.write(value.toInt() and 0x7F)
    }
}
