/*
 * Local level-progress contract: reads return Single, or Maybe where the result can be empty, and
 * writes return Completable. Several reads take a query String built by the caller;
 * generateColorBlindFinishQuery is the only member here that yields such a String. Upload tracking
 * comes in two pairs. getUnUploadedLevels pairs with updateUploadedLevel, and
 * getUnUploadedLeaderboardMonths pairs with updateUploadedThisMonthLeaderboard. Each marking call
 * takes a level id.
 */
package net.selvovex.business.application.repository.levels

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth

interface LevelsRepository {

    fun getLightBulbsSumForCategory(category: Int, query: String): Single<RPairTriple<Int,Int,Int>>

    fun getAllLightBulbsSum(query: String): Single<RPairTriple<Int,Int,Int>>

    fun getAllProgressData(): Single<List<LevelProgressData>>

    fun getLevelIdsFromCategory(category: Int): Single<List<Int>>

    fun unlockLevel(levelId: Int) : Completable

    fun getLevel(levelId: Int): Maybe<LevelProgressData>

    fun addLevel(levelProgressData: LevelProgressData): Completable

    /**
     * Returns a Maybe of a nested pair, an Int beside an Int triple. Completing empty is a
     * separate outcome from an error.
     */
    fun getTripleSkills(levelId: Int, generateColorBlindQuery: String): Maybe<RPairDouble<Int,RPairTriple<Int,Int,Int>>>

    fun generateColorBlindFinishQuery(): String

    fun isDailyCompleted(): Maybe<Boolean>

    /**
     * The parameter is named after generateColorBlindFinishQuery, the only method here that
     * returns such a String.
     */
    fun getCountOfPassedLevels(generateColorBlindFinishQuery: String): Maybe<Int>

    /**
     * Returns an Array, not a List, of the same Int and Int-triple shape that getTripleSkills
     * returns.
     */
    fun getSumSkillsForEachCategorySeparately(generateColorBlindFinishQuery: String): Maybe<Array<RPairDouble<Int,RPairTriple<Int,Int,Int>>>>

    fun getUnUploadedLevels(includeCurrent: Boolean): Maybe<List<LevelProgressData>>

    fun updateUploadedLevel(levelId: Int): Completable

    fun getThisMonthLeaderboardForLevel(levelId: Int): Maybe<LeaderboardThisMonth>

    /**
     * Takes a LevelProgressData, while getThisMonthLeaderboardForLevel and
     * getUnUploadedLeaderboardMonths return LeaderboardThisMonth.
     */
    fun addThisMonthLeaderboard(leaderboardThisMonth: LevelProgressData): Completable

    fun getUnUploadedLeaderboardMonths(includeCurrent: Boolean): Maybe<List<LeaderboardThisMonth>>

    fun updateUploadedThisMonthLeaderboard(levelId: Int): Completable

    fun removeAllLevelsFromCategory(category: Int): Completable
}
