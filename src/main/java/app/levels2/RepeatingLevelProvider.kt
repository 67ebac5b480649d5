package app.levels2

import app.game.levels.LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R

class RepeatingLevelProvider : LevelDataSource {
    private val resourceIds = ArrayList<Int>()

    /**
     * Twelve entries fill the 3x4 grid exactly. repeat_4, repeat_6, repeat_7 and repeat_8 occur
     * more than once, and repeat_5 is absent.
     */
    init {
        resourceIds.clear()
        resourceIds.add(R.drawable.repeat_1)
        resourceIds.add(R.drawable.repeat_2)
        resourceIds.add(R.drawable.repeat_3)
        resourceIds.add(R.drawable.repeat_4)
        resourceIds.add(R.drawable.repeat_6)
        resourceIds.add(R.drawable.repeat_7)
        resourceIds.add(R.drawable.repeat_8)
        resourceIds.add(R.drawable.repeat_6)
        resourceIds.add(R.drawable.repeat_4)
        resourceIds.add(R.drawable.repeat_6)
        resourceIds.add(R.drawable.repeat_7)
        resourceIds.add(R.drawable.repeat_8)
    }

    override fun createSequence(level: Int): ArrayList<IntPair> {
        val returningList: ArrayList<IntPair> = arrayListOf()
        val intPair = getLevelParams(level)
        val rows = intPair.first
        val cols = intPair.second
        // Tiles come back in insertion order, unshuffled, whatever the level.
        for (number in resourceIds) {
            returningList.add(IntPair(1, number))
        }
        return returningList
    }

    /**
     * This value is fixed regardless of the level or the sequence built.
     */
    override fun getLastValue(level: Int): Int {
        return R.drawable.repeat_1
    }

    override fun getLevelParams(level: Int): IntPair {
        return when (level) {
            1 -> IntPair(3, 4)
            2 -> IntPair(3, 4)
            3 -> IntPair(3, 4)
            4 -> IntPair(3, 4)
            5 -> IntPair(3, 4)
            else -> IntPair(3, 4)
        }
    }
}
