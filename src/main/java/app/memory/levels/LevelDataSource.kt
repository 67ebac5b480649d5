/*
 * Builds the rounds of a memory level from fixed name and drawable resource lists. generate always
 * calls createEntities, whatever the level. createEntities shuffles the girl name and image lists
 * in place and then makes three rounds. Each of those shows one girl's image in the centre of a
 * nine-cell grid. A last round offers all nine girl images and asks for the image first paired
 * with girlNames[0].
 */
package app.memory.levels

import net.selvovex.smarter.R

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel26Generator as ChoiceLevelSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources
import net.selvovex.entities.levels.memory.Memory26Entity
import java.util.Arrays
import java.util.Collections

class LevelDataSource : ChoiceLevelSource {
    @JvmField val girlNames = Arrays.asList(R.string.in_game_screen_child_name_1, R.string.in_game_screen_child_name_3, R.string.in_game_screen_child_name_5, R.string.in_game_screen_child_name_7, R.string.in_game_screen_child_name_9)
    @JvmField val boyNames = Arrays.asList(R.string.in_game_screen_child_name_2, R.string.in_game_screen_child_name_4, R.string.in_game_screen_child_name_6, R.string.in_game_screen_child_name_8, R.string.in_game_screen_child_name_10)
    @JvmField val girlImages = Arrays.asList(R.drawable.ic_girl_01, R.drawable.ic_girl_02, R.drawable.ic_girl_03, R.drawable.ic_girl_04, R.drawable.ic_girl_05, R.drawable.ic_girl_06, R.drawable.ic_girl_07, R.drawable.ic_girl_08, R.drawable.ic_girl_09)
    @JvmField val boyImages = Arrays.asList(R.drawable.ic_boy_01, R.drawable.ic_boy_02, R.drawable.ic_boy_03, R.drawable.ic_boy_04, R.drawable.ic_boy_05, R.drawable.ic_boy_06)


    companion object {
        @JvmStatic
        fun buildChoices(chosenImage: Int) : List<IntPair<Int, Int>> {
            // Nine pairs where only index 4, the centre of a 3x3 grid, holds the image; the others
            // hold 0, which GridLevelFragment treats as NO_SELECTION and hides.
            return Arrays.asList(IntPair(0, 0),IntPair(0, 0),IntPair(0, 0),IntPair(0, 0),IntPair(0, chosenImage),IntPair(0, 0),IntPair(0, 0),IntPair(0, 0),IntPair(0, 0))
        }
    }

    override fun generate(level: Int): ArrayList<Memory26Entity> {
        return when(level) {
            1 -> createEntities()
            2 -> createEntities()
            else -> createEntities()
        }
    }

    private fun createEntities(): ArrayList<Memory26Entity> {
        val memory26Entities = ArrayList<Memory26Entity>()

        // Arrays.asList lists are fixed-size but settable, so shuffling works; it reorders these
        // shared fields for every later call too.
        Collections.shuffle(girlNames)
        Collections.shuffle(girlImages)

        memory26Entities.add(Memory26Entity(StringResources.getString(R.string.first_activity_welcome_to_memory, StringResources.getString(girlNames[0])), buildChoices(girlImages[0]), 3, 0))
        memory26Entities.add(Memory26Entity(StringResources.getString(R.string.first_activity_welcome_to_memory, StringResources.getString(girlNames[1])), buildChoices(girlImages[1]), 3, 0))

        // Only the first two rounds are shuffled; the girlNames[3] round is added afterwards, so
        // it always stays third.
        Collections.shuffle(memory26Entities)

        memory26Entities.add(Memory26Entity(StringResources.getString(R.string.first_activity_welcome_to_memory, StringResources.getString(girlNames[3])), buildChoices(girlImages[3]), 3, 0))

        var chosenImage: Int

        val choices = Arrays.asList(
                IntPair(0, girlImages[0]),
                IntPair(0, girlImages[1]),
                IntPair(0, girlImages[2]),
                IntPair(0, girlImages[3]),
                IntPair(0, girlImages[4]),
                IntPair(0, girlImages[5]),
                IntPair(0, girlImages[6]),
                IntPair(0, girlImages[7]),
                IntPair(0, girlImages[8])
        )
        // The shuffle reorders only this list, so the correct image lands in a random cell while
        // girlImages keeps its order.
        Collections.shuffle(choices)
        chosenImage = girlImages[0]
        // The answer is girlImages[0], the image shown earlier with girlNames[0], so the player
        // must recall that pairing.
        memory26Entities.add(Memory26Entity(StringResources.getString(R.string.first_activity_his_name_is, StringResources.getString(girlNames[0])), choices, 3, chosenImage))
        return memory26Entities
    }
}
