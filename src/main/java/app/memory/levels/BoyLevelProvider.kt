/*
 * Builds the rounds of a name-and-face memory level as a list of Memory26Entity values. The name
 * and image lists are fields shuffled in place on every build, so each call pairs names with faces
 * afresh, and the shuffled order stays on the instance between calls. The first four rounds each
 * place one face in a nine-slot grid. The last round lists all six faces and carries the first
 * round's face as its last value.
 */
package app.memory.levels

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel26Generator as ChoiceLevelSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources
import net.selvovex.entities.levels.memory.Memory26Entity
import net.selvovex.smarter.R

class BoyLevelProvider : ChoiceLevelSource {

    val boyNames = mutableListOf(
        R.string.male_name_brad,
        R.string.male_name_jayson,
        R.string.male_name_johansen,
        R.string.male_name_pit,
        R.string.male_name_troy
    )
    val boyImages = mutableListOf(
        R.drawable.male0, R.drawable.male1, R.drawable.male2,
        R.drawable.male3, R.drawable.male4, R.drawable.male5
    )

    /**
     * All levels lead to the same build.
     */
    override fun generate(level: Int): ArrayList<Memory26Entity> =
            when (level) {
                1 -> buildBoyLevels()
                2 -> buildBoyLevels()
                else -> buildBoyLevels()
            }

    fun buildBoyLevels(): ArrayList<Memory26Entity> {
        val result = ArrayList<Memory26Entity>()

        boyNames.shuffle()
        boyImages.shuffle()

        val choices0 = makeChoicePairs(boyImages[0])
        val title0 = StringResources.getFormattedString(R.string.boy_to_see_1, StringResources.getString(boyNames[0]))
        result.add(Memory26Entity(title0, choices0, 3, 0))

        val choices1 = makeChoicePairs(boyImages[1])
        val title1 = StringResources.getFormattedString(R.string.boy_to_see_1, StringResources.getString(boyNames[1]))
        result.add(Memory26Entity(title1, choices1, 3, 0))

        val choices2 = makeChoicePairs(boyImages[2])
        val title2 = StringResources.getFormattedString(R.string.boy_to_see_1, StringResources.getString(boyNames[2]))
        result.add(Memory26Entity(title2, choices2, 3, 0))

        // Only the first three rounds are shuffled; the fourth is appended afterwards, so it
        // always stays fourth, and the closing round always comes last.
        result.shuffle()


        val choices3 = makeChoicePairs(boyImages[3])
        val title3 = StringResources.getFormattedString(R.string.boy_to_see_1, StringResources.getString(boyNames[3]))
        result.add(Memory26Entity(title3, choices3, 3, 0))


        // Lists all six faces, including boyImages[4] and [5], which no earlier round shows;
        // boyImages[0] is the face of the round titled with boyNames[0], so the closing round
        // points back to it.
        val choices4 = mutableListOf(IntPair(0, boyImages[0]), IntPair(0, boyImages[1]), IntPair(0, boyImages[2]), IntPair(0, boyImages[3]), IntPair(0, boyImages[4]), IntPair(0, boyImages[5]))
        choices4.shuffle()
        val title5 = StringResources.getFormattedString(R.string.closer_look_at_boy, StringResources.getString(boyNames[0]))
        result.add(Memory26Entity(title5, choices4, 2, boyImages[0]))
        return result
    }

    companion object {
        /**
         * Nine pairs with the winner in the fifth, middle slot and 0 everywhere else; first is
         * always 0.
         */
        fun makeChoicePairs(winner: Int): List<IntPair<Int, Int>> {
            return listOf(
                    IntPair(0, 0),
                    IntPair(0, 0),
                    IntPair(0, 0),

                    IntPair(0, 0),
                    IntPair(0, winner),
                    IntPair(0, 0),

                    IntPair(0, 0),
                    IntPair(0, 0),
                    IntPair(0, 0)
            )
        }
    }
}
