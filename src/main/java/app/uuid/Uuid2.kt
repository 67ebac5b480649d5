package app.uuid

import java.io.Externalizable
import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectOutput

class Uuid2(
    var mostSigBits: Long,
    var leastSigBits: Long
): Externalizable {
    // Public no-arg constructor required for Externalizable
    constructor() : this(0L, 0L)

    /**
     * Called after deserialization to return the cached instance
     * if it's the nil UUID.
     */
    private fun readResolve(): Any {
        // Nil bits map to the shared Uuid.NIL; any other value gets a fresh Uuid.
        return if (mostSigBits == 0L && leastSigBits == 0L) Uuid.NIL else Uuid(
            mostSigBits,
            leastSigBits
        )

    }

    /**
     * Read the UUID fields from the stream.
     */
    @Throws(IOException::class)
    override fun readExternal(input: ObjectInput) {
        // Read order must match writeExternal: most significant, then least significant.
        mostSigBits = input.readLong()
        leastSigBits = input.readLong()
    }

    /**
     * Write the UUID fields to the stream.
     */
    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        // Fixed 16-byte layout that readExternal relies on.
        output.writeLong(mostSigBits)
        output.writeLong(leastSigBits)
    }

}
