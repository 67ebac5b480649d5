package data.levels

import app.levels6.LevelCatalog
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.persistance.SqlDatabase
import io.reactivex.internal.operators.maybe.MaybeFromCallable
import net.selvovex.persistance.levelprogress.LevelsDataStore

/**
 * Thin data-access layer over the local SQLite database.
 * Queries are wrapped in [MaybeFromCallable]; the LevelsRepository calls go to [LevelsDataStore].
 */
class LevelDataSource(
    val db: SqlDatabase
) : LevelsRepository by LevelsDataStore(db) {

    companion object {
        /**
         * Shared by every instance, so the clause is built at most once per process.
         */
        private var cachedExclusion: String? = null
    }

    /**
     * Returns the clause that excludes every level listed by [LevelCatalog.getColorCoordinationIds],
     * built once and cached.
     */
    fun excludedLevelsClause(): String {
        if (cachedExclusion == null) {
            // For ids [3, 5] this builds "levelID != 3 AND levelID != 5"; an empty id list gives
            // an empty clause, which is still cached.
            val sb = StringBuilder()
            val ids = LevelCatalog.getColorCoordinationIds()
            for (i in ids.indices) {
                if (i != 0) sb.append(" AND ")
                sb.append("levelID != ").append(ids[i])
            }
            cachedExclusion = sb.toString()
        }
        return cachedExclusion!!
    }

    /**
     * Returns a source that counts the levels with light bulbs outside category 11
     * that match the optional SQL [filter].
     */
    fun countLevels(filter: String): MaybeFromCallable<Any?> {
        // The two-argument constructor selects MODE_COUNT.
        return MaybeFromCallable(LevelQueryTask(filter, this))
    }

    /**
     * Returns a source that loads the level data of [categoryFilter] with the optional SQL [filter].
     */
    fun loadLevels(categoryFilter: Int, filter: String) = getTripleSkills(categoryFilter, filter)
}
