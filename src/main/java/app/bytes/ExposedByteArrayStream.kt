/*
 * Returns the internal buffer itself, not a copy; only its first size() bytes hold written data.
 */
package app.bytes

import java.io.ByteArrayOutputStream

class ExposedByteArrayStream(size: Int) : ByteArrayOutputStream(size) {
    fun getBuffer(): ByteArray = buf
}
