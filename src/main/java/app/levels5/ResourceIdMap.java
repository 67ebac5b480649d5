/*
 * Builds a static table from integer codes to int values, once, during class initialisation, and
 * exposes it as idMap, an Android SparseIntArray. The codes fall in blocks: 1–52, 101–142,
 * 201–220, 301–328, 401–443, 501–546, 601–649, 801–843 and 11111–11113. Every block is contiguous
 * and no key repeats, giving 326 entries in all. Many codes share a value, so the table is
 * many-to-one and a value cannot be traced back to a single code. The class has no lookup method
 * of its own, so callers use SparseIntArray.get directly. That call returns 0 for an unmapped code
 * unless the caller passes a default.
 */
package app.levels5;

import android.util.SparseIntArray;

/**
 * Maps a numeric code to a resource id.
 */
public final class ResourceIdMap {
    /**
     * This initialiser runs before the static block below, because static initialisers execute in
     * textual order. At that moment idMap is still null, so the constructor must not read it.
     */
    public static final ResourceIdMap INSTANCE = new ResourceIdMap();
    /**
     * Lookups binary-search the sorted keys, so a get over the 326 entries takes about nine
     * comparisons at most.
     */
    public static final SparseIntArray idMap;

    static {
        // Entries are put in mixed order, but SparseIntArray re-sorts its keys on each put, so
        // insertion order does not change any lookup. No key is put twice. A repeated key would
        // silently replace the earlier value.
        SparseIntArray sparseIntArray = new SparseIntArray();
        // The first block covers every code from 1 to 52. Codes 7, 13, 30, 37, 44 and 51 all map
        // to 2131166752. Codes 3, 12, 19, 27, 32, 38 and 43 all map to 2131166766. Changing one
        // shared value therefore means editing each line that repeats it.
        sparseIntArray.put(7, 2131166752);
        sparseIntArray.put(2, 2131166835);
        sparseIntArray.put(3, 2131166766);
        sparseIntArray.put(4, 2131166834);
        sparseIntArray.put(5, 2131166769);
        sparseIntArray.put(6, 2131166812);
        sparseIntArray.put(13, 2131166752);
        sparseIntArray.put(12, 2131166766);
        sparseIntArray.put(9, 2131166767);
        sparseIntArray.put(19, 2131166766);
        sparseIntArray.put(14, 2131166812);
        sparseIntArray.put(20, 2131166769);
        sparseIntArray.put(30, 2131166752);
        sparseIntArray.put(27, 2131166766);
        sparseIntArray.put(15, 2131166835);
        sparseIntArray.put(32, 2131166766);
        sparseIntArray.put(17, 2131166834);
        sparseIntArray.put(18, 2131166767);
        sparseIntArray.put(38, 2131166766);
        sparseIntArray.put(28, 2131166769);
        sparseIntArray.put(21, 2131166762);
        // Code 1 maps to 2131166828. Codes 22 and 48 in this block, and 201, 208, 216, 327 and 328
        // in later blocks, map there too, so shared values cross block boundaries.
        sparseIntArray.put(1, 2131166828);
        sparseIntArray.put(11, 2131166753);
        sparseIntArray.put(8, 2131166832);
        sparseIntArray.put(10, 2131166846);
        sparseIntArray.put(26, 2131166834);
        sparseIntArray.put(43, 2131166766);
        sparseIntArray.put(39, 2131166769);
        sparseIntArray.put(29, 2131166762);
        sparseIntArray.put(22, 2131166828);
        sparseIntArray.put(31, 2131166835);
        sparseIntArray.put(35, 2131166769);
        sparseIntArray.put(24, 2131166832);
        sparseIntArray.put(34, 2131166812);
        sparseIntArray.put(23, 2131166753);
        sparseIntArray.put(36, 2131166754);
        sparseIntArray.put(33, 2131166832);
        sparseIntArray.put(16, 2131166847);
        sparseIntArray.put(45, 2131166769);
        sparseIntArray.put(37, 2131166752);
        sparseIntArray.put(41, 2131166765);
        sparseIntArray.put(42, 2131166835);
        sparseIntArray.put(25, 2131166780);
        sparseIntArray.put(44, 2131166752);
        sparseIntArray.put(40, 2131166832);
        sparseIntArray.put(46, 2131166775);
        sparseIntArray.put(47, 2131166830);
        sparseIntArray.put(48, 2131166828);
        sparseIntArray.put(49, 2131166753);
        sparseIntArray.put(50, 2131166851);
        sparseIntArray.put(51, 2131166752);
        sparseIntArray.put(52, 2131166840);
        // The second block covers codes 101 to 142 with no gaps. Value 2131166796 is shared by
        // 104, 109, 115, 123, 129 and 138, and again by 841 and 842 near the end of the table.
        sparseIntArray.put(101, 2131166789);
        sparseIntArray.put(102, 2131166787);
        sparseIntArray.put(103, 2131166858);
        sparseIntArray.put(104, 2131166796);
        sparseIntArray.put(113, 2131166860);
        sparseIntArray.put(106, 2131166841);
        sparseIntArray.put(107, 2131166827);
        sparseIntArray.put(108, 2131166860);
        sparseIntArray.put(114, 2131166841);
        sparseIntArray.put(121, 2131166827);
        sparseIntArray.put(111, 2131166789);
        sparseIntArray.put(112, 2131166787);
        sparseIntArray.put(124, 2131166858);
        sparseIntArray.put(127, 2131166841);
        sparseIntArray.put(115, 2131166796);
        // Value 2131166862 appears nineteen times: for 116, 126, 135, 404, 410, 419, 430, 502,
        // 505, 512, 517, 524, 537, 606, 629, 639, 643, 830 and 835.
        sparseIntArray.put(116, 2131166862);
        sparseIntArray.put(117, 2131166759);
        sparseIntArray.put(122, 2131166789);
        sparseIntArray.put(119, 2131166836);
        sparseIntArray.put(120, 2131166855);
        sparseIntArray.put(110, 2131166819);
        sparseIntArray.put(118, 2131166785);
        sparseIntArray.put(123, 2131166796);
        sparseIntArray.put(105, 2131166778);
        sparseIntArray.put(125, 2131166787);
        sparseIntArray.put(126, 2131166862);
        sparseIntArray.put(109, 2131166796);
        sparseIntArray.put(128, 2131166785);
        sparseIntArray.put(129, 2131166796);
        sparseIntArray.put(130, 2131166819);
        sparseIntArray.put(131, 2131166842);
        sparseIntArray.put(132, 2131166781);
        sparseIntArray.put(133, 2131166837);
        sparseIntArray.put(134, 2131166755);
        sparseIntArray.put(135, 2131166862);
        sparseIntArray.put(136, 2131166827);
        sparseIntArray.put(137, 2131166750);
        sparseIntArray.put(138, 2131166796);
        // Codes 139 and 140 share one value, and so do 141 and 142. The closing codes of a block
        // pair up this way again in later blocks: 217/218, 219/220, 324/325, 545/546 and 838/839.
        sparseIntArray.put(139, 2131166760);
        sparseIntArray.put(140, 2131166760);
        sparseIntArray.put(141, 2131166856);
        sparseIntArray.put(142, 2131166856);
        // The third block covers codes 201 to 220. Some are listed out of order, such as 212 and
        // 205, but the range is still complete.
        sparseIntArray.put(203, 2131166821);
        sparseIntArray.put(202, 2131166781);
        sparseIntArray.put(201, 2131166828);
        sparseIntArray.put(204, 2131166852);
        sparseIntArray.put(212, 2131166781);
        sparseIntArray.put(206, 2131166751);
        sparseIntArray.put(207, 2131166781);
        sparseIntArray.put(208, 2131166828);
        sparseIntArray.put(209, 2131166779);
        sparseIntArray.put(210, 2131166820);
        sparseIntArray.put(211, 2131166777);
        sparseIntArray.put(205, 2131166765);
        sparseIntArray.put(213, 2131166820);
        sparseIntArray.put(214, 2131166837);
        sparseIntArray.put(215, 2131166765);
        sparseIntArray.put(216, 2131166828);
        sparseIntArray.put(217, 2131166849);
        sparseIntArray.put(218, 2131166849);
        sparseIntArray.put(219, 2131166854);
        sparseIntArray.put(220, 2131166854);
        // The fourth block covers codes 301 to 328. Codes 303, 312 and 317 share 2131166764, and
        // codes 304, 311 and 318 share 2131166762, the same value as codes 21 and 29.
        sparseIntArray.put(301, 2131166757);
        sparseIntArray.put(302, 2131166763);
        sparseIntArray.put(303, 2131166764);
        sparseIntArray.put(307, 2131166861);
        sparseIntArray.put(306, 2131166856);
        sparseIntArray.put(304, 2131166762);
        sparseIntArray.put(305, 2131166843);
        sparseIntArray.put(312, 2131166764);
        sparseIntArray.put(308, 2131166770);
        sparseIntArray.put(309, 2131166800);
        sparseIntArray.put(310, 2131166843);
        sparseIntArray.put(311, 2131166762);
        sparseIntArray.put(317, 2131166764);
        sparseIntArray.put(314, 2131166861);
        sparseIntArray.put(315, 2131166800);
        sparseIntArray.put(316, 2131166756);
        sparseIntArray.put(313, 2131166856);
        sparseIntArray.put(318, 2131166762);
        sparseIntArray.put(319, 2131166843);
        sparseIntArray.put(320, 2131166800);
        sparseIntArray.put(321, 2131166770);
        sparseIntArray.put(322, 2131166763);
        sparseIntArray.put(323, 2131166784);
        sparseIntArray.put(324, 2131166781);
        sparseIntArray.put(325, 2131166781);
        sparseIntArray.put(326, 2131166770);
        sparseIntArray.put(327, 2131166828);
        sparseIntArray.put(328, 2131166828);
        // The fifth block covers codes 401 to 443. Code 401 is put only after 433, yet the sorted
        // insert places it first among these keys.
        sparseIntArray.put(403, 2131166864);
        sparseIntArray.put(404, 2131166862);
        sparseIntArray.put(402, 2131166839);
        sparseIntArray.put(410, 2131166862);
        sparseIntArray.put(409, 2131166841);
        sparseIntArray.put(427, 2131166850);
        sparseIntArray.put(419, 2131166862);
        sparseIntArray.put(408, 2131166838);
        sparseIntArray.put(405, 2131166837);
        sparseIntArray.put(407, 2131166789);
        sparseIntArray.put(411, 2131166839);
        sparseIntArray.put(412, 2131166841);
        sparseIntArray.put(425, 2131166837);
        sparseIntArray.put(414, 2131166848);
        sparseIntArray.put(416, 2131166833);
        sparseIntArray.put(417, 2131166839);
        sparseIntArray.put(418, 2131166772);
        sparseIntArray.put(430, 2131166862);
        sparseIntArray.put(420, 2131166795);
        sparseIntArray.put(421, 2131166761);
        sparseIntArray.put(422, 2131166789);
        sparseIntArray.put(423, 2131166833);
        sparseIntArray.put(424, 2131166838);
        sparseIntArray.put(413, 2131166864);
        sparseIntArray.put(426, 2131166794);
        sparseIntArray.put(406, 2131166863);
        sparseIntArray.put(428, 2131166864);
        sparseIntArray.put(429, 2131166761);
        sparseIntArray.put(415, 2131166794);
        sparseIntArray.put(431, 2131166848);
        sparseIntArray.put(432, 2131166750);
        sparseIntArray.put(433, 2131166794);
        sparseIntArray.put(401, 2131166848);
        // Codes 434, 436, 438 and 439 share 2131166771, and codes 440 to 442 share 2131166798.
        sparseIntArray.put(434, 2131166771);
        sparseIntArray.put(435, 2131166848);
        sparseIntArray.put(436, 2131166771);
        sparseIntArray.put(437, 2131166799);
        sparseIntArray.put(438, 2131166771);
        sparseIntArray.put(439, 2131166771);
        sparseIntArray.put(440, 2131166798);
        sparseIntArray.put(441, 2131166798);
        sparseIntArray.put(442, 2131166798);
        sparseIntArray.put(443, 2131166793);
        // The sixth block covers codes 501 to 546. Codes 503, 509, 514, 516, 519, 527 and 532 all
        // map to 2131166757, the same value as code 301.
        sparseIntArray.put(501, 2131166822);
        sparseIntArray.put(502, 2131166862);
        sparseIntArray.put(531, 2131166823);
        sparseIntArray.put(504, 2131166805);
        sparseIntArray.put(505, 2131166862);
        sparseIntArray.put(506, 2131166824);
        sparseIntArray.put(507, 2131166802);
        sparseIntArray.put(508, 2131166803);
        sparseIntArray.put(509, 2131166757);
        sparseIntArray.put(510, 2131166806);
        sparseIntArray.put(535, 2131166823);
        sparseIntArray.put(512, 2131166862);
        sparseIntArray.put(513, 2131166823);
        sparseIntArray.put(514, 2131166757);
        sparseIntArray.put(515, 2131166805);
        sparseIntArray.put(516, 2131166757);
        sparseIntArray.put(517, 2131166862);
        sparseIntArray.put(533, 2131166824);
        sparseIntArray.put(519, 2131166757);
        sparseIntArray.put(520, 2131166803);
        sparseIntArray.put(521, 2131166802);
        sparseIntArray.put(522, 2131166806);
        sparseIntArray.put(523, 2131166824);
        sparseIntArray.put(524, 2131166862);
        sparseIntArray.put(525, 2131166806);
        sparseIntArray.put(526, 2131166853);
        sparseIntArray.put(527, 2131166757);
        sparseIntArray.put(528, 2131166802);
        sparseIntArray.put(529, 2131166824);
        sparseIntArray.put(530, 2131166853);
        sparseIntArray.put(503, 2131166757);
        sparseIntArray.put(532, 2131166757);
        sparseIntArray.put(518, 2131166802);
        sparseIntArray.put(534, 2131166805);
        sparseIntArray.put(511, 2131166805);
        sparseIntArray.put(536, 2131166802);
        sparseIntArray.put(537, 2131166862);
        sparseIntArray.put(538, 2131166805);
        sparseIntArray.put(539, 2131166804);
        sparseIntArray.put(540, 2131166772);
        sparseIntArray.put(541, 2131166772);
        sparseIntArray.put(542, 2131166781);
        sparseIntArray.put(543, 2131166781);
        sparseIntArray.put(544, 2131166781);
        // Codes 545 and 546 share one value, 540 and 541 share another, and 542 to 544 repeat the
        // value of 202, 207 and 212.
        sparseIntArray.put(545, 2131166776);
        sparseIntArray.put(546, 2131166776);
        // The seventh block covers codes 601 to 649, put in ascending order. Value 2131166810
        // recurs for 601, 608, 613, 619, 623, 632 and 637.
        sparseIntArray.put(601, 2131166810);
        sparseIntArray.put(602, 2131166773);
        sparseIntArray.put(603, 2131166797);
        sparseIntArray.put(604, 2131166845);
        sparseIntArray.put(605, 2131166807);
        sparseIntArray.put(606, 2131166862);
        sparseIntArray.put(607, 2131166859);
        sparseIntArray.put(608, 2131166810);
        sparseIntArray.put(609, 2131166807);
        sparseIntArray.put(610, 2131166859);
        sparseIntArray.put(611, 2131166797);
        sparseIntArray.put(612, 2131166829);
        sparseIntArray.put(613, 2131166810);
        sparseIntArray.put(614, 2131166845);
        sparseIntArray.put(615, 2131166807);
        sparseIntArray.put(616, 2131166773);
        sparseIntArray.put(617, 2131166859);
        sparseIntArray.put(618, 2131166797);
        sparseIntArray.put(619, 2131166810);
        sparseIntArray.put(620, 2131166807);
        sparseIntArray.put(621, 2131166829);
        sparseIntArray.put(622, 2131166773);
        sparseIntArray.put(623, 2131166810);
        sparseIntArray.put(624, 2131166797);
        sparseIntArray.put(625, 2131166807);
        sparseIntArray.put(626, 2131166793);
        sparseIntArray.put(627, 2131166807);
        sparseIntArray.put(628, 2131166808);
        sparseIntArray.put(629, 2131166862);
        sparseIntArray.put(630, 2131166829);
        sparseIntArray.put(631, 2131166809);
        sparseIntArray.put(632, 2131166810);
        sparseIntArray.put(633, 2131166773);
        sparseIntArray.put(634, 2131166807);
        sparseIntArray.put(635, 2131166772);
        sparseIntArray.put(636, 2131166773);
        sparseIntArray.put(637, 2131166810);
        sparseIntArray.put(638, 2131166808);
        sparseIntArray.put(639, 2131166862);
        sparseIntArray.put(640, 2131166773);
        sparseIntArray.put(641, 2131166797);
        sparseIntArray.put(642, 2131166773);
        sparseIntArray.put(643, 2131166862);
        // Codes 644 and 645 share one value, and codes 646 to 649 share the next one.
        sparseIntArray.put(644, 2131166813);
        sparseIntArray.put(645, 2131166813);
        sparseIntArray.put(646, 2131166814);
        sparseIntArray.put(647, 2131166814);
        sparseIntArray.put(648, 2131166814);
        sparseIntArray.put(649, 2131166814);
        // No code from 650 to 800 is mapped, so get(700) returns the default. This last regular
        // block covers codes 801 to 843 in order.
        sparseIntArray.put(801, 2131166774);
        sparseIntArray.put(802, 2131166811);
        sparseIntArray.put(803, 2131166758);
        sparseIntArray.put(804, 2131166786);
        sparseIntArray.put(805, 2131166844);
        sparseIntArray.put(806, 2131166827);
        sparseIntArray.put(807, 2131166811);
        sparseIntArray.put(808, 2131166758);
        sparseIntArray.put(809, 2131166827);
        sparseIntArray.put(810, 2131166811);
        sparseIntArray.put(811, 2131166774);
        sparseIntArray.put(812, 2131166811);
        sparseIntArray.put(813, 2131166758);
        sparseIntArray.put(814, 2131166827);
        sparseIntArray.put(815, 2131166786);
        sparseIntArray.put(816, 2131166811);
        sparseIntArray.put(817, 2131166827);
        sparseIntArray.put(818, 2131166774);
        sparseIntArray.put(819, 2131166758);
        sparseIntArray.put(820, 2131166844);
        sparseIntArray.put(821, 2131166831);
        sparseIntArray.put(822, 2131166774);
        sparseIntArray.put(823, 2131166786);
        sparseIntArray.put(824, 2131166857);
        sparseIntArray.put(825, 2131166831);
        sparseIntArray.put(826, 2131166774);
        sparseIntArray.put(827, 2131166783);
        sparseIntArray.put(828, 2131166831);
        sparseIntArray.put(829, 2131166827);
        sparseIntArray.put(830, 2131166862);
        sparseIntArray.put(831, 2131166765);
        sparseIntArray.put(832, 2131166774);
        sparseIntArray.put(833, 2131166758);
        sparseIntArray.put(834, 2131166831);
        sparseIntArray.put(835, 2131166862);
        sparseIntArray.put(836, 2131166811);
        sparseIntArray.put(837, 2131166844);
        // Codes 838 and 839 share a value that no other code uses.
        sparseIntArray.put(838, 2131166782);
        sparseIntArray.put(839, 2131166782);
        sparseIntArray.put(840, 2131166797);
        sparseIntArray.put(841, 2131166796);
        sparseIntArray.put(842, 2131166796);
        sparseIntArray.put(843, 2131166840);
        // Three isolated high codes each map to a value that no other code uses. get(11114) finds
        // nothing and returns the default.
        sparseIntArray.put(11111, 2131166818);
        sparseIntArray.put(11112, 2131166816);
        sparseIntArray.put(11113, 2131166817);
        // The table is assigned only after the last put. Class initialisation finishes before any
        // other access to idMap, so any thread that reads it sees all 326 entries.
        idMap = sparseIntArray;
    }

    /**
     * Only this class can construct itself, and the constructor reads no static state, which keeps
     * the early creation of INSTANCE valid.
     */
    private ResourceIdMap() {
        super();
    }
}
