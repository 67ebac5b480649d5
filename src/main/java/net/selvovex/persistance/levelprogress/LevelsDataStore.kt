/*
 * Implements the levels repository on the SQL database. Progress and score statistics are answered
 * by building raw SQL strings and running them through the level DAO. Single levels, upload state
 * and this month's leaderboard go straight through typed DAO calls and mappers. Most statistics
 * take a finishQuery fragment that is joined to the WHERE clause with AND;
 * generateColorBlindFinishQuery builds one such fragment and caches it in the companion object.
 * Aggregates nest inner Maybes inside fromCallable and resolve them with blockingGet, so every
 * query runs on whichever scheduler subscribes to the outer stream.
 */
package net.selvovex.persistance.levelprogress

import androidx.sqlite.db.SimpleSQLiteQuery

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.Levels
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth
import net.selvovex.persistance.SqlDatabase
import net.selvovex.persistance.leaderboardmonth.mappers.LeaderboardThisMonthDbItemMapper
import net.selvovex.persistance.leaderboardmonth.mappers.LeaderboardThisMonthListDbItemMapper
import net.selvovex.persistance.leaderboardmonth.mappers.LeaderboardThisMonthMapper
import net.selvovex.persistance.levelprogress.mappers.LevelDbItemMapper
import net.selvovex.persistance.levelprogress.mappers.LevelItemMapper
import net.selvovex.persistance.levelprogress.mappers.LevelListDbItemMapper

class LevelsDataStore(private val db: SqlDatabase) : LevelsRepository {

    /**
     * Builds one entry each for categories 1 to 7 and 9, resolved one after another. If
     * getTripleSkills completes empty, the default reports zero bulbs and zero passed levels,
     * together with that category's level count from Levels.
     */
    override fun getSumSkillsForEachCategorySeparately(finishQuery: String): Maybe<Array<RPairDouble<Int, RPairTriple<Int, Int, Int>>>> {
        return Maybe.fromCallable {
            arrayOf(
                getTripleSkills(1, finishQuery).blockingGet(RPairDouble(1, RPairTriple(0, 0, Levels.getLevelsCountForCategory(1)))),
                getTripleSkills(2, finishQuery).blockingGet(RPairDouble(2, RPairTriple(0, 0, Levels.getLevelsCountForCategory(2)))),
                getTripleSkills(3, finishQuery).blockingGet(RPairDouble(3, RPairTriple(0, 0, Levels.getLevelsCountForCategory(3)))),
                getTripleSkills(4, finishQuery).blockingGet(RPairDouble(4, RPairTriple(0, 0, Levels.getLevelsCountForCategory(4)))),
                getTripleSkills(5, finishQuery).blockingGet(RPairDouble(5, RPairTriple(0, 0, Levels.getLevelsCountForCategory(5)))),
                getTripleSkills(6, finishQuery).blockingGet(RPairDouble(6, RPairTriple(0, 0, Levels.getLevelsCountForCategory(6)))),
                getTripleSkills(7, finishQuery).blockingGet(RPairDouble(7, RPairTriple(0, 0, Levels.getLevelsCountForCategory(7)))),
                getTripleSkills(9, finishQuery).blockingGet(RPairDouble(9, RPairTriple(0, 0, Levels.getLevelsCountForCategory(9)))))
        }
    }

    /**
     * The result reads (typeId, (sum of lightBulbs, passed levels, total levels)). If a sub-query
     * completes empty, its (typeId, 0) default is used. Example: category 2 with saved scores 3, 2
     * and 0 gives (2, (5, 2, levels in category 2)).
     */
    override fun getTripleSkills(typeId: Int, finishQuery: String): Maybe<RPairDouble<Int, RPairTriple<Int, Int, Int>>> {
        return Maybe.fromCallable {
            RPairDouble(
                    typeId,
                    RPairTriple(
                            getSumSkillsForCategory(typeId, finishQuery).blockingGet(RPairDouble(typeId, 0)).second,
                            getCountOfPassedLevelsOfCategory(typeId, finishQuery).blockingGet(RPairDouble(typeId, 0)).second,
                            Levels.getLevelsCountForCategory(typeId)
                    )
            )
        }
    }

    override fun getLevelIdsFromCategory(categoryId: Int): Single<List<Int>> {
        return Single.fromCallable { Levels.getLevelsForCategory(categoryId) }
    }

    /**
     * SQL SUM yields NULL when no row matches, and the pair's second value is typed nullable. The
     * blockingGet(0) default covers only a DAO Maybe that completes empty.
     */
    fun getSumSkillsForCategory(category: Int, finishQuery: String): Maybe<RPairDouble<Int, Int?>> {

        return Maybe.fromCallable {

            // finishQuery is pasted in verbatim after AND, so it must be a complete boolean
            // expression over the levels columns. An empty string adds no filter.
            val query = if (finishQuery.isEmpty())
                "SELECT SUM(lightBulbs) FROM levels WHERE categoryId=" + category
            else
                "SELECT SUM(lightBulbs) FROM levels WHERE categoryId=" + category + " AND " + finishQuery

            RPairDouble(category, db.levelDao().getTotalSumLightBulbs(SimpleSQLiteQuery(query)).blockingGet(0))
        }
    }

    override fun generateColorBlindFinishQuery(): String {

        // Built on the first call and kept in the companion object, so every instance reuses the
        // same string. Example: a list of [12, 40] gives "levelID != 12 AND levelID != 40", which
        // the query builders can then append after AND.
        if (colorBlindQuery == null) {
            val builder = StringBuilder()
            for (i in Levels.getColorBlindList().indices) {
                if (i != 0) {
                    builder.append(" AND ")
                }
                builder.append("levelID != ").append(Levels.getColorBlindList()[i])
            }
            colorBlindQuery = builder.toString()
        }

        return colorBlindQuery!!
    }

    /**
     * A level counts as passed once it has at least one light bulb. The optional filter narrows
     * the rows in the same way as in getSumSkillsForCategory.
     */
    fun getCountOfPassedLevelsOfCategory(category: Int, finalQuery: String): Maybe<RPairDouble<Int, Int?>> {

        return Maybe.fromCallable {

            val query = if (finalQuery.isEmpty())
                "SELECT COUNT(*) FROM levels WHERE categoryId=" + category + " AND lightBulbs > 0"
            else
                "SELECT COUNT(*) FROM levels WHERE categoryId=" + category + " AND lightBulbs > 0 AND " + finalQuery

            RPairDouble(category, db.levelDao().getCountOfPassedLevels(SimpleSQLiteQuery(query)).blockingGet(0))
        }

    }

    /**
     * Counts passed levels in every category except the daily one, so daily progress never adds to
     * this total.
     */
    override fun getCountOfPassedLevels(finishQuery: String): Maybe<Int> {
        return Maybe.fromCallable {

            val query = if (finishQuery.isEmpty())
                "SELECT COUNT(*) FROM levels WHERE lightBulbs > 0 AND categoryId!=" + Levels.CATEGORY_DAILY
            else
                "SELECT COUNT(*) FROM levels WHERE lightBulbs > 0 AND categoryId!=" + Levels.CATEGORY_DAILY + " AND " + finishQuery

            db.levelDao().getCountOfPassedLevels(SimpleSQLiteQuery(query)).blockingGet(0)
        }

    }

    /**
     * Completion means the number of daily levels with bulbs equals the level count Levels reports
     * for the daily category. Example: 3 of 3 gives true and 2 of 3 gives false. A null count also
     * gives false.
     */
    override fun isDailyCompleted(): Maybe<Boolean> {

        return Maybe.fromCallable {

            val query = "SELECT COUNT(*) FROM levels WHERE lightBulbs > 0 AND categoryId=" + Levels.CATEGORY_DAILY

            val levelsCompletedCount = db.levelDao().getCountOfPassedLevels(SimpleSQLiteQuery(query))
                    .blockingGet(0)

            val dailyLevelsCount = Levels.getLevelsCountForCategory(Levels.CATEGORY_DAILY)

            levelsCompletedCount != null && levelsCompletedCount == dailyLevelsCount
        }
    }

    /**
     * The month key from Levels.getThisMonth() limits the lookup to the current month's
     * leaderboard row.
     */
    override fun getThisMonthLeaderboardForLevel(levelId: Int): Maybe<LeaderboardThisMonth> {
        return db.leaderboardMonthDao().getLevelLeaderboard(levelId, Levels.getThisMonth())
                .map(LeaderboardThisMonthDbItemMapper())
    }

    override fun getLevel(levelId: Int): Maybe<LevelProgressData> {
        return db.levelDao().getLevel(levelId)
                .map(LevelDbItemMapper())
    }

    /**
     * Maps the progress data to a row stamped with the current month. The insert runs only when
     * the returned Completable is subscribed.
     */
    override fun addThisMonthLeaderboard(leaderboardScoreThisMonth: LevelProgressData): Completable {
        return Flowable.just(leaderboardScoreThisMonth)
                .map(LeaderboardThisMonthMapper(Levels.getThisMonth()))
                .flatMapCompletable { levelItem -> Completable.fromAction { db.leaderboardMonthDao().insertLevel(levelItem) } }
    }

    /**
     * Calls the DAO's updateUploaded with false for this leaderboard row. fromCallable defers the
     * write until subscription.
     */
    override fun updateUploadedThisMonthLeaderboard(levelId: Int): Completable {
        return Completable.fromCallable { db.leaderboardMonthDao().updateUploaded(levelId, false) }
    }

    /**
     * Maps the domain object to a database item and then inserts it. Nothing is written until the
     * Completable is subscribed.
     */
    override fun addLevel(level: LevelProgressData): Completable {
        return Flowable.just(level)
                .map(LevelItemMapper())
                .flatMapCompletable { levelItem -> Completable.fromAction { db.levelDao().insertLevel(levelItem) } }
    }


    override fun removeAllLevelsFromCategory(categoryId: Int): Completable {
        return Flowable.just(categoryId)
                .flatMapCompletable { id -> Completable.fromAction { db.levelDao().deleteAllLevelsFromCategory(id) } }
    }

    /**
     * Sets the level's unlocked flag to true when subscribed.
     */
    override fun unlockLevel(levelId: Int): Completable {
        return Flowable.just(levelId)
                .flatMapCompletable { id -> Completable.fromAction { db.levelDao().unlockLevel(true, id) } }
    }

    /**
     * Returns how many levels in the category hold exactly 3, 2 and 1 bulbs, in that order,
     * despite the "Sum" in the name. Each count is fetched on its own. An error, or a null that
     * makes !! throw, is swallowed and leaves that slot at 0. Example: scores 3, 3, 1 give (2, 0,
     * 1).
     */
    override fun getLightBulbsSumForCategory(categoryId: Int, finishQuery: String): Single<RPairTriple<Int, Int, Int>> {
        return Single.fromCallable {
            var one = 0
            var two = 0
            var three = 0

            try {
                three = getSumLightBulbsForCategory(categoryId, 3, finishQuery).blockingGet()!!.toInt()
            } catch (e: Throwable) {
            }

            try {
                two = getSumLightBulbsForCategory(categoryId, 2, finishQuery).blockingGet()!!.toInt()
            } catch (e: Throwable) {
            }

            try {
                one = getSumLightBulbsForCategory(categoryId, 1, finishQuery).blockingGet()!!.toInt()
            } catch (e: Throwable) {
            }



            RPairTriple(three, two, one)
        }
    }

    /**
     * Runs COUNT(*) with an exact match on lightBulbs, so the result is a number of levels and not
     * a total of bulbs.
     */
    private fun getSumLightBulbsForCategory(categoryId: Int, lightBulbs: Int, finishQuery: String): Maybe<Int?> {

        return Maybe.fromCallable {

            val query = if (finishQuery.isEmpty())
                "SELECT COUNT(*) FROM levels WHERE categoryId=" + categoryId + " AND lightBulbs=" + lightBulbs
            else
                "SELECT COUNT(*) FROM levels WHERE categoryId=" + categoryId + " AND lightBulbs=" + lightBulbs + " AND " + finishQuery

            db.levelDao().getSumLightbulbsForCategoryWithScore(SimpleSQLiteQuery(query)).blockingGet()
        }
    }

    /**
     * Same three counts as getLightBulbsSumForCategory, taken over every category except daily,
     * with the same swallow-and-zero handling of errors and nulls.
     */
    override fun getAllLightBulbsSum(finishQuery: String): Single<RPairTriple<Int, Int, Int>> {
        return Single.fromCallable {
            var one = 0
            var two = 0
            var three = 0


            try {
                three = getAllSumLightBulbs(3, finishQuery).blockingGet()!!.toInt()
            } catch (e: Throwable) {
            }

            try {
                two = getAllSumLightBulbs(2, finishQuery).blockingGet()!!.toInt()
            } catch (e: Throwable) {
            }

            try {
                one = getAllSumLightBulbs(1, finishQuery).blockingGet()!!.toInt()
            } catch (e: Throwable) {
            }

            RPairTriple(three, two, one)
        }
    }

    /**
     * Counts levels with exactly this bulb value outside the daily category, with finishQuery
     * appended after AND when it is non-empty.
     */
    private fun getAllSumLightBulbs(lightBulbs: Int, finishQuery: String): Maybe<Int?> {
        return Maybe.fromCallable {

            val query = if (finishQuery.isEmpty())
                "SELECT COUNT(*) FROM levels WHERE lightBulbs=" + lightBulbs + " AND categoryId!=" + Levels.CATEGORY_DAILY
            else
                "SELECT COUNT(*) FROM levels WHERE lightBulbs=" + lightBulbs + " AND categoryId!=" + Levels.CATEGORY_DAILY + " AND " + finishQuery

            db.levelDao().getAllSumLightBulbs(SimpleSQLiteQuery(query)).blockingGet()
        }
    }

    /**
     * Loads every saved level row and maps the whole list to domain objects in one step.
     */
    override fun getAllProgressData(): Single<List<LevelProgressData>> {
        return db.levelDao().getAllLevelsProgresses().map(LevelListDbItemMapper())
    }

    /**
     * The free flag is passed straight to the DAO's filter for leaderboard rows that are not yet
     * uploaded.
     */
    override fun getUnUploadedLeaderboardMonths(free: Boolean): Maybe<List<LeaderboardThisMonth>> {
        return db.leaderboardMonthDao().getUnUploadedLevels(free)
                .map(LeaderboardThisMonthListDbItemMapper())
    }

    override fun getUnUploadedLevels(free: Boolean): Maybe<List<LevelProgressData>> {
        return db.levelDao().getUnUploadedLevels(free)
                .map(LevelListDbItemMapper())
    }

    /**
     * Calls the DAO's updateUploaded with false for this level, and only on subscription.
     */
    override fun updateUploadedLevel(levelId: Int): Completable {
        return Completable.fromCallable { db.levelDao().updateUploaded(levelId, false) }
    }

    /**
     * Holds the cached color-blind fragment, which stays null until generateColorBlindFinishQuery
     * is first called.
     */
    companion object {
        private var colorBlindQuery: String? = null
    }
}
