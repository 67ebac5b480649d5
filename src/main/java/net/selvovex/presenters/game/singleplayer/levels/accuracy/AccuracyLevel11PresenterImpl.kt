/*
 * Runs a two-round memory level on a nine-cell grid. Five tagged cells, each paired with a
 * different duration value, are shown for up to five seconds, and then the player must find the
 * cell tagged "1". isMemorizeSection selects the phase and is shared by every method: generateGame
 * builds the grid only while it is true, onMiniTimerEnd switches it off and animates the layout
 * out, and a click in the find phase switches it back on before judging. Restart, pass-round hints
 * and save-me each set the flag so the next layout shows the right phase.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel11PresenterImpl constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                       localUserProfileFactory: LocalUserProfileFactory,
                                                       mediaRepository: MediaRepository,
                                                       cloudUserProfileFactory: CloudUserProfileFactory,
                                                       leaderboardFactory: LeaderboardFactory,
                                                       executionContext: ExecutionContext,
                                                       interstitialAdRepository: InterstitialAdRepository,
                                                       analyticsRepository: AnalyticsRepository)
    : BaseLevelPresenterImpl<AccuracyLevel11View>(levelsUsecaseFactory,
                                                  localUserProfileFactory,
                                                  mediaRepository,
                                                  leaderboardFactory,
                                                  cloudUserProfileFactory,
                                                  executionContext,
                                                  interstitialAdRepository,
                                                  analyticsRepository),
                                                  AccuracyLevel11Presenter {

    private var columns : Int = 0
    private var rows : Int = 0
    /**
     * The pair carrying winningTag; it is null until the first memorize-phase generateGame, and
     * updateViewGeneratedGame reads it with !!.
     */
    private var winningPair : RPairDouble<String, Float>? = null
    /**
     * Tag of the correct cell in every round; the other tagged cells are "2" to "5", and filler
     * cells have an empty tag.
     */
    private val winningTag : String = "1"
    /**
     * Grid cells in the order sent to the view, nine after generateGame; the list is kept between
     * phases, so the find phase shows the same layout.
     */
    private val durationList = ArrayList<RPairDouble<String, Float>>()
    /**
     * True while the player memorizes and false while finding; it starts true, so the first round
     * begins with memorizing.
     */
    private var isMemorizeSection = true

    init {
        // Base-class settings fixed for this level at construction.
        canUndoFirstRound = true
        pauseReadTextRounds = 0
    }

    override fun generateGame() {
        if(isMemorizeSection)
        {
            // Cleared first because the list is filled by add and insert calls, which would
            // otherwise pile up across rounds.
            durationList.clear()
            val durations : ArrayList<Float> = ArrayList()
            // 0.02 plus the four running sums below give five distinct values, about 0.02, 0.12,
            // 0.24, 0.36 and 0.48; rounds 1 to 5 all build the same set.
            durations.add(0.02f)

            if(round == 1){
                var sumDurations = 0f
                for(i in 1 .. 4){
                    sumDurations += 0.12f
                    durations.add(sumDurations)
                }
            }
            else if(round == 2){
                var sumDurations = 0f
                for(i in 1 .. 4){
                    sumDurations += 0.12f
                    durations.add(sumDurations)
                }
            }else if(round == 3){
                var sumDurations = 0f
                for(i in 1 .. 4){
                    sumDurations += 0.12f
                    durations.add(sumDurations)
                }
            }else if(round == 4){
                var sumDurations = 0f
                for(i in 1 .. 4){
                    sumDurations += 0.12f
                    durations.add(sumDurations)
                }
            }else if(round == 5){
                var sumDurations = 0f
                for(i in 1 .. 4){
                    sumDurations += 0.12f
                    durations.add(sumDurations)
                }
            }

            // After the shuffle, durations[0] goes to the winning cell and durations[1..4] go to
            // tags 2 to 5.
            durations.shuffle()

            durationList.add(RPairDouble(winningTag, durations[0]))
            // Taken while the winning pair is still at index 0, before the shuffle moves it; the
            // field keeps pointing at that same pair object.
            winningPair = durationList[0]

            durationList.add(RPairDouble("2", durations[1]))
            durationList.add(RPairDouble("3", durations[2]))
            durationList.add(RPairDouble("4", durations[3]))
            durationList.add(RPairDouble("5", durations[4]))

            durationList.shuffle()

            // Each index refers to the list as grown by the previous insert. With tagged cells
            // T0..T4 after the shuffle, the result is "", T0, "", T1, T2, T3, "", T4, "". Read
            // three per row, this puts the tagged cells in the centre and edge middles and the
            // fillers in the corners. The fillers reuse durations[1..4].
            durationList.add(0, RPairDouble("", durations[1]))
            durationList.add(2, RPairDouble("", durations[2]))
            durationList.add(6, RPairDouble("", durations[3]))
            durationList.add(RPairDouble("", durations[4]))

            columns = 3
            // 9 cells divided by 3 columns gives 3 rows.
            rows = durationList.size / columns
        }

    }

    override fun updateViewGeneratedGame() {
        // The same list is sent in both phases; only the flag tells the view which phase to show.
        view.setValues(durationList, winningPair!!, columns, rows, isMemorizeSection)
        if(isMemorizeSection)
        {
            view.setMemorizeText()
            view.resetViewsToInitial()
            showSkipMemorizeToastIfNeeded()
        }else
        {
            // In the find phase, the mini timer is stopped and the prompt is switched to the find
            // text.
            view.stopMiniTimer()
            view.setFindImageText()
        }
    }

    override fun onImageClicked(tag: String) {
        // Accepted only when both the base gate and RClickUtils.allowClick(1000) pass.
        if(isAllowGameClick() && RClickUtils.allowClick(1000))
        {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            if(isMemorizeSection){
                // a click while memorizing skips the rest of the memorize time
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            }else{
                // Reset before judging, so the next round starts in the memorize phase whether
                // this click is right or wrong.
                isMemorizeSection = true
                if(winningTag == tag)
                {
                    onGameCorrect()
                }else
                {
                    // On a wrong tag, the view marks the clicked cell and reveals tag "1" before
                    // onGameFailed runs.
                    view.setFailed(tag)
                    view.setWinning(winningTag)
                    onGameFailed()
                }
            }
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if(isMemorizeSection){
            // The memorize phase lasts 5000 ms unless a click skips it; when the find-phase layout
            // animates in, the timer is stopped instead.
            view.startMiniTimer(5000L)
        }
        else
            view.stopMiniTimer()
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        // A restart always returns to memorizing, and the timer is force-stopped rather than just
        // stopped.
        view.forceStopMiniTimer()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The fifty-fifty hint is given the winning tag.
        view.setFiftyFifty(winningTag)
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        // A timer end outside the memorize phase changes nothing.
        if(!isMemorizeSection) return

        isMemorizeSection = false
        // The flag is flipped before the out animation starts, so a later generateGame keeps the
        // current grid and updateViewGeneratedGame shows the find prompt.
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before the base call, so the flag is already true while the base implementation
        // runs.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onSaveMeSuccessConsumed() {
        // There is no super call. Save-me continues the same round in the find phase: the views
        // are reset, the flag is set false so generateGame keeps durationList, the click throttle
        // is reset, and the undo animation plays.
        makeSaveMeConsumedModificationsNeeded()

        view.resetViewsToInitial()
        isMemorizeSection = false
        RClickUtils.resetClick()
        view.animateUndo()
    }

    override fun getMaxHintsPerLevel(): Int = 5
    override fun getMaxHintsPerRound(): Int = 1
    /**
     * Two rounds with one hint each allow at most two hints, below the per-level limit of five.
     */
    override fun getTotalRounds(): Int = 2

}
