package app.game.levels

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import usecase.LevelUsecaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import java.util.ArrayDeque
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment

/**
 * Base for grid levels. Items and grid size come from generator per levelNumber, and columns and
 * rows stay 4 by 4 until loadLevel runs.
 */
abstract class AbstractGridLevelPresenter(
    levelsUsecaseFactory: LevelUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val generator: NumberProvider
) : AbstractLevelPresenter<GridLevelView>(executionContext, interstitialAdRepository, analyticsRepository,
    mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory) {

    var columns: Int = 4
    var rows: Int = 4
    var levelItems: List<String>? = null
    val answerQueue: ArrayDeque<IntPair<String, Int>> = ArrayDeque()
    var locked: Boolean = false

    override fun loadLevel() {
        super.loadLevel()
        levelItems = generator.getItems(levelNumber)
        val pair = generator.getGridSize(levelNumber)
        // Both casts throw ClassCastException if the generator returns a non-Int size.
        columns = pair.first as Int
        rows = pair.second as Int
        // Answers left over from the previous level are dropped, so showAnswer highlights a cell
        // of this grid.
        answerQueue.clear()
    }


    override fun showLevel() {
        requireView().refreshLevelViews()
        requireView().showGrid(columns, rows, levelItems!!)
    }

    override fun getStepCount(): Int {
        return 5
    }

    override fun showAnswer() {
        super.showAnswer()
        if (locked) return
        // The queue must hold an entry here, because peekFirst returns null on an empty deque.
        // highlightCell takes the pair in second, first order.
        val pair = answerQueue.peekFirst()
        (requireView() as BaseTextGridLayoutLevelFragment).highlightCell(pair.second, pair.first)
    }
}
