/*
 * Analytics event contract, grouped by screen in the section comments. Every method returns Unit
 * with no reactive wrapper, so callers get no success or failure signal and never wait for
 * delivery. Level-related events identify the level with an Int categoryId and levelId pair.
 */
package net.selvovex.business.application.repository.analytics

interface AnalyticsRepository {

    // App
    fun pushLaunchedApp()

    // Create Play Game
    fun pushSkinSelected(skinNumber: Int, category: String)
    fun pushSkinLaunched()
    fun pushNewRematchGameStarted()

    // Play Game
    fun pushLaunchedLeaderboardPerfect()
    fun pushLaunchedLeaderboardVictories()
    fun pushNewMultiplayerWaitingOpponent()
    fun pushLaunchedLeaderboardLevels(categoryId: Int, levelNumber: Int)

    // Levels Recycler
    fun pushShareProfile()
    fun pushClaimRewardVisibility(showing: Boolean)
    fun pushCrossPromoClicked()
    fun pushCrossPromoShown()
    fun pushClaimDailyTrainingCompleted()
    /**
     * joinedPlayers is nullable while roomSize is not, so an implementation must accept a missing
     * joined count.
     */
    fun pushPlayersJoinedRoom(joinedPlayers: Int?, roomSize: Int)

    // Finished Game
    fun pushShareLeaderboard()
    fun pushShareLevelSuccess()

    // Memorize
    fun pushHintPressed(categoryId: Int, levelId: Int)

    // Pass Level
    fun pushHintPassRound(categoryId: Int, levelId: Int)
    fun pushHintPauseTimer(categoryId: Int, levelId: Int)
    fun pushHintHelp(categoryId: Int, levelId: Int)
    fun pushHintSaveMe(categoryId: Int, levelId: Int)

    // Finished Level
    fun pushLevelPassed(categoryId: Int, levelId: Int, lightBulbs: Int)
    fun pushLevelFailed(categoryId: Int, levelId: Int)
}
