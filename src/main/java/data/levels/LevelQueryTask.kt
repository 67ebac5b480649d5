package data.levels

import app.levels6.IntPair
import app.levels6.IntTriple
import app.levels6.LevelCatalog
import dao.QueryCursorFactory
import query.SqlQuery
import rx.zip.SingleSourceWrapper
import java.util.concurrent.Callable

/**
 * Runs one of three queries chosen by mode: a level count, per-category level data, or three
 * counts combined into an IntTriple.
 */
class LevelQueryTask(
    private val repository: LevelDataSource,
    private val filter: String,
    private val mode: Int
) : Callable<Any?> {

    companion object {
        const val MODE_COUNT = 0
        const val MODE_LOAD_BY_CATEGORY = 1
    }

    /**
     * Selects MODE_COUNT; note that filter comes before repository here.
     */
    constructor(filter: String, repository: LevelDataSource) : this(repository, filter, MODE_COUNT)

    override fun call(): Any? = when (mode) {
        MODE_COUNT -> {
            // A non-empty filter is appended unchanged as an extra SQL condition, so it must be a
            // valid boolean expression.
            val query =
                if (filter.isEmpty()) {
                    "SELECT COUNT(*) FROM levels WHERE lightBulbs > 0 AND categoryId!=11"
                } else {
                    "SELECT COUNT(*) FROM levels WHERE lightBulbs > 0 AND categoryId!=11 AND $filter"
                }
            // Yields 0 when the query produces no value.
            SingleSourceWrapper(QueryCursorFactory(repository.db.levelsDao(), SqlQuery(query, 0), 1))
                .blockingGetOrDefault(0) as Int?
        }

        MODE_LOAD_BY_CATEGORY -> {
            // Holds eight entries in loop order, so index 7 is category 9; a category with no data
            // gets zero counts plus its catalog level count.
            val result = mutableListOf<IntPair?>()
            // Category 8 is not part of the result.
            for (i in intArrayOf(1, 2, 3, 4, 5, 6, 7, 9))
                result.add(
                    repository.loadLevels(i, filter).blockingGetOrDefault(
                        IntPair(
                            i,
                            IntTriple(
                                0,
                                0,
                                LevelCatalog.getLevelCount(i)
                            )
                        )
                    ) as IntPair?
                )
            result.toTypedArray()
        }

        else -> {
            // Each count falls back to 0 on any failure or null, so one failed source does not
            // lose the other two.
            val hardCount =
                try {
                    (SingleSourceWrapper(EmptyAction(filter, 3, repository, 1)).blockingGet()!! as Number).toInt()
                } catch (ignored: Throwable) {
                    0
                }
            val mediumLeftCount =
                try {
                    (SingleSourceWrapper(EmptyAction(filter, 2, repository, 1)).blockingGet()!! as Number).toInt()
                } catch (ignored: Throwable) {
                    0
                }
            val mediumRightCount =
                try {
                    (SingleSourceWrapper(EmptyAction(filter, 1, repository, 1)).blockingGet()!! as Number).toInt()
                } catch (ignored: Throwable) {
                    0
                }
            IntTriple(hardCount, mediumLeftCount, mediumRightCount)
        }
    }
}
