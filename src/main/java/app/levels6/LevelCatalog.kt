/*
 * Holds the fixed catalog of level ids grouped by skill and answers lookups about them: an id's
 * skill, its position and neighbours in its skill's play order, per-level threshold and reward
 * numbers, and yes/no flags. getSkillType maps an id's numeric range to a skill number, and
 * getLevelList, getLevelIndex and getLevelCount use that number to pick a list. The per-skill
 * lists are in play order, not numeric order, so neighbours come from list position. On first use
 * the list properties initialize top to bottom, and then the closing init block builds the
 * interleaved list and the shared-id data from them.
 */
package app.levels6

import java.util.Arrays
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import java.util.Calendar

object LevelCatalog {
    var lastSkillType: Int = -1
    var enabled: Boolean = false

    /**
     * Play order for skill 1. getSkillType accepts 1..52 for this skill, and these ids run in
     * plain ascending order, unlike the other skills' lists.
     */
    val accuracyLevelIds: List<Int> = listOf(
        1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
        25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46,
        47, 48, 49, 50, 51, 52
    )

    /**
     * Play order for skill 2 (ids 101..142), which is not numeric: 120 comes first, so
     * getNextLevel(2, 120) returns 117 and getPreviousLevel(2, 120) returns 120 itself.
     */
    val attentionToDetailLevelIds: List<Int> = listOf(
        120, 117, 141, 110, 109, 103, 105, 106, 107, 102, 111, 118, 116, 104, 139, 108, 137,
        114, 121, 115, 133, 126, 112, 134, 128, 113, 123, 122, 129, 131, 119, 136, 130, 101,
        125, 142, 132, 127, 124, 138, 135, 140
    )

    /**
     * Counts are taken from the lists once, at initialization. The two lists must therefore be
     * declared above these lines, since Kotlin initializes object properties in textual order.
     */
    val accuracyLevelCount: Int = accuracyLevelIds.size
    val attentionToDetailLevelCount: Int = attentionToDetailLevelIds.size

    /**
     * Skill 3 play order. With 20 ids it is the shortest regular list, and it is the first to run
     * out in the interleaved merge.
     */
    val multitaskingLevelIds: List<Int> = listOf(
        204, 201, 202, 203, 205, 206, 214, 210, 211, 215, 207, 208, 217, 219, 209, 213, 212, 216,
        218, 220
    )

    /**
     * Ids 401..443, which getSkillType maps to skill 5, not 4; getLevelList(5) returns this list.
     */
    val dexterityLevelIds: List<Int> = listOf(
        401, 402, 403, 418, 434, 404, 405, 406, 432, 409, 414, 407, 436, 410, 413, 437, 415, 440,
        416, 411, 421, 431, 419, 433, 420, 426, 441, 408, 427, 422, 438, 428, 429, 430, 435, 423,
        412, 442, 439, 425, 417, 424, 443
    )

    val logicLevelIds: List<Int> = listOf(
        501, 504, 503, 502, 539, 506, 510, 508, 513, 505, 519, 507, 540, 542, 509, 523, 512, 545,
        515, 526, 531, 514, 518, 517, 522, 511, 529, 520, 521, 527, 535, 543, 524, 528, 530, 533,
        538, 516, 546, 534, 525, 532, 537, 536, 544, 541
    )

    val mathLevelIds: List<Int> = listOf(
        601, 644, 603, 602, 605, 606, 607, 612, 622, 626, 646, 627, 604, 632, 611, 616, 609, 608,
        628, 629, 621, 633, 610, 618, 636, 613, 614, 615, 648, 639, 619, 635, 624, 637, 645, 620,
        638, 642, 631, 623, 617, 630, 640, 643, 647, 641, 625, 634, 649
    )

    val colorCoordinationLevelIds: List<Int> = listOf(
        801, 802, 803, 804, 805, 806, 821, 826, 831, 830, 807, 808, 827, 809, 822, 825, 820, 811,
        810, 815, 836, 813, 842, 814, 824, 828, 818, 812, 835, 819, 838, 823, 817, 832, 840, 816,
        833, 837, 834, 839, 841, 829, 843
    )

    /**
     * Ids 301..328 belong to skill 4 per getSkillType, so getLevelList(4), getLevelIndex and
     * getLevelCount(4) all resolve to this list, even though it is declared last among the regular
     * skills.
     */
    val memoryLevelIds: List<Int> = listOf(
        327, 302, 303, 304, 305, 306, 307, 308, 309, 301, 324, 312, 311, 323, 310, 321, 313, 315,
        316, 328, 317, 322, 314, 318, 326, 319, 320, 325
    )

    /**
     * getSkillType maps these three ids to skill 10, and isPracticeLevel is true for all of them.
     */
    val bonusLevelIds: List<Int> = listOf(11111, 11112, 11113)
    /**
     * Skill 11 ids. getLevelIndex hard-codes their positions (11121 -> 0 through 11127 -> 6)
     * instead of searching this list.
     */
    val extraLevelIds: List<Int> = listOf(11121, 11122, 11123, 11124, 11125, 11126, 11127)

    /**
     * Assigned only in the init block. It holds all eight regular skills merged round by round,
     * 323 ids in total, and is what getLevelList(12) returns.
     */
    val interleavedLevels: ArrayList<Int>

    val multitaskingLevelCount: Int = multitaskingLevelIds.size
    val dexterityLevelCount: Int = dexterityLevelIds.size
    val logicLevelCount: Int = logicLevelIds.size
    val mathLevelCount: Int = mathLevelIds.size
    val colorCoordinationLevelCount: Int = colorCoordinationLevelIds.size
    val memoryLevelCount: Int = memoryLevelIds.size
    val bonusLevelCount: Int = bonusLevelIds.size
    val extraLevelCount: Int = extraLevelIds.size
    /**
     * Set in init to the number of color coordination ids (43). getTotalLevelCount subtracts it
     * when asked to leave shared levels out.
     */
    val sharedLevelCount: Int
    /**
     * Set in init to the color coordination ids in ascending order. This is a separate list from
     * colorCoordinationLevelIds, which keeps play order.
     */
    val sharedLevelIds: List<Int>

    /**
     * Builds a string key from a skill number and a level number. Skill 1 keeps the number whole,
     * while skills 2–7 and 9 keep only levelNumber % 100, so getLevelKey(2, 117) gives
     * "attention_to_detail_level_17". Any other skill, such as 8, 10 or 11, falls to a "none_" key
     * carrying both raw values, e.g. getLevelKey(11, 11121) gives "none_11_11121".
     */
    fun getLevelKey(skillType: Int, levelNumber: Int): String {
        return when (skillType) {
            1 -> "accuracy_level_" + levelNumber
            2 -> "attention_to_detail_level_" + (levelNumber % 100)
            3 -> "multitasking_level_" + (levelNumber % 100)
            4 -> "dexterity_level_" + (levelNumber % 100)
            5 -> "logic_level_" + (levelNumber % 100)
            6 -> "math_level_" + (levelNumber % 100)
            7 -> "memory_level_" + (levelNumber % 100)
            9 -> "color_coordination_level_" + (levelNumber % 100)
            else -> "none_" + skillType + "_" + levelNumber
        }
    }

    /**
     * Returns the zero-based position of an id in its skill's play-order list, using the same
     * skill-to-list mapping as getLevelList. For example, 120 is skill 2 and sits first in
     * attentionToDetailLevelIds, so it returns 0, while 117 returns 1. indexOf yields -1 for an id
     * absent from the list it searched.
     */
    fun getLevelIndex(levelId: Int): Int {
        return when (getSkillType(levelId)) {
            1 -> accuracyLevelIds.indexOf(levelId)
            2 -> attentionToDetailLevelIds.indexOf(levelId)
            3 -> multitaskingLevelIds.indexOf(levelId)
            4 -> memoryLevelIds.indexOf(levelId)
            5 -> dexterityLevelIds.indexOf(levelId)
            6 -> logicLevelIds.indexOf(levelId)
            7 -> mathLevelIds.indexOf(levelId)
            9 -> colorCoordinationLevelIds.indexOf(levelId)
            else -> when (levelId) {
                11122 -> 1
                11123 -> 2
                11124 -> 3
                11125 -> 4
                11126 -> 5
                11127 -> 6
                else -> 0
            }
        }
    }

    /**
     * Classifies an id by numeric range. Each range is exactly as wide as its list; for example,
     * 101..142 covers the 42 attention ids. In this numbering 301..328 is skill 4 and 401..443 is
     * skill 5. Skill 8 is never returned, and ids outside every range, such as 0 or 700, give 0.
     */
    @JvmStatic
    fun getSkillType(levelId: Int): Int {
        if (levelId in 1..52) return 1
        if (levelId in 101..142) return 2
        if (levelId in 201..220) return 3
        if (levelId in 301..328) return 4
        if (levelId in 401..443) return 5
        if (levelId in 501..546) return 6
        if (levelId in 601..649) return 7
        if (levelId in 801..843) return 9
        return when (levelId) {
            11111, 11112, 11113 -> 10
            11121, 11122, 11123, 11124, 11125, 11126, 11127 -> 11
            else -> 0
        }
    }

    /**
     * Steps back one skill number. 11 goes to 7; otherwise the value drops by one, anything below
     * 1 wraps to 9, and 8 is skipped. So 2 gives 1, 1 gives 9, 9 gives 7 and 10 gives 9. Values
     * above 11 simply decrease, e.g. 12 gives 11.
     */
    fun getPreviousSkill(currentSkill: Int): Int {
        if (currentSkill == 11) return 7
        var result = currentSkill - 1
        if (result < 1) {
            result = 9
        } else if (result == 8) {
            result = currentSkill - 2
        }
        return result
    }

    /**
     * Returns the id after currentLevel in the skill's list, or 0 when currentLevel is last or
     * absent: getNextLevel(3, 204) is 201 and getNextLevel(3, 220) is 0. A skill number without a
     * list of its own gets listOf(1) from getLevelList, so only currentLevel 1 matches there, and
     * the answer is 0.
     */
    @JvmStatic
    fun getNextLevel(skillType: Int, currentLevel: Int): Int {
        val list = getLevelList(skillType)
        var index = 0
        for (next in list) {
            if (next == currentLevel) {
                return if (index == list.size - 1) 0 else list[index + 1]
            }
            index++
        }
        return 0
    }

    /**
     * Builds a fresh level record for an id, deriving its skill via getSkillType and its practice
     * flag via isPracticeLevel. The other five constructor arguments are the same literals for
     * every id.
     */
    @JvmStatic
    fun createLevel(levelId: Int): LevelItem {
        return LevelItem(levelId, getSkillType(levelId), isPracticeLevel(levelId), 0L, -1.0, 0, 0L, true)
    }

    /**
     * Works as an exclusion list. The ids named below give false, and every other id, including
     * unknown ones such as 0 or 700, gives true. All three bonus ids are excluded; no extra id is.
     */
    fun isSpecialLevel(levelId: Int): Boolean {
        return when (levelId) {
            1, 5, 6, 9, 14, 16, 18, 20, 22, 24, 25, 26, 28, 29, 30, 34, 36, 37, 39, 40, 41, 44, 45, 49, 50, 51,
            104, 105, 109, 110, 115, 118, 123, 124, 128, 129, 130, 133, 134,
            201, 203, 205, 208, 211, 215, 216,
            301, 302, 303, 309, 312, 313, 315, 317, 320, 321, 322, 327, 328,
            401, 402, 403, 413, 428, 431,
            606, 612, 618, 621, 622, 624, 630, 634,
            827, 831, 834,
            11111, 11112, 11113 -> false
            else -> true
        }
    }

    /**
     * True for exactly twelve ids: the first entry of each of the eight regular lists, the first
     * extra id 11121, and all three bonus ids. These are literals, so reordering a list does not
     * move the flag to its new first entry.
     */
    fun isPracticeLevel(levelId: Int): Boolean {
        return levelId == 1 || levelId == 120 || levelId == 204 || levelId == 327 || levelId == 401 || levelId == 501 || levelId == 601 || levelId == 801 || levelId == 11121 || levelId == 11111 || levelId == 11112 || levelId == 11113
    }

    /**
     * Sizes of the per-skill lists, under the same skill numbers as getLevelList. Any other value,
     * including 0, 8 and 12, returns 10, even though getLevelList(12) returns the 323-id
     * interleaved list.
     */
    fun getLevelCount(skillType: Int): Int {
        return when (skillType) {
            1 -> accuracyLevelCount
            2 -> attentionToDetailLevelCount
            3 -> multitaskingLevelCount
            4 -> memoryLevelCount
            5 -> dexterityLevelCount
            6 -> logicLevelCount
            7 -> mathLevelCount
            9 -> colorCoordinationLevelCount
            10 -> bonusLevelCount
            11 -> extraLevelCount
            else -> 10
        }
    }

    /**
     * Per-level threshold looked up by id, with 30000.0 for any id not named, e.g. 4 or 11112.
     * Values below 100 occur for exactly the nine ids that isUntimedLevel accepts; all others are
     * in the thousands. Branches are not grouped by skill, so search the whole table before adding
     * an id, because when takes the first matching branch.
     */
    @JvmStatic
    fun getThresholdValue(levelId: Int): Double {
        return when (levelId) {
            1 -> 45000.0
            2 -> 98.5
            3 -> 20000.0
            45 -> 40000.0
            46 -> 35000.0
            112 -> 20000.0
            113 -> 25000.0
            5 -> 20000.0
            6 -> 25000.0
            7 -> 13000.0
            8 -> 15000.0
            9 -> 98.0
            10 -> 40000.0
            11 -> 35000.0
            117 -> 110000.0
            118 -> 90000.0
            120 -> 45000.0
            121 -> 50000.0
            123 -> 90000.0
            124 -> 15000.0
            304 -> 10000.0
            305 -> 45000.0
            13 -> 25000.0
            132 -> 35000.0
            137 -> 40000.0
            205, 206, 207 -> 50000.0
            208 -> 90000.0
            209 -> 25000.0
            210 -> 50000.0
            211 -> 90000.0
            212 -> 180000.0
            213 -> 90000.0
            214 -> 40000.0
            215 -> 70000.0
            216 -> 180000.0
            217 -> 50000.0
            218 -> 60000.0
            219 -> 45000.0
            220 -> 80000.0
            302 -> 20000.0
            323 -> 45000.0
            324, 325 -> 40000.0
            326 -> 90000.0
            401 -> 40000.0
            403 -> 20000.0
            405, 407 -> 45000.0
            408 -> 60000.0
            409 -> 40000.0
            410, 411 -> 25000.0
            412 -> 40000.0
            413 -> 60000.0
            414 -> 35000.0
            415 -> 55000.0
            416 -> 40000.0
            418 -> 75000.0
            419 -> 60000.0
            420 -> 45000.0
            421 -> 60000.0
            422 -> 65000.0
            423 -> 80000.0
            425 -> 45000.0
            426 -> 35000.0
            427 -> 45000.0
            428, 429, 430, 431 -> 60000.0
            433 -> 80000.0
            435, 437, 438 -> 40000.0
            439 -> 20000.0
            440 -> 60000.0
            441 -> 45000.0
            442 -> 80000.0
            443 -> 40000.0
            501, 502 -> 20000.0
            505 -> 15000.0
            506 -> 60000.0
            507 -> 35000.0
            508 -> 60000.0
            509 -> 45000.0
            510 -> 60000.0
            511 -> 35000.0
            512, 513 -> 60000.0
            514, 516 -> 45000.0
            517 -> 65000.0
            518 -> 40000.0
            519 -> 105000.0
            520 -> 60000.0
            521 -> 35000.0
            522, 523 -> 60000.0
            524 -> 35000.0
            525 -> 120000.0
            526 -> 50000.0
            527 -> 60000.0
            528 -> 45000.0
            529 -> 40000.0
            530 -> 80000.0
            531 -> 60000.0
            532 -> 45000.0
            533 -> 60000.0
            534 -> 40000.0
            535 -> 45000.0
            537 -> 60000.0
            538 -> 45000.0
            539 -> 50000.0
            540 -> 25000.0
            541 -> 60000.0
            543, 546 -> 40000.0
            602 -> 15000.0
            603 -> 65000.0
            605 -> 20000.0
            606, 607 -> 40000.0
            608 -> 25000.0
            611 -> 75000.0
            613, 615 -> 25000.0
            617 -> 70000.0
            618 -> 95000.0
            619 -> 45000.0
            620 -> 50000.0
            621 -> 15000.0
            622 -> 60000.0
            623 -> 40000.0
            624 -> 125000.0
            625 -> 75000.0
            626 -> 130000.0
            627 -> 60000.0
            628 -> 50000.0
            630 -> 15000.0
            631 -> 40000.0
            632 -> 50000.0
            633, 634 -> 60000.0
            635 -> 70000.0
            636 -> 35000.0
            637 -> 50000.0
            638 -> 35000.0
            639 -> 45000.0
            640 -> 60000.0
            641 -> 90000.0
            642 -> 35000.0
            644 -> 50000.0
            649 -> 25000.0
            802 -> 40000.0
            803 -> 15000.0
            804 -> 12000.0
            805 -> 40000.0
            806 -> 15000.0
            808 -> 20000.0
            809, 810 -> 25000.0
            811 -> 15000.0
            813 -> 25000.0
            814 -> 40000.0
            815 -> 15000.0
            817 -> 20000.0
            818 -> 15000.0
            819 -> 40000.0
            820 -> 70000.0
            821 -> 17000.0
            823 -> 25000.0
            824 -> 35000.0
            825 -> 20000.0
            826 -> 25000.0
            827 -> 40000.0
            828 -> 17000.0
            829, 830 -> 40000.0
            831, 833 -> 35000.0
            834 -> 20000.0
            835 -> 40000.0
            836 -> 60000.0
            837 -> 50000.0
            838 -> 40000.0
            839 -> 60000.0
            840 -> 70000.0
            841 -> 20000.0
            842 -> 16000.0
            843 -> 97.5
            11111 -> 5000.0
            15 -> 99.0
            16 -> 20000.0
            17 -> 25000.0
            18 -> 98.8
            19 -> 15000.0
            20 -> 20000.0
            21 -> 40000.0
            22 -> 50000.0
            23, 24 -> 40000.0
            25 -> 25000.0
            26 -> 45000.0
            27 -> 15000.0
            28 -> 20000.0
            29 -> 40000.0
            127 -> 35000.0
            128 -> 90000.0
            129 -> 35000.0
            130 -> 60000.0
            139, 140, 141 -> 45000.0
            201, 202 -> 180000.0
            203 -> 120000.0
            308 -> 60000.0
            309 -> 25000.0
            310 -> 60000.0
            311 -> 10000.0
            312, 313 -> 45000.0
            314 -> 40000.0
            315 -> 22000.0
            316 -> 65000.0
            317 -> 40000.0
            318 -> 15000.0
            319 -> 80000.0
            320 -> 35000.0
            321 -> 60000.0
            31 -> 99.2
            32 -> 15000.0
            33 -> 25000.0
            36 -> 98.5
            37 -> 40000.0
            38 -> 20000.0
            39 -> 22000.0
            41 -> 180000.0
            42 -> 98.5
            43 -> 25000.0
            49 -> 60000.0
            50 -> 20000.0
            51 -> 50000.0
            52 -> 98.0
            101, 102 -> 20000.0
            103, 104 -> 15000.0
            105 -> 25000.0
            106 -> 15000.0
            107 -> 20000.0
            108 -> 35000.0
            109 -> 60000.0
            110 -> 40000.0
            else -> 30000.0
        }
    }

    /**
     * Maps a skill number to its play-order list, using the getSkillType numbering (4 memory, 5
     * dexterity, 6 logic, 7 math). 12 returns the interleaved merge built in init; any other
     * number, such as 0 or 8, gets a one-element list holding 1.
     */
    fun getLevelList(skillType: Int): List<Int> = when (skillType) {
        1 -> accuracyLevelIds
        2 -> attentionToDetailLevelIds
        3 -> multitaskingLevelIds
        4 -> memoryLevelIds
        5 -> dexterityLevelIds
        6 -> logicLevelIds
        7 -> mathLevelIds
        9 -> colorCoordinationLevelIds
        10 -> bonusLevelIds
        11 -> extraLevelIds
        12 -> interleavedLevels
        else -> listOf(1)
    }

    /**
     * Returns the 43 ids 801..843 in ascending order: the same members as
     * colorCoordinationLevelIds, but not its play order. Arrays.asList gives a fixed-size list, so
     * callers can replace elements but not add or remove them, and each call builds a new list.
     */
    fun getColorCoordinationIds(): List<Int> {
        return Arrays.asList(
            801,
            802,
            803,
            804,
            805,
            806,
            807,
            808,
            809,
            810,
            811,
            812,
            813,
            814,
            815,
            816,
            817,
            818,
            819,
            820,
            821,
            822,
            823,
            824,
            825,
            826,
            827,
            828,
            829,
            830,
            831,
            832,
            833,
            834,
            835,
            836,
            837,
            838,
            839,
            840,
            841,
            842,
            843
        )
    }

    /**
     * Per-level reward looked up by id, defaulting to 60000.0 for any id not named, such as 1 or
     * 11112. As in getThresholdValue, only the nine untimed ids get values below 100, and for each
     * of them the reward sits below the threshold (2: 95.0 vs 98.5). Id 3, by contrast, has a
     * reward of 30000.0 against a threshold of 20000.0.
     */
    fun getLevelReward(levelId: Int): Double {
        return when (levelId) {
            2 -> 95.0
            3 -> 30000.0
            130 -> 90000.0
            131 -> 45000.0
            5 -> 40000.0
            6 -> 35000.0
            7 -> 20000.0
            8 -> 25000.0
            9 -> 95.0
            11 -> 50000.0
            12 -> 45000.0
            13 -> 35000.0
            14 -> 45000.0
            15 -> 97.0
            16, 17 -> 40000.0
            18 -> 96.0
            19 -> 25000.0
            20 -> 30000.0
            135, 136 -> 45000.0
            201, 202 -> 300_000.0
            315 -> 35000.0
            316 -> 90000.0
            22 -> 70000.0
            25 -> 40000.0
            31 -> 98.5
            32 -> 20000.0
            33, 34, 35 -> 45000.0
            36 -> 96.0
            37 -> 70000.0
            38 -> 35000.0
            39 -> 30000.0
            40 -> 50000.0
            41 -> 300_000.0
            42 -> 97.5
            43 -> 45000.0
            133 -> 50000.0
            142 -> 45000.0
            220, 326 -> 120000.0
            327 -> 45000.0
            328 -> 30000.0
            402 -> 45000.0
            403 -> 40000.0
            406 -> 45000.0
            408 -> 80000.0
            410, 411 -> 45000.0
            413 -> 90000.0
            414 -> 45000.0
            415 -> 90000.0
            417 -> 45000.0
            418 -> 120000.0
            419 -> 75000.0
            421 -> 100000.0
            422 -> 90000.0
            423 -> 120000.0
            424 -> 45000.0
            426 -> 50000.0
            428, 429 -> 90000.0
            430 -> 100000.0
            431 -> 80000.0
            432 -> 45000.0
            433 -> 120000.0
            434, 436 -> 45000.0
            438 -> 40000.0
            439 -> 50000.0
            440 -> 90000.0
            441 -> 70000.0
            442 -> 120000.0
            501, 502 -> 30000.0
            503, 504 -> 45000.0
            505 -> 30000.0
            506 -> 80000.0
            508 -> 90000.0
            510 -> 100000.0
            512, 513 -> 90000.0
            514 -> 70000.0
            515 -> 45000.0
            517 -> 90000.0
            519 -> 150000.0
            520 -> 90000.0
            521 -> 50000.0
            522, 523 -> 90000.0
            525 -> 165000.0
            526 -> 70000.0
            527, 528 -> 80000.0
            529 -> 70000.0
            530 -> 120000.0
            531, 533 -> 90000.0
            536 -> 45000.0
            537 -> 90000.0
            539 -> 75000.0
            540 -> 45000.0
            541 -> 80000.0
            542 -> 45000.0
            601 -> 40000.0
            602 -> 30000.0
            603 -> 90000.0
            605 -> 30000.0
            608, 609 -> 40000.0
            610 -> 45000.0
            611 -> 90000.0
            613 -> 40000.0
            614, 615 -> 45000.0
            616 -> 40000.0
            617 -> 90000.0
            618 -> 130000.0
            620 -> 70000.0
            621 -> 30000.0
            622 -> 90000.0
            624 -> 180000.0
            625 -> 90000.0
            626 -> 150000.0
            627 -> 80000.0
            628 -> 75000.0
            629 -> 45000.0
            630 -> 30000.0
            632 -> 75000.0
            633 -> 80000.0
            634 -> 90000.0
            635 -> 100000.0
            637 -> 65000.0
            638 -> 50000.0
            640 -> 80000.0
            641 -> 130000.0
            642 -> 50000.0
            643 -> 45000.0
            644 -> 70000.0
            645, 646, 647, 648, 649, 801 -> 45000.0
            803 -> 25000.0
            804 -> 20000.0
            806 -> 25000.0
            808, 809 -> 40000.0
            810 -> 35000.0
            811 -> 25000.0
            812, 813 -> 40000.0
            815 -> 25000.0
            816 -> 45000.0
            817 -> 30000.0
            818 -> 20000.0
            820 -> 90000.0
            821 -> 30000.0
            822, 823 -> 45000.0
            825 -> 30000.0
            826 -> 40000.0
            828 -> 25000.0
            831 -> 50000.0
            832, 833 -> 45000.0
            834 -> 40000.0
            836 -> 90000.0
            837 -> 70000.0
            839 -> 90000.0
            840 -> 100000.0
            841, 842 -> 30000.0
            843 -> 94.0
            11111 -> 5000.0
            204 -> 45000.0
            205, 206 -> 90000.0
            207 -> 75000.0
            208 -> 120000.0
            209 -> 25000.0
            211 -> 120000.0
            212 -> 180000.0
            213 -> 120000.0
            215 -> 100000.0
            216 -> 300_000.0
            217 -> 75000.0
            218 -> 90000.0
            301, 302, 303 -> 45000.0
            304 -> 15000.0
            306 -> 45000.0
            307 -> 40000.0
            308 -> 90000.0
            309 -> 40000.0
            310 -> 80000.0
            311 -> 12000.0
            318 -> 25000.0
            319 -> 100000.0
            320 -> 50000.0
            321 -> 70000.0
            322 -> 45000.0
            323 -> 80000.0
            27 -> 25000.0
            28 -> 30000.0
            29 -> 75000.0
            46 -> 50000.0
            47, 48 -> 45000.0
            49 -> 100000.0
            50 -> 30000.0
            51 -> 100000.0
            52 -> 95.0
            101, 102, 103, 104 -> 30000.0
            105 -> 45000.0
            106 -> 25000.0
            107 -> 30000.0
            108 -> 50000.0
            109 -> 90000.0
            111 -> 45000.0
            112 -> 30000.0
            113 -> 35000.0
            114, 115, 116 -> 45000.0
            117 -> 140000.0
            118 -> 120000.0
            119 -> 45000.0
            121 -> 80000.0
            122 -> 40000.0
            123 -> 120000.0
            124 -> 30000.0
            125, 126, 127 -> 45000.0
            128 -> 120000.0
            else -> 60000.0
        }
    }

    /**
     * Builds a year-and-month key from the current clock in the default time zone. The month is
     * shifted from Calendar's zero-based value to 1..12 and is not zero-padded, so January yields
     * the year followed by "1" and December the year followed by "12"; key length therefore varies
     * by month.
     */
    fun getYearMonthKey(): String {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        return "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1)
    }

    /**
     * Sums the eight regular skills' counts: 52 + 42 + 20 + 43 + 46 + 49 + 43 + 28 = 323, which
     * matches interleavedLevels' size. Bonus and extra ids are left out. With withoutShared true,
     * the 43 shared ids are subtracted, giving 280.
     */
    fun getTotalLevelCount(withoutShared: Boolean): Int {
        val total = accuracyLevelCount + attentionToDetailLevelCount + multitaskingLevelCount + dexterityLevelCount + logicLevelCount + mathLevelCount + colorCoordinationLevelCount + memoryLevelCount
        return if (withoutShared) total - sharedLevelCount else total
    }

    /**
     * Exclusion check: false for 201–203, 211, 212, 216, 301, 321, the bonus ids 11112 and 11113,
     * and every extra id 11121..11127. It returns true for everything else, including bonus id
     * 11111 and unknown ids.
     */
    fun isRegularLevel(levelId: Int): Boolean {
        if (levelId == 211 || levelId == 212 || levelId == 216 || levelId == 301 || levelId == 321) return false
        if (levelId == 11112 || levelId == 11113) return false
        if (levelId == 201 || levelId == 202 || levelId == 203) return false
        return levelId !in 11121..11127
    }

    /**
     * True for every id except the nine listed, which are the same nine that isUntimedLevel
     * accepts. The two functions are exact complements, so both lists must be edited together to
     * keep them that way.
     */
    fun isTimedLevel(levelId: Int): Boolean {
        return levelId != 2 && levelId != 9 && levelId != 15 && levelId != 18 && levelId != 31 && levelId != 36 && levelId != 42 && levelId != 52 && levelId != 843
    }

    fun isUntimedLevel(levelId: Int): Boolean {
        return levelId == 2 || levelId == 9 || levelId == 15 || levelId == 18 || levelId == 31 || levelId == 36 || levelId == 42 || levelId == 52 || levelId == 843
    }

    /**
     * Returns the id before currentLevel in the skill's list. Unlike getNextLevel, the list's
     * first entry returns currentLevel itself rather than 0: getPreviousLevel(3, 204) is 204 and
     * getPreviousLevel(3, 201) is 204. An id missing from the list gives 0.
     */
    fun getPreviousLevel(skillType: Int, currentLevel: Int): Int {
        val list = getLevelList(skillType)
        var index = 0
        for (next in list) {
            if (next == currentLevel) {
                return if (index == 0) currentLevel else list[index - 1]
            }
            index++
        }
        return 0
    }

    /**
     * This block runs after every property declared above it is set, because Kotlin runs property
     * initializers and init blocks in textual order. Placed higher, it would read lists that are
     * not yet assigned.
     */
    init {
        // Round-robin merge of the per-skill level lists
        val list = ArrayList<Int>()
        // list4 through list7 hold skills 5, 6, 7 and 9, so the local numbering differs from the
        // skill numbers. Memory (skill 4) is read through getLevelList(4) directly in the loop.
        val list1: List<Int> = getLevelList(1)
        val list2: List<Int> = getLevelList(2)
        val list3: List<Int> = getLevelList(3)
        val list4: List<Int> = getLevelList(5)
        val list5: List<Int> = getLevelList(6)
        val list6: List<Int> = getLevelList(7)
        val list7: List<Int> = getLevelList(9)
        // Number of rounds: the longest list, accuracy, with 52 ids.
        val i2: Int = listOf(
            list1.size, list2.size, list3.size, list4.size, list5.size, list6.size, list7.size, getLevelList(4).size
        ).max()
        var i: Int = 0
        // Each round appends the i-th id of each list that still has one, in the order dexterity,
        // accuracy, math, memory, multitasking, attention, logic, color. Round 0 adds 401, 1, 601,
        // 327, 204, 120, 501, 801, and round 1 adds 402, 2, 644, 302, 201, 117, 504, 802.
        // Multitasking runs out after round 19 and memory after round 27, and rounds 49–51 add
        // only accuracy ids 50, 51 and 52.
        while (i < i2) {
            if (i < list4.size) list.add(list4.get(i))
            if (i < list1.size) list.add(list1.get(i))
            if (i < list6.size) list.add(list6.get(i))
            if (i < getLevelList(4).size) list.add(getLevelList(4).get(i))
            if (i < list3.size) list.add(list3.get(i))
            if (i < list2.size) list.add(list2.get(i))
            if (i < list5.size) list.add(list5.get(i))
            if (i < list7.size) list.add(list7.get(i))
            i++
        }
        // Every regular id appears once, 323 in total; bonus and extra ids are not included.
        interleavedLevels = list

        // Shared ids are the color coordination ids. sharedLevelIds is filled from a second call,
        // so it is a list distinct from list8.
        val list8: List<Int> = getColorCoordinationIds()
        sharedLevelCount = list8.size
        sharedLevelIds = getColorCoordinationIds()
    }
}
