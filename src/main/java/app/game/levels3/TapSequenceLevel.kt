/*
 * Drives a tap-the-right-cells round from a level that sequenceProvider generates for each round.
 * prepareInBackground has to run before onLevelPrepared and onCellTapped, since both read the
 * generated sequence. onLevelPrepared titles and fills the GridView and starts the timer.
 * onCellTapped counts correct taps until winningCount is reached, or ends the round on the first
 * wrong one. onSaveMeConsumed hands back to the base class when nothing was tapped and otherwise
 * resets the grid.
 */
package app.game.levels3

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import throttle.ClickThrottle
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGenerateLevelGenerator as LevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData as GeneratedLevel
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory

/**
 * Level in which the player must tap grid cells.
 *
 * Level lifecycle:
 * 1. A title is displayed to the player by calling [BaseLevelFragment.showMessage].
 * 2. [GridView.showCells] is called to display the level layout.
 * 3. [BaseLevelFragment.showTimerSeconds] is called to start the level with a three second timer.
 * 4. The player must complete the level by tapping the correct cells.
 */
class TapSequenceLevel(levelsUsecaseFactory: LevelsUseCaseFactory,
                       localUserProfileFactory: LocalUserProfileFactory,
                       mediaRepository: MediaRepository,
                       cloudUserProfileFactory: CloudUserProfileFactory,
                       leaderboardFactory: LeaderboardFactory,
                       executionContext: SchedulerProvider,
                       interstitialAdRepository: InterstitialAdRepository,
                       analyticsRepository: AnalyticsRepository,
                       private val sequenceProvider: LevelGenerator<GeneratedLevel>)
    : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory) {

    /**
     * This stays null until prepareInBackground generates it. While it is null, onLevelPrepared
     * and onCellTapped skip their sequence work.
     */
    private var sequence: GeneratedLevel? = null
    /**
     * Correct taps accepted in the current round, compared with sequence.winningCount.
     */
    var tapCount = 0

    init {
        hasReward = true
    }

    /**
     * Hints are always refused for this level.
     */
    override fun canUseHint(): Boolean {
        return false
    }

    public override fun prepareInBackground() {
        super.prepareInBackground()

        // Each round starts with no taps and a sequence generated for that round.
        tapCount = 0
        sequence = sequenceProvider.generate(level)
    }

    fun getMinSteps(): Int {
        return 0
    }

    fun getMaxSteps(): Int {
        return 0
    }

    override fun roundsCount(): Int {
        // The round count equals the attached GridView's gridSize, so it needs the view and
        // follows its size.
        return (requireView() as GridView).gridSize
    }


    override fun onLevelPrepared() {
        // The local named level shadows the presenter's level counter and holds the generated
        // sequence. When it is null, the title and cells are skipped but the three-second timer
        // still starts.
        val level = this.sequence

        if (level != null) {
            (requireView() as BaseLevelFragment<*>).animateAskTitle(level.title!!)
            (requireView() as GridView).showCells(level.images!!)
        }
        (requireView() as BaseLevelFragment<*>).showTimerSeconds(3)
    }

    fun onCellTapped(index: Int, id: Int) {
        if (isActive()) {
            // Only taps that ClickThrottle allows with an interval of 10 are handled.
            if (ClickThrottle.isClickAllowed(10)) {
                observeCoins()
                observeProfile()
                val level = sequence
                if (level != null) {
                    // A tap counts when id is among correctImages. Nothing here checks whether the
                    // cell at index was already marked, so each accepted tap on a correct image
                    // adds one.
                    if (level.correctImages!!.contains(id)) {
                        (requireView() as GridView).markCell(index)

                        tapCount++

                        if (tapCount >= sequence!!.winningCount) {
                            onCorrectAnswer()
                        }
                    } else {
                        (requireView() as GridView).clearMarks()
                        (requireView() as GridView).showWrongCell(index)
                        (requireView() as GridView).highlightSequence(level.correctImages!! as ArrayList<Int>)

                        // The round ends only after the marks are cleared, the wrong cell is shown
                        // and the correct images are highlighted. correctImages must be an
                        // ArrayList for the cast above.
                        onRoundEndInternal()
                    }
                }
            }
        }
    }

    override fun onSaveMeConsumed() {
        // Before any tap the base save-me handling is enough; otherwise the grid is reset.
        if (tapCount == 0) {
            super.onSaveMeConsumed()
            return
        }

        // tapCount is not reset here, so the taps made before the save-me still count. The grid is
        // reset after animations are cleared.
        resetRound()
        (requireView() as GridView).clearChildAnimations()

        (requireView() as GridView).resetGrid()
    }
}
