package app.game.levels3

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import throttle.ClickThrottle
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelGenerator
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
                       private val sequenceProvider: LevelGenerator)
    : AbstractLevelPresenter<GridView>(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory) {

    private var sequence: GeneratedLevel? = null
    var tapCount = 0

    init {
        isInteractive = true
    }

    override fun isTimed(): Boolean {
        return false
    }

    public override fun prepareLevel() {
        super.prepareLevel()

        // Each stage starts with no taps and a sequence generated for that stage.
        tapCount = 0
        sequence = sequenceProvider.generate(stage)
    }

    override fun getMinSteps(): Int {
        return 0
    }

    override fun getMaxSteps(): Int {
        return 0
    }

    override fun getGridSize(): Int {
        return (requireView() as GridView).gridSize
    }


    override fun showGrid() {
        val level = this.sequence

        // Without a generated sequence no title or cells are shown, but the timer still starts.
        if (level != null) {
            (requireView() as BaseLevelFragment).showMessage(level.title!!)
            (requireView() as GridView).showCells(level.cells!!)
        }
        (requireView() as BaseLevelFragment).showTimerSeconds(3)
    }

    fun onCellTapped(index: Int, id: Int) {
        if (isInputAllowed()) {
            // Taps closer than the throttle interval of 10 are ignored.
            if (ClickThrottle.isClickAllowed(10)) {
                stopAnimations()
                recordTap()
                val level = sequence
                if (level != null) {
                    // A cell is correct when its id is in the sequence; the level completes once
                    // tapCount reaches requiredTaps.
                    if (level.sequenceIds!!.contains(id)) {
                        (requireView() as GridView).markCell(index)

                        tapCount++

                        if (tapCount >= sequence!!.requiredTaps) {
                            completeLevel()
                        }
                    } else {
                        (requireView() as GridView).clearMarks()
                        (requireView() as GridView).showWrongCell(index)
                        (requireView() as GridView).highlightSequence(level.sequenceIds!! as ArrayList<Int>)

                        // A wrong tap clears the marks and highlights the correct cells, but does
                        // not reset tapCount.
                        onMistake()
                    }
                }
            }
        }
    }

    override fun exitLevel() {
        // Before any tap the base exit is enough; otherwise the grid is reset.
        if (tapCount == 0) {
            super.exitLevel()
            return
        }

        prepareExit()
        (requireView() as GridView).clearChildAnimations()

        (requireView() as GridView).resetGrid()
    }
}
