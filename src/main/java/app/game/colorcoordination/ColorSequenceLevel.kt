package app.game.colorcoordination

import net.selvovex.smarter.R
import android.graphics.Color
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.ColorCoordinationLevel20FragmentListener
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.palette.EmptyMarker
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import throttle.ClickThrottle
import app.ui.dispatch.RunnableTask
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import app.palette.LevelTouchListener
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel20Fragment

/**
 * Shows a sequence of colors, then asks the player to enter them in the same order.
 */
class ColorSequenceLevel (levelsUsecaseFactory: LevelsUseCaseFactory,
                          localUserProfileFactory: LocalUserProfileFactory,
                          mediaRepository: MediaRepository,
                          cloudUserProfileFactory: CloudUserProfileFactory,
                          leaderboardFactory: LeaderboardFactory,
                          executionContext: SchedulerProvider,
                          interstitialAdRepository: InterstitialAdRepository,
                          analyticsRepository: AnalyticsRepository,
                          private val colorSource: EmptyMarker) : AbstractLevelPresenter (executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory),
                            ColorCoordinationLevel20FragmentListener {

    /**
     * While this is true the sequence is being shown and input is ignored. While false, the player
     * picks colors.
     */
    private var playerTurn = true
    private val colors = ArrayList<Int>()

    init {
        levelMode = 0
    }

    /**
     * The colors are regenerated only in the watching phase, so the answer can't change while
     * input is pending.
     */
    override fun onLevelChanged() {
        if (playerTurn) {
            super.onLevelChanged()
            colors.clear()
            // The list size grows with the level: 4 colors at level 1, 5 at level 2, 6 at levels 3
            // and 4, and 7 after that. Each list comes back shuffled.
            colors.addAll(getForLevel(levelNumber))
        }
    }

    override fun getMaxRounds(): Int = 10

    override fun getGridLevel(): Int = 3

    /**
     * A restart always returns to the watching phase and drops animations still queued on the
     * view.
     */
    override fun onRestartGrid() {
        super.onRestartGrid()
        playerTurn = true
        (view as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    override fun getTypeCount(): Int = 5

    /**
     * Throttled to one hint per 1500 ms. The round is replayed only during the watching phase.
     */
    override fun onHint() {
        if (isInteractive() && ClickThrottle.isAllowed(1500)) {
            cancelTimers()
            cancelAnimations()

            if (playerTurn) {
                (view as BaseLevelFragment<*>).hideAnswer()
                startRound()
            }
        }
    }

    /**
     * The watching phase shows the answer order with touch disabled. The input phase shows a
     * reshuffled order with touch enabled.
     */
    override fun showGrid() {
        if (playerTurn) {
            (view as ColorCoordinationLevel20Fragment).let {
                it.setTitle(StringResources.getString(R.string.view_card_carefully))
                it.recyclerView.setOnTouchListener(LevelTouchListener(it, 0))
                it.adapter.isClickable = false
                it.callBack.isEnabled = false
            }
            (view as ColorCoordinationLevel20Fragment).setColors(colors)
            playSequence()
        } else {
            (view as BaseLevelFragment<*>).hideAnswer()
            (view as ColorCoordinationLevel20Fragment).let {
                it.setTitle(StringResources.getString(R.string.select_choices))
                it.recyclerView.setOnTouchListener(null)
                it.adapter.isClickable = true
                it.callBack.isEnabled = true
            }
            (view as ColorCoordinationLevel20Fragment).setColors(colors.shuffledCopy())
        }
        ClickThrottle.reset()
    }

    /**
     * This moves from watching to input at most once. A second pause leaves the phase as it is.
     */
    override fun onPauseGrid() {
        super.onPauseGrid()
        if (!playerTurn) return

        playerTurn = false
        (view as BaseLevelFragment<*>).pauseAnimations()
    }

    /**
     * The phase is set before super runs, so anything super triggers sees the watching phase.
     */
    override fun onResumeGrid() {
        playerTurn = true
        super.onResumeGrid()
    }

    override fun scheduleGridHint() {
        super.scheduleGridHint()
        // In the watching phase, the start is delayed by 6000 ms.
        if (playerTurn) (view as BaseLevelFragment<*>).scheduleDelayedStart(6000)
        else (view as BaseLevelFragment<*>).hideAnswer()
    }

    override fun onResume3() {
        super.onResume3()
        (view as ColorCoordinationLevel20Fragment).let { f ->
            f.recyclerView.post(RunnableTask(11, f, colors))
        }
    }

    /**
     * Timers and animations are cancelled before the checks, so rejected input still stops them.
     */
    override fun onSequenceInput(list: ArrayList<Int>) {
        cancelTimers()
        cancelAnimations()
        if (list.size == 0 || playerTurn || isLocked || !ClickThrottle.isAllowed(100) || !isActive) return

        // The level finishes when every entry equals colors at the same index. A mismatch leaves
        // the level running.
        if (list.withIndex().find { it.value != colors[it.index] } == null) {
            playerTurn = true
            finishLevel()
        }
    }

    companion object {
        private fun getForLevel(level: Int): List<Int> =
                when (level) {
                    1 -> listOf(ThemeResources.getColor2(R.color.blue300), ThemeResources.getColor2(R.color.green500), ThemeResources.getColor2(R.color.red700), ThemeResources.getColor2(R.color.orange200)).shuffled()
                    2 -> listOf(ThemeResources.getColor2(R.color.blue300), ThemeResources.getColor2(R.color.green500), ThemeResources.getColor2(R.color.red700),
                            ThemeResources.getColor2(R.color.orange200), ThemeResources.getColor2(R.color.purple200)).shuffled()
                    3 -> listOf(ThemeResources.getColor2(R.color.blue300), ThemeResources.getColor2(R.color.green500), ThemeResources.getColor2(R.color.red700),
                            ThemeResources.getColor2(R.color.orange200), ThemeResources.getColor2(R.color.purple200), ThemeResources.getColor2(R.color.lightGreen200)).shuffled()
                    4 -> listOf(ThemeResources.getColor2(R.color.blue300), ThemeResources.getColor2(R.color.green500), ThemeResources.getColor2(R.color.red700),
                            ThemeResources.getColor2(R.color.orange200), ThemeResources.getColor2(R.color.purple200), ThemeResources.getColor2(R.color.lightGreen200)).shuffled()
                    else ->
                        listOf(ThemeResources.getColor2(R.color.blue300),
                                ThemeResources.getColor2(R.color.green500),
                                ThemeResources.getColor2(R.color.red700),
                                ThemeResources.getColor2(R.color.orange200),
                                ThemeResources.getColor2(R.color.purple200),
                                ThemeResources.getColor2(R.color.lightGreen200),
                                Color.parseColor("#00796B"))
                    .shuffled()
                }

        // Shuffles again until the order differs from the original one.
        fun ArrayList<Int>.shuffledCopy(): List<Int> {
            val shuffled = this.shuffled()
            // With 4 distinct colors, the shuffle matches the original order 1 time in 24 and is
            // retried.
            if(this.withIndex().find { it.value != shuffled[it.index] } == null)
                return shuffledCopy()
            return shuffled
        }
    }
}
