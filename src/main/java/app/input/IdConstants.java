/*
 * Declares twelve long constants and fills them in one static initializer. The block calls
 * ColorMath.toLong on a long run of ints, interleaved with EquationFormatter.prepare calls that
 * each take five ints. The JVM runs these calls in source order the first time the class is
 * initialized, and they run only that once. The kept results are public and final, so callers read
 * them directly and compare them through isSameKey.
 */
package app.input;

import format.EquationFormatter;
import math.ColorMath;

/**
 * Being abstract, the class cannot be created with new; it serves only as a holder for static
 * members.
 */
public abstract class IdConstants {
    /**
     * MARKER is a shared instance that carries no state, because the Marker constructor discards
     * its argument.
     */
    public static final Marker MARKER = new Marker(0);
    /**
     * Each ID_ field is final and is assigned exactly once in the static block below. It keeps the
     * toLong result for the int in its own name, for example ID_4 holds toLong(4).
     */
    public static final long ID_4;
    public static final long ID_19;
    public static final long ID_20;
    public static final long ID_21;
    public static final long ID_22;
    public static final long ID_23;
    public static final long ID_61;
    public static final long ID_66;
    public static final long ID_111;
    public static final long ID_92;
    public static final long ID_93;
    public static final long ID_160;

    // Every id is computed once here; only some of the results are kept.
    static {
        // The results of these toLong calls are dropped, so any effect these lines have comes only
        // from the calls themselves.
        ColorMath.toLong(0);
        ColorMath.toLong(1);
        ColorMath.toLong(2);
        ColorMath.toLong(3);
        ID_4 = ColorMath.toLong(4);
        // Each prepare call takes its five ints as one group; the groups mix values far apart, for
        // example 280 to 283 with 5.
        EquationFormatter.prepare(259, 260, 261, 262, 263);
        EquationFormatter.prepare(280, 281, 282, 283, 5);
        ColorMath.toLong(6);
        ID_19 = ColorMath.toLong(19);
        ID_20 = ColorMath.toLong(20);
        ID_21 = ColorMath.toLong(21);
        ID_22 = ColorMath.toLong(22);
        ID_23 = ColorMath.toLong(23);
        EquationFormatter.prepare(268, 269, 270, 271, 24);
        EquationFormatter.prepare(25, 26, 27, 28, 7);
        EquationFormatter.prepare(8, 9, 10, 11, 12);
        EquationFormatter.prepare(13, 14, 15, 16, 81);
        EquationFormatter.prepare(69, 17, 70, 18, 29);
        EquationFormatter.prepare(30, 31, 32, 33, 34);
        EquationFormatter.prepare(35, 36, 37, 38, 39);
        EquationFormatter.prepare(40, 41, 42, 43, 44);
        EquationFormatter.prepare(45, 46, 47, 48, 49);
        EquationFormatter.prepare(50, 51, 52, 53, 54);
        EquationFormatter.prepare(55, 56, 57, 58, 59);
        ColorMath.toLong(60);
        ID_61 = ColorMath.toLong(61);
        ColorMath.toLong(62);
        ColorMath.toLong(63);
        ColorMath.toLong(64);
        ColorMath.toLong(65);
        ID_66 = ColorMath.toLong(66);
        ColorMath.toLong(67);
        // toLong(112) runs before ID_111 is assigned. Moving lines here changes the call order,
        // which matters only if these methods have side effects.
        ColorMath.toLong(112);
        ID_111 = ColorMath.toLong(111);
        EquationFormatter.prepare(113, 114, 115, 116, 117);
        EquationFormatter.prepare(118, 119, 120, 121, 122);
        EquationFormatter.prepare(123, 124, 277, 278, 279);
        EquationFormatter.prepare(68, 71, 72, 76, 73);
        EquationFormatter.prepare(74, 75, 77, 78, 79);
        ColorMath.toLong(80);
        ColorMath.toLong(82);
        ColorMath.toLong(83);
        ColorMath.toLong(84);
        ID_92 = ColorMath.toLong(92);
        ID_93 = ColorMath.toLong(93);
        EquationFormatter.prepare(94, 95, 96, 97, 98);
        EquationFormatter.prepare(99, 100, 101, 102, 103);
        EquationFormatter.prepare(104, 105, 106, 107, 108);
        EquationFormatter.prepare(109, 110, 188, 189, 190);
        EquationFormatter.prepare(191, 192, 193, 194, 195);
        EquationFormatter.prepare(196, 197, 198, 199, 200);
        EquationFormatter.prepare(201, 202, 203, 125, 131);
        EquationFormatter.prepare(132, 133, 134, 135, 136);
        EquationFormatter.prepare(137, 138, 139, 140, 141);
        EquationFormatter.prepare(142, 143, 144, 145, 146);
        EquationFormatter.prepare(147, 148, 149, 150, 151);
        EquationFormatter.prepare(152, 153, 154, 155, 156);
        ColorMath.toLong(157);
        ColorMath.toLong(158);
        ColorMath.toLong(159);
        ID_160 = ColorMath.toLong(160);
        EquationFormatter.prepare(161, 162, 163, 126, 127);
        EquationFormatter.prepare(85, 86, 130, 87, 88);
        EquationFormatter.prepare(89, 90, 128, 222, 129);
        EquationFormatter.prepare(226, 272, 273, 274, 275);
        EquationFormatter.prepare(91, 164, 165, 166, 167);
        EquationFormatter.prepare(168, 169, 170, 171, 172);
        EquationFormatter.prepare(173, 174, 175, 176, 177);
        EquationFormatter.prepare(178, 179, 180, 181, 182);
        EquationFormatter.prepare(183, 184, 185, 186, 187);
        EquationFormatter.prepare(204, 205, 206, 207, 208);
        EquationFormatter.prepare(209, 210, 211, 212, 213);
        EquationFormatter.prepare(214, 215, 216, 217, 218);
        EquationFormatter.prepare(219, 220, 221, 223, 224);
        EquationFormatter.prepare(276, 225, 229, 230, 231);
        EquationFormatter.prepare(232, 233, 234, 235, 236);
        EquationFormatter.prepare(237, 238, 239, 240, 241);
        EquationFormatter.prepare(242, 243, 244, 245, 246);
        EquationFormatter.prepare(247, 248, 249, 250, 251);
        EquationFormatter.prepare(252, 253, 254, 255, 256);
        EquationFormatter.prepare(257, 258, 264, 265, 266);
        EquationFormatter.prepare(267, 284, 285, 286, 287);
        // This is the last call in the block; after it, every final field has a value and class
        // initialization completes.
        ColorMath.toLong(288);
    }

    /**
     * The keys are compared with plain ==, so only identical long values match and no
     * normalization is applied. For example, isSameKey(ID_4, ID_4) is true.
     */
    public static final boolean isSameKey(long key, long other) {
        return key == other;
    }
}
