/*
 * Builds the choices for a fixed 5×8 grid. It places a difficulty-dependent number of target icons
 * drawn from the first logo list, then fills every remaining cell with icons from the second list.
 * Both lists are reshuffled on each generate call and then read by position, wrapping with a
 * modulo when a count exceeds the list size. Targets come first in the returned list, and every
 * pair carries the target count as its first value.
 */
package app.levels3

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R

class IconChoiceProvider : LevelDataSource {

    /**
     * Pool for target icons. It has 16 entries and targetCount is at most 6, so target picks never
     * wrap and never repeat within a round.
     */
    @JvmField
    val logoIds =
        listOf(
            R.drawable.logo_africa,
            R.drawable.logo_america,
            R.drawable.logo_asia,
            R.drawable.logo_audiovisual_blue,
            R.drawable.logo_audiovisual_green,
            R.drawable.logo_audiovisual_orange,
            R.drawable.logo_audiovisual_pink_dark,
            R.drawable.logo_audiovisual_pink_light,
            R.drawable.logo_audiovisual_red,
            R.drawable.logo_audiovisual_red_dark,
            R.drawable.logo_audiovisual_violet,
            R.drawable.logo_audiovisual_yellow,
            R.drawable.logo_australia,
            R.drawable.logo_chemical,
            R.drawable.logo_europe,
            R.drawable.logo_music_purple,
        )

    /**
     * Pool for filler icons, with 14 entries and no overlap with the target pool. The filler count
     * is 34 to 37, so each filler icon appears two or three times.
     */
    @JvmField
    val logoIds2 =
        listOf(
            R.drawable.logo_sport_blue,
            R.drawable.logo_audiovisual_interaction_multimedia_speaker_black,
            R.drawable.logo_sport_purple,
            R.drawable.logo_cocktail,
            R.drawable.logo_audiovisual_interaction_multimedia_headphone_2,
            R.drawable.logo_cup_blue,
            R.drawable.logo_cup_red,
            R.drawable.logo_games_wall,
            R.drawable.logo_audiovisual_interaction_multimedia_headphone_1,
            R.drawable.logo_cinema_camera,
            R.drawable.logo_cloud_upload,
            R.drawable.logo_eat_popcorn,
            R.drawable.logo_sport_blue_dark,
            R.drawable.logo_cinema_camera_blue,
        )

    override fun getColumnsAndRows(difficulty: Int): IntPair<Int, Int> {
        return IntPair(5, 8)
    }

    /**
     * Difficulties 4 and 5 both need 6 correct picks. Any value outside 1..5 needs 5.
     */
    override fun getCorrectCountToWinRound(difficulty: Int): Int =
        when (difficulty) {
            1 -> 3
            2 -> 4
            3 -> 5
            4 -> 6
            5 -> 6
            else -> 5
        }

    override fun generate(difficulty: Int): ArrayList<IntPair<Int, Int>> {
        val choices = ArrayList<IntPair<Int, Int>>()
        val grid = getColumnsAndRows(difficulty)
        val total = grid.first * grid.second
        val targetCount = getCorrectCountToWinRound(difficulty)

        val smallIcons = logoIds.shuffled()
        val bigIcons = logoIds2.shuffled()
        val smallSize = smallIcons.size
        val bigSize = bigIcons.size

        // Both branches are equivalent to smallIcons[i % smallSize], because the modulo leaves i
        // unchanged while i < smallSize.
        for (i in 0 until targetCount) {
            if (i >= smallSize) {
                choices.add(IntPair(targetCount, smallIcons[i % smallSize]))
            } else {
                choices.add(IntPair(targetCount, smallIcons[i]))
            }
        }

        // Fills the rest of the 40 cells. For difficulty 1 that is 37 fillers: i = 0..13 read
        // bigIcons directly, 14..27 wrap once and 28..36 wrap a second time.
        for (i in 0 until total - targetCount) {
            if (i >= bigSize) {
                choices.add(IntPair(targetCount, bigIcons[i % bigSize]))
            } else {
                choices.add(IntPair(targetCount, bigIcons[i]))
            }
        }

        return choices
    }
}
