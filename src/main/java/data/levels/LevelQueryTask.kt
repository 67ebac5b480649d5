/*
 * Callable that runs one of three blocking level queries picked by mode and returns the result
 * untyped: a count of matching levels, an array of per-category results, or the light bulb sum
 * from the repository. The secondary constructor selects the count mode, which is how
 * LevelDataSource.countLevels wraps it in a MaybeFromCallable.
 */
package data.levels

import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple
import app.levels6.LevelCatalog
import androidx.sqlite.db.SimpleSQLiteQuery
import java.util.concurrent.Callable

class LevelQueryTask(
    private val repository: LevelDataSource,
    private val filter: String,
    private val mode: Int
) : Callable<Any?> {

    companion object {
        const val MODE_COUNT = 0
        const val MODE_LOAD_BY_CATEGORY = 1
    }

    constructor(filter: String, repository: LevelDataSource) : this(repository, filter, MODE_COUNT)

    override fun call(): Any? = when (mode) {
        MODE_COUNT -> {
            // A non-empty filter is appended after AND, so "levelID > 5" yields "...
            // categoryId!=11 AND levelID > 5".
            val query =
                if (filter.isEmpty()) {
                    "SELECT COUNT(*) FROM levels WHERE lightBulbs > 0 AND categoryId!=11"
                } else {
                    "SELECT COUNT(*) FROM levels WHERE lightBulbs > 0 AND categoryId!=11 AND $filter"
                }
            repository.db.levelDao().getCountOfPassedLevels(SimpleSQLiteQuery(query)).blockingGet(0)
        }

        MODE_LOAD_BY_CATEGORY -> {
            val result = mutableListOf<IntPair<Int, IntTriple<Int, Int, Int>>?>()
            // Category 8 is not part of the result.
            for (i in intArrayOf(1, 2, 3, 4, 5, 6, 7, 9))
                // If a category's Maybe completes empty, its default pair (category, (0, 0,
                // catalog level count)) is added instead.
                result.add(
                    repository.loadLevels(i, filter).blockingGet(
                        IntPair(
                            i,
                            IntTriple(
                                0,
                                0,
                                LevelCatalog.getLevelCount(i)
                            )
                        )
                    )
                )
            result.toTypedArray()
        }

        // Each count falls back to 0 on any failure or null (LevelsDataStore.getAllLightBulbsSum).
        else -> repository.getAllLightBulbsSum(filter).blockingGet()
    }
}
