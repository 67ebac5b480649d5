/*
 * Builds a single-row Room lookup for one level and wraps it as an observable source together with
 * a mapper that converts the row. The type value picks the table: type 0 reads the levels table,
 * and any other value reads the monthly leaderboard table. In both cases levelId is bound as the
 * key.
 */
package app.game.ui3

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.levels6.LevelCatalog
import data.levels.LevelDataSource
import database.RoomSqlQuery
import leaderboard.LeaderboardQueryProvider
import leaderboardmapping.LeaderboardMapper
import leveldao.LevelQueryProvider
import leveldb.LevelEntityToItemMapper
import net.selvovex.business.application.repository.logger.Logger as Logger2
import reactive.ObservableSource
import net.selvovex.business.application.repository.levels.LevelsRepository
import rx.zip.SingleSourceWrapper
import rx.zip.SingleWrapper
import usecase.UseCase

class LevelQueryUseCase(
    executionContext: SchedulerProvider,
    logger: Logger2,
    val levelId: Int,
    val levelsRepository: LevelsRepository,
    val type: Int
) : UseCase(executionContext) {

    override fun execute(): ObservableSource = when (type) {
        0 -> {
            // Both branches require the repository to be a LevelDataSource; another implementation
            // fails the cast.
            val levelDao = (levelsRepository as LevelDataSource).database.levelDao()
            // The first argument matches the number of ? placeholders in the SQL: one here and two
            // in the leaderboard query. Bind indices start at 1.
            val query = RoomSqlQuery.acquire(1, "SELECT * FROM levels WHERE levelId = ? limit 1")
            query.bindLong(1, levelId.toLong())
            SingleWrapper(SingleSourceWrapper(LevelQueryProvider(levelDao, query, 4)), LevelEntityToItemMapper(), 1)
        }
        else -> {
            val leaderboardDao = (levelsRepository as LevelDataSource).database.leaderboardDao()
            val month = LevelCatalog.getYearMonthKey()
            val query = RoomSqlQuery.acquire(2, "SELECT * FROM leaderboardmonth WHERE levelId = ? AND month = ? limit 1")
            query.bindLong(1, levelId.toLong())
            // With no month key, the second placeholder is bound to NULL. Because month = NULL is
            // never true in SQL, the query then finds no row.
            if (month == null) {
                query.bindNull(2)
            } else {
                query.bindString(2, month)
            }
            SingleWrapper(SingleSourceWrapper(LeaderboardQueryProvider(leaderboardDao, query, 0)), LeaderboardMapper(), 1)
        }
    }

}
