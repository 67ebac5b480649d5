/*
 * Tracks send windows and incoming frames. Its fields are typed Any?, and each constructor fills
 * them with different types. Each method casts the fields to the types it needs, so the window
 * methods need a FlowStream in streams, while onFramesReceived and notifyStreams need the
 * SyncEngine constructor's map and set. Calling a method on the wrong kind of controller throws
 * ClassCastException. Bytes beyond the open window wait in the stream buffer until incrementWindow
 * or flushStreams sends them.
 */
package app.transport

import buffer.adapter.ByteCount
import buffer.adapter.FlowStream
import buffer.adapter.FrameSink
import buffer.adapter.StreamTransport
import buffer.adapter.Transport
import bytes.Buffer
import checks.Checks
import documents.DocumentEventListener
import framing.Sink
import sync.Frame
import sync.StreamListener
import sync.StreamState
import sync.SyncEngine
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

class FlowController {

    @JvmField
    var windowSize: Int

    @JvmField
    val connection: Any?

    @JvmField
    val sink: Any?

    @JvmField
    val streams: Any?

    constructor(windowSize: Int, connection: String?, sink: String?, streams: List<*>?) {
        this.windowSize = windowSize
        this.connection = connection
        this.sink = sink
        this.streams = streams
    }

    /**
     * Starts both the controller and its connection-level FlowStream at a window of 65535.
     */
    constructor(connection: Transport?, sink: FrameSink?) {
        Checks.checkNotNull(connection, "transport")
        this.connection = connection
        this.sink = sink
        this.windowSize = 65535
        this.streams = FlowStream(this, 0, 65535, null)
    }

    constructor(adapter: SyncEngine) {
        this.streams = HashSet<DocumentEventListener>()
        this.windowSize = 1
        this.connection = adapter
        this.sink = HashMap<Any?, StreamState>()
        adapter.controller = this
    }

    fun writeData(outFinished: Boolean, stream: FlowStream, source: Buffer?, flush: Boolean) {
        Checks.checkNotNull(source, "source")
        // The usable window is the smaller of the stream's window and the connection's window.
        val min = Math.min(stream.window, (stream.parent.streams as FlowStream).window)
        val buffer = stream.buffer
        val hasPending = buffer.size > 0L
        val size = source!!.size.toInt()
        // Bytes go straight out only when nothing is already buffered, so new data never overtakes
        // queued data. For example, with windows of 10 and 40 and a 25-byte source, 10 bytes are
        // sent without the end flag and the rest is buffered.
        if (!hasPending && min >= size) {
            stream.send(source, size, outFinished)
        } else {
            if (!hasPending && min > 0) {
                stream.send(source, min, false)
            }
            buffer.move(source.size.toInt(), source)
            // The OR keeps an earlier end flag from being cleared.
            stream.endStream = outFinished or stream.endStream
        }
        if (flush) {
            try {
                (sink as Sink).flush()
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }
    }

    fun setInitialWindowSize(size: Int): Boolean {
        if (size < 0) {
            throw IllegalArgumentException("Invalid initial window size: $size")
        }
        // The change is applied to each stream, not the new size: going from 65535 to 60000
        // subtracts 5535 from every stream. The result is true only when the window grew.
        val delta = size - this.windowSize
        this.windowSize = size
        for (stream in (connection as StreamTransport).streams()) {
            stream.increment(delta)
        }
        return delta > 0
    }

    fun onFramesReceived(list: List<*>) {
        var onFrameReceived = false
        for (item in list) {
            val frame = item as Frame
            val id = frame.id
            val state = (sink as HashMap<*, *>)[id] as StreamState?
            if (state != null) {
                // Every listener is asked, even after one accepts, and lastFrame is updated for
                // any known id whether or not a listener accepted.
                for (listener in state.listeners as ArrayList<*>) {
                    if ((listener as StreamListener).accepts(frame)) {
                        onFrameReceived = true
                    }
                }
                state.lastFrame = frame
            }
        }
        // Listeners are notified once per batch, not once per frame.
        if (onFrameReceived) {
            notifyStreams()
        }
    }

    fun notifyStreams() {
        for (listener in streams as HashSet<*>) {
            (listener as DocumentEventListener).onChanged(null, null)
        }
    }

    fun incrementWindow(stream: FlowStream?, delta: Int) {
        // A null stream means the connection window changed, so flushStreams shares the new room
        // among all streams.
        if (stream == null) {
            (streams as FlowStream).increment(delta)
            flushStreams()
        } else {
            stream.increment(delta)
            val written = ByteCount(0)
            stream.emit(Math.min(stream.window, (stream.parent.streams as FlowStream).window), written)
            // The sink is flushed only when emit wrote bytes.
            if (written.count > 0) {
                try {
                    (sink as Sink).flush()
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
            }
        }
    }

    // Shares the connection window among the streams in random order, then writes what each got.
    fun flushStreams() {
        val transport = connection as StreamTransport
        val active = transport.streams()
        // Shuffling the list view also reorders the array it wraps.
        Collections.shuffle(active.asList())
        var remaining = (streams as FlowStream).window
        var length = active.size
        while (length > 0 && remaining > 0) {
            // Each pass offers an even share, rounded up: 100 bytes over 3 streams gives 34 each.
            val share = Math.ceil((remaining.toFloat() / length).toDouble()).toInt()
            var next = 0
            var index = 0
            while (index < length && remaining > 0) {
                val stream = active[index]
                val window = stream.window
                val buffer = stream.buffer
                // A stream takes no more than its sendable bytes (the smaller of window and
                // buffer, minus pending), the share, or what remains. With 100 left, A holding 20
                // bytes takes 20 and drops out, while B and C with large windows take 34 each,
                // leaving 12. The next pass gives B and C 6 each.
                val min = Math.min(remaining, Math.min(Math.max(0, Math.min(window, buffer.size.toInt())) - stream.pending, share))
                if (min > 0) {
                    stream.pending += min
                    remaining -= min
                }
                // Streams that can still take bytes are packed to the front for the next pass.
                if (Math.max(0, Math.min(stream.window, buffer.size.toInt())) - stream.pending > 0) {
                    active[next] = stream
                    next++
                }
                index++
            }
            length = next
        }
        val written = ByteCount(0)
        for (stream in transport.streams()) {
            // Sharing only records amounts in pending; the bytes are written here and pending is
            // reset to 0.
            stream.emit(stream.pending, written)
            stream.pending = 0
        }
        if (written.count > 0) {
            try {
                (this.sink as Sink).flush()
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }
    }
}
