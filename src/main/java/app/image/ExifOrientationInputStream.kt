/*
 * Wraps a stream so readers get its first two bytes, then every byte of EXIF_HEADER, then the
 * orientation byte, then the rest of the wrapped stream. bytesRead counts the bytes handed out and
 * is the only mutable state. Both read methods use it to choose where the next byte comes from.
 */
package app.image

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

// Inserts an EXIF APP1 segment carrying the given orientation after the first two bytes of the stream.
class ExifOrientationInputStream(inputStream: InputStream, orientation: Int) : FilterInputStream(inputStream) {

    val orientation: Byte
    /**
     * Counts output positions, so past the insert it runs 30 ahead of the wrapped stream's
     * position.
     */
    var bytesRead: Int = 0

    override fun markSupported(): Boolean {
        return false
    }

    override fun mark(readlimit: Int) {
        throw UnsupportedOperationException()
    }

    override fun reset() {
        throw UnsupportedOperationException()
    }

    @Throws(IOException::class)
    override fun read(): Int {
        // With the 29-byte header, positions 2 to 30 come from EXIF_HEADER[bytesRead - 2] and
        // position 31 is the orientation. Masking with 0xFF keeps a byte such as -1 from reading
        // as end of stream.
        val result = if (bytesRead >= 2 && bytesRead <= ORIENTATION_POSITION) {
            if (bytesRead == ORIENTATION_POSITION) {
                orientation.toInt()
            } else {
                EXIF_HEADER[bytesRead - 2].toInt() and 0xFF
            }
        } else {
            super.read()
        }
        if (result != -1) {
            bytesRead++
        }
        return result
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, byteOffset: Int, byteCount: Int): Int {
        val result: Int
        if (bytesRead > ORIENTATION_POSITION) {
            result = super.read(buffer, byteOffset, byteCount)
        } else if (bytesRead == ORIENTATION_POSITION) {
            buffer[byteOffset] = orientation
            result = 1
        } else if (bytesRead < 2) {
            // Capped at position 2, so the insert begins right after the first two bytes.
            result = super.read(buffer, byteOffset, 2 - bytesRead)
        } else {
            // At bytesRead 2 with byteCount 100, min(29, 100) copies the whole header, and the
            // next call yields the orientation alone.
            val numBytes = Math.min(ORIENTATION_POSITION - bytesRead, byteCount)
            System.arraycopy(EXIF_HEADER, bytesRead - 2, buffer, byteOffset, numBytes)
            result = numBytes
        }
        if (result > 0) {
            bytesRead += result
        }
        return result
    }

    @Throws(IOException::class)
    override fun skip(byteCount: Long): Long {
        val skipped = super.skip(byteCount)
        if (skipped > 0L) {
            bytesRead = (bytesRead + skipped).toInt()
        }
        return skipped
    }

    companion object {

        @JvmField
        val EXIF_HEADER = byteArrayOf(-1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0)
        @JvmField
        val ORIENTATION_POSITION = EXIF_HEADER.size + 2
    }

    init {
        if (orientation < -1 || orientation > 8) {
            throw IllegalArgumentException("Cannot add invalid orientation: ${orientation}")
        }
        this.orientation = orientation.toByte()
    }
}
