/*
 * Immutable 128-bit identifier held as two longs, equal and hashed by both halves and printed as
 * 36 characters with dashes. When serialized, writeReplace puts a Uuid2 carrying the same two
 * halves in its place.
 */
package app.uuid;

import java.nio.charset.StandardCharsets;

import java.io.Serializable;

public final class Uuid implements Serializable {
    public static final NilMarker NIL_MARKER = new NilMarker(0);
    public static final Uuid NIL = new Uuid(0L, 0L);

    public final long mostSignificantBits;
    public final long leastSignificantBits;

    public Uuid(long mostSignificantBits, long leastSignificantBits) {
        this.mostSignificantBits = mostSignificantBits;
        this.leastSignificantBits = leastSignificantBits;
    }

    private final Object writeReplace() {
        return new Uuid2(mostSignificantBits, leastSignificantBits);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Uuid)) return false;
        Uuid other = (Uuid) obj;
        return mostSignificantBits == other.mostSignificantBits
                && leastSignificantBits == other.leastSignificantBits;
    }

    @Override
    public final int hashCode() {
        long xor = mostSignificantBits ^ leastSignificantBits;
        // Folds the 64-bit xor of both halves into 32 bits by xoring its low and high words.
        return (int) xor ^ (int) (xor >> 32);
    }

    @Override
    public final String toString() {
        // Dashes at 8, 13, 18 and 23 split the 36 characters into groups of 8, 4, 4, 4 and 12.
        byte[] bytes = new byte[36];

        // Each call writes the low bytes of the shifted value. The low 6 bytes of lsb fill 24 to
        // 35, and its top 2 bytes fill 19 to 22. The low, middle and top parts of msb fill 14 to
        // 17, 9 to 12 and 0 to 7.
        long lsb = leastSignificantBits;
        UuidCodec.putLongBytes(lsb >>> 0, bytes, 24, 6);
        bytes[23] = '-';
        UuidCodec.putLongBytes(lsb >>> 48, bytes, 19, 2);
        bytes[18] = '-';

        long msb = mostSignificantBits;
        UuidCodec.putLongBytes(msb >>> 0, bytes, 14, 2);
        bytes[13] = '-';
        UuidCodec.putLongBytes(msb >>> 16, bytes, 9, 2);
        bytes[8] = '-';
        UuidCodec.putLongBytes(msb >>> 32, bytes, 0, 4);

        return new String(bytes, StandardCharsets.UTF_8);
    }
}
