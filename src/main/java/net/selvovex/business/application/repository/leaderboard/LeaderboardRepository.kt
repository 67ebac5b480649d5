/*
 * Leaderboard contract for level scores, light bulbs and multiplayer victories. Scores and
 * victories each have an all-time and a this-month variant; bulbs have only the all-time one. Each
 * list read takes friendsOnly and a Long nameFilter and returns a single Single list, and each
 * write returns a Completable.
 */
package net.selvovex.business.application.repository.leaderboard

import io.reactivex.Completable
import io.reactivex.Single
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.leaderboard.LeaderboardBulbs
import net.selvovex.entities.levels.leaderboard.LeaderboardScore
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth
import net.selvovex.entities.levels.leaderboard.LeaderboardVictories

interface LeaderboardRepository {

    fun isLoggedIn(): Single<Boolean>

    /**
     * amount is an Int here, while the profile repositories hold victories as Long, so a stored
     * count must be narrowed before this call.
     */
    fun setLeaderboardMultiplayerVictories(amount: Int): Completable

    fun setLeaderboardThisMonthMultiplayerVictories(amount: Int): Completable

    fun getUserThisMonthMultiplayerVictories(): Single<Int>

    fun getLeaderboardMultiplayerVictories(
        friendsOnly: Boolean,
        nameFilter: Long
    ): Single<List<LeaderboardVictories>>

    fun getLeaderboardThisMonthMultiplayerVictories(
        friendsOnly: Boolean,
        nameFilter: Long
    ): Single<List<LeaderboardVictories>>

    fun addLeaderboardScore(level: LevelProgressData): Completable

    /**
     * Takes LeaderboardThisMonth, the element type that
     * LevelsRepository.getUnUploadedLeaderboardMonths returns; addLeaderboardScore takes
     * LevelProgressData instead.
     */
    fun addLeaderboardScoreThisMonth(leaderboard: LeaderboardThisMonth): Completable

    fun getLeaderboardScoresThisMonth(
        categoryId: Int,
        levelId: Int,
        friendsOnly: Boolean,
        nameFilter: Long
    ): Single<List<LeaderboardThisMonth>>

    fun getLeaderboardScores(
        categoryId: Int,
        levelId: Int,
        friendsOnly: Boolean,
        nameFilter: Long
    ): Single<List<LeaderboardScore>>

    fun getLeaderboardBulbs(
        friendsOnly: Boolean,
        nameFilter: Long
    ): Single<List<LeaderboardBulbs>>

    fun addLeaderboardBulbs(
        bulbs: Int,
        categoryId: Int,
        levelId: Int
    ): Completable

    /**
     * Takes no arguments, so whatever it publishes must come from the implementation's own state.
     */
    fun startPublishToLeaderboard(): Completable
}
