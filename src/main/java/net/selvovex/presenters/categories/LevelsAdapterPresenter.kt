/*
 * Callbacks for the level list: binding rows, and taps on levels, leaderboards and daily training.
 */
package net.selvovex.presenters.categories

interface LevelsAdapterPresenter {
    fun onBind(viewModel: LevelProgressViewModel, category: Int, level: Int, shouldAnimateProgressStroke: Boolean?)
    fun onLeaderboardClicked(level: Int)
    fun onLevelClicked(objectLevelProgressData: Any, level: Int, hasInternet: Boolean)
    fun onInfoDailyTrainingClicked()
}
