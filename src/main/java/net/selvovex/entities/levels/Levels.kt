package net.selvovex.entities.levels

import app.levels6.LevelCatalog

/**
 * The level catalog under the categories the screens use: 1 accuracy, 2 attention to detail,
 * 3 multitasking, 4 dexterity, 5 logic, 6 math, 7 memory, 9 color coordination, 10 multiplayer,
 * 11 daily workout, 12 all levels. The id lists, thresholds and flags are LevelCatalog's; the
 * last played level and the change-category flag are its fields too, so both names share them.
 */
object Levels {

    const val CATEGORY_DAILY = 11

    /** Wheel order of the categories. */
    val categories: List<Int> = listOf(1, 2, 3, 4, 5, 6, 7, 9, 11, 10, 12)

    /** The last of the daily workout levels. */
    val lastDailyLevel: Int = 11127

    var lastLevelPlayed: Int
        get() = LevelCatalog.lastSkillType
        set(value) {
            LevelCatalog.lastSkillType = value
        }

    var shouldChangeCategory: Boolean
        get() = LevelCatalog.enabled
        set(value) {
            LevelCatalog.enabled = value
        }

    /**
     * Levels that are shown as "in work" where checkInProgress asks for it; none is marked so.
     */
    private val levelsInProgress: Set<Int> = emptySet()

    @get:JvmName("thisMonthValue")
    val thisMonth: String
        get() = getThisMonth()

    fun getThisMonth(): String = LevelCatalog.getYearMonthKey()

    /** The category by the id's block; unknown ids give 0. */
    fun getCategoryOfLevelId(levelId: Int): Int = LevelCatalog.getSkillType(levelId)

    /** Level ids of a category in play order; unknown categories have none. */
    fun getLevelsForCategory(category: Int): List<Int> = when (category) {
        1 -> LevelCatalog.accuracyLevelIds
        2 -> LevelCatalog.attentionToDetailLevelIds
        3 -> LevelCatalog.multitaskingLevelIds
        // LevelCatalog's lists of these four are named one category off (its memoryLevelIds holds
        // 301..328); its getLevelList maps them as SingleplayerFragmentsCreator does.
        4, 5, 6, 7 -> LevelCatalog.getLevelList(category)
        9 -> LevelCatalog.colorCoordinationLevelIds
        10 -> LevelCatalog.bonusLevelIds
        CATEGORY_DAILY -> LevelCatalog.extraLevelIds
        12 -> LevelCatalog.interleavedLevels
        else -> emptyList()
    }

    fun getLevelsCountForCategory(category: Int): Int = getLevelsForCategory(category).size

    /** The level after this one in the category's order; 0 after the last one or when absent. */
    fun getNextLevel(category: Int, level: Int): Int = LevelCatalog.getNextLevel(category, level)

    /** The level before this one; the first level gives itself, an absent one 0. */
    fun getPreviousLevel(category: Int, level: Int): Int = LevelCatalog.getPreviousLevel(category, level)

    fun getNextCategory(category: Int): Int = LevelCatalog.getPreviousSkill(category)

    fun provideEmptyLevelProgressData(levelId: Int): LevelProgressData = LevelCatalog.createLevel(levelId)

    /** Position in its own category's list; unknown ids give 0. */
    fun getPositionOfLevel(levelId: Int): Int =
        Math.max(getLevelsForCategory(getCategoryOfLevelId(levelId)).indexOf(levelId), 0)

    /** Position in the "all levels" list; unknown ids give 0. */
    fun getPositionOfLevelFromAllLevels(levelId: Int): Int = Math.max(LevelCatalog.interleavedLevels.indexOf(levelId), 0)

    /** With isColorBlind the color coordination levels are not counted. */
    fun getTotalLevelsCount(isColorBlind: Boolean): Int = LevelCatalog.getTotalLevelCount(isColorBlind)

    fun getColorBlindList(): List<Int> = LevelCatalog.sharedLevelIds

    fun isColorBlind(levelId: Int): Boolean = LevelCatalog.sharedLevelIds.contains(levelId)

    fun isUnlockedByDefault(levelId: Int): Boolean = LevelCatalog.isPracticeLevel(levelId)

    fun isDailyLevel(levelId: Int): Boolean = getCategoryOfLevelId(levelId) == CATEGORY_DAILY

    fun isLevelInProgress(levelId: Int, checkInProgress: Boolean): Boolean = checkInProgress && levelsInProgress.contains(levelId)

    /** Timed levels keep their best time; the others their accuracy. */
    fun isBasedOnTimestamp(levelId: Int): Boolean = LevelCatalog.isTimedLevel(levelId)

    /** On accuracy levels the bigger result wins. */
    fun isBiggerWinning(levelId: Int): Boolean = LevelCatalog.isUntimedLevel(levelId)

    fun hasLeaderboard(levelId: Int): Boolean = LevelCatalog.isRegularLevel(levelId)

    fun getMediumDurationForLevel(levelId: Int): Double = LevelCatalog.getThresholdValue(levelId)

    fun getBadDurationForLevel(levelId: Int): Double = LevelCatalog.getLevelReward(levelId)

    /** Key naming the level, such as "dexterity_level_12". */
    fun getIdTextForLevel(category: Int, levelId: Int): String = LevelCatalog.getLevelKey(category, levelId)
}
