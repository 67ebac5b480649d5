/*
 * Adapts a SegmentedBuffer to the ReadableBufferBase read API. Every read consumes bytes from the
 * front of the same wrapped buffer, and end-of-data EOFExceptions are rethrown as
 * IndexOutOfBoundsException. close clears whatever is left.
 */
package buffer.adapter

import java.io.EOFException
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import readable.ReadableBufferBase
import segments.Bounds
import segments.SegmentPool
import segments.SegmentedBuffer

class BufferSource(val buffer: SegmentedBuffer) : ReadableBufferBase() {

    /**
     * Builds a new SegmentedBuffer by writing byteCount bytes from this buffer into it, and
     * returns that as a separate BufferSource.
     */
    override fun readBuffer(byteCount: Int): ReadableBufferBase {
        val result = SegmentedBuffer()
        result.write(byteCount.toLong(), buffer)
        return BufferSource(result)
    }

    override fun readableBytes() = buffer.size.toInt()

    override fun readUnsignedByte() = try {
        buffer.readByte().toInt() and 0xff
    } catch (e: EOFException) {
        throw IndexOutOfBoundsException(e.message)
    }

    override fun skipBytes(byteCount: Int) {
        try {
            buffer.skip(byteCount.toLong())
        } catch (e: EOFException) {
            throw IndexOutOfBoundsException(e.message)
        }
    }

    /**
     * Loops because one read call may fill fewer bytes than asked. For example, asking for 10
     * bytes can return 6 and then 4, with offset and count moving after each call. A -1 means the
     * buffer ran dry before byteCount bytes arrived.
     */
    override fun readBytes(offset: Int, bytes: ByteArray, byteCount: Int) {
        var _offset = offset
        var _byteCount = byteCount
        while (_byteCount > 0) {
            val read = buffer.read(bytes, _offset, _byteCount)
            if (read == -1) throw IndexOutOfBoundsException("EOF trying to read $_byteCount bytes")
            _byteCount -= read
            _offset += read
        }
    }

    @Throws(IOException::class)
    override fun readBytesToStream(outputStream: OutputStream, byteCount: Int) {
        var remaining = byteCount.toLong()
        val buffer = buffer
        // Fails before copying anything if byteCount is larger than buffer.size. This keeps
        // segment!! non-null for as long as bytes remain.
        Bounds.checkOffsetAndCount(buffer.size, 0L, remaining)
        var segment = buffer.head
        while (remaining > 0) {
            val c = segment!!
            val toCopy = minOf(remaining, (c.limit - c.pos).toLong()).toInt()
            outputStream.write(c.data, c.pos, toCopy)
            // Consumes straight from the segments, so pos and size are updated by hand. A segment
            // that is fully drained is popped, head moves to the next one, and the drained segment
            // goes back to the SegmentPool.
            c.pos += toCopy
            buffer.size -= toCopy.toLong()
            remaining -= toCopy.toLong()
            if (c.pos == c.limit) {
                val next = c.pop()
                buffer.head = next
                SegmentPool.recycle(c)
                segment = next
            }
        }
    }

    override fun readBytesToBuffer(byteBuffer: ByteBuffer) {
        throw UnsupportedOperationException()
    }

    override fun close() {
        buffer.clear()
    }
}
