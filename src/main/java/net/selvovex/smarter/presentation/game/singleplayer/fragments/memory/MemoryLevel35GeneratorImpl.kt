/*
 * Builds the screens of a name-and-face memory round: several screens each show one boy's picture
 * in the middle of a nine-cell grid with his name in the title, and a final screen asks for one of
 * those boys among all six pictures. Both resource lists are fields shuffled in place, so their
 * order carries over between calls and each call pairs names with pictures afresh by index. Every
 * round number yields the same kind of round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.memory.Memory26Entity
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel26Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel35GeneratorImpl : MemoryLevel26Generator {

    /**
     * Five name resources; after both lists are shuffled, name i is paired with boyImages[i], and
     * only indices 0 to 3 are used in a round.
     */
    private val boyNames = mutableListOf(R.string.name_boy_1,
            R.string.name_boy_2,
            R.string.name_boy_3,
            R.string.name_boy_4,
            R.string.name_boy_5)

    /**
     * Six pictures: four are shown with names, while the last two appear only as distractors on
     * the final screen.
     */
    private val boyImages = mutableListOf(R.drawable.ic_boy_1,
            R.drawable.ic_boy_2,
            R.drawable.ic_boy_3,
            R.drawable.ic_boy_4,
            R.drawable.ic_boy_5,
            R.drawable.ic_boy_6)

    override fun generate(currentRound: Int): List<Memory26Entity> {
        return when (currentRound) {
            1 -> generateRound1()
            2 -> generateRound1()
            else -> generateRound1()

        }
    }

    private fun generateRound1(): List<Memory26Entity> {
        val result = mutableListOf<Memory26Entity>()

        boyNames.shuffle()
        boyImages.shuffle()

        val showHisName0 = RStringUtils.getString(R.string.memory26_his_name, RStringUtils.getString(boyNames[0]))
        val memorizeList0 = createList(boyImages[0])
        val memoryEntity0 = Memory26Entity(showHisName0, memorizeList0, 3, 0)
        result.add(memoryEntity0)

        val showHisName1 = RStringUtils.getString(R.string.memory26_his_name, RStringUtils.getString(boyNames[1]))
        val memorizeList1 = createList(boyImages[1])
        val memoryEntity1 = Memory26Entity(showHisName1, memorizeList1, 3, 0)
        result.add(memoryEntity1)

        val showHisName2 = RStringUtils.getString(R.string.memory26_his_name, RStringUtils.getString(boyNames[2]))
        val memorizeList2 = createList(boyImages[2])
        val memoryEntity2 = Memory26Entity(showHisName2, memorizeList2, 3, 0)
        result.add(memoryEntity2)

        // Only the first three screens are reordered, so the asked-for boy (index 0) may appear
        // first, second or third, while the boy at index 3 is always shown fourth, just before the
        // question.
        result.shuffle()

        val showHisName3 = RStringUtils.getString(R.string.memory26_his_name, RStringUtils.getString(boyNames[3]))
        val memorizeList3 = createList(boyImages[3])
        val memoryEntity3 = Memory26Entity(showHisName3, memorizeList3, 3, 0)
        result.add(memoryEntity3)

        val answer = RStringUtils.getString(R.string.memory26_ask, RStringUtils.getString(boyNames[0]))
        val matchList = createboysWinningList()
        // The last argument is the expected picture, boyImages[0], which is also one of the six
        // choices built below.
        val memoryEntity4 = Memory26Entity(answer, matchList, 2, boyImages[0])
        result.add(memoryEntity4)

        return result
    }

    /**
     * Nine cells with the picture at index 4, the centre cell when laid out three by three; the
     * zero entries are hidden by the fragment.
     */
    private fun createList(draw: Int): MutableList<RPairDouble<Int, Int>> {
        return mutableListOf(RPairDouble(0, 0),
                RPairDouble(0, 0),
                RPairDouble(0, 0),
                RPairDouble(0, 0),
                RPairDouble(0, draw),
                RPairDouble(0, 0),
                RPairDouble(0, 0),
                RPairDouble(0, 0),
                RPairDouble(0, 0))
    }

    private fun createboysWinningList(): MutableList<RPairDouble<Int, Int>> {
        val list = mutableListOf(RPairDouble(0, boyImages[0]),
                RPairDouble(0, boyImages[1]),
                RPairDouble(0, boyImages[2]),
                RPairDouble(0, boyImages[3]),
                RPairDouble(0, boyImages[4]),
                RPairDouble(0, boyImages[5])
        )
        list.shuffle()
        return list
    }

}
