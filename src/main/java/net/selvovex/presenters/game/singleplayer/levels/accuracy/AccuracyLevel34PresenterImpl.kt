/*
 * Runs a two-phase memory level, with isMemorizeSection telling which phase is active. In the
 * memorise phase, generateGame builds nine tagged items, each with a duration. Only tag "1" has a
 * duration of its own; the others come in pairs. The view shows the items until the 2500 mini
 * timer ends or the user taps to skip. onMiniTimerEnd then switches to the find phase, and a tap
 * on tag "1" wins the round. The flag goes back to true after any find-phase tap, on restart or
 * reload, and on a passed round, so the next generateGame builds a fresh layout.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import java.util.Collections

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

class AccuracyLevel34PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository) :
    BaseLevelPresenterImpl<AccuracyLevel34View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory,
        cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), AccuracyLevel34Presenter {

    private var columns = 0
    private var rows = 0
    /**
     * The winning entry from durationList. It is passed to the view with the full list.
     */
    private var winningPair: RPairDouble<String, Float>? = null
    private val winningTag = "1"

    /**
     * Nine tag/duration pairs in shuffled order. This is the grid the view lays out.
     */
    private val durationList = ArrayList<RPairDouble<String, Float>>()

    init {
        // Both settings are fixed at construction for this level.
        this.canUndoFirstRound = true
        this.pauseReadTextRounds = 0
    }

    /**
     * While true, the items are shown to memorise. generateGame only rebuilds the layout in this
     * phase, so the find phase shows the same items.
     */
    private var isMemorizeSection = true


    override fun generateGame() {
        if (!isMemorizeSection) return

        durationList.clear()

        val listOfDurations = ArrayList<Float>()

        // Each pass adds 0.07, giving five rising durations of about 0.07, 0.14, 0.21, 0.28 and
        // 0.35.
        var durationAux = 0f

        if (this.round == 1) {
            for (i in 0..4) {
                durationAux += 0.07f
                listOfDurations.add(durationAux)
            }
        } else if (this.round == 2) {
            for (i in 0..4) {
                durationAux += 0.07f
                listOfDurations.add(durationAux)
            }

        } else if (this.round == 3) {
            for (i in 0..4) {
                durationAux += 0.07f
                listOfDurations.add(durationAux)
            }
        } else if (this.round == 4) {
            for (i in 0..4) {
                durationAux += 0.07f
                listOfDurations.add(durationAux)
            }
        } else if (this.round == 5) {
            for (i in 0..4) {
                durationAux += 0.07f
                listOfDurations.add(durationAux)
            }
        }

        // Shuffling makes the duration at index 0, which goes to the winning tag, random.
        Collections.shuffle(listOfDurations)

        durationList.add(RPairDouble(winningTag, listOfDurations[0]))
        winningPair = durationList[0]

        durationList.add(RPairDouble("2", listOfDurations[1]))
        durationList.add(RPairDouble("3", listOfDurations[2]))
        durationList.add(RPairDouble("4", listOfDurations[3]))
        durationList.add(RPairDouble("5", listOfDurations[4]))

        // Tags 6 to 9 reuse durations 1 to 4. Each losing duration therefore appears twice, and
        // only tag "1" has a duration of its own.
        durationList.add(RPairDouble("6", listOfDurations[1]))
        durationList.add(RPairDouble("7", listOfDurations[2]))
        durationList.add(RPairDouble("8", listOfDurations[3]))
        durationList.add(RPairDouble("9", listOfDurations[4]))

        // Puts the items in a random grid order. winningPair still points to the same entry.
        Collections.shuffle(durationList)

        // The nine items in 3 columns give 3 rows.
        columns = 3
        rows = durationList.size / columns
    }


    override fun updateViewGeneratedGame() {
        // winningPair is set only by generateGame, so this needs generateGame to have run at least
        // once.
        view.setValues(durationList, winningPair!!, columns, rows, isMemorizeSection)

        if (isMemorizeSection) {
            view.setMemorizeText()
            view.resetViewsToInitial()
            showSkipMemorizeToastIfNeeded()
        } else {
            view.stopMiniTimer()
            view.setFindImageText()
        }
    }

    override fun onImageClicked(tag: String) {
        if (!isAllowGameClick || !RClickUtils.allowClick(1000)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // A tap during the memorise phase stops the timer and skips to the find phase instead of
        // judging.
        if (isMemorizeSection) {
            view.stopMiniTimer()
            updateUserSkippedMemorize()
            return
        }

        // Set before judging, so that the next generateGame builds a new layout whether the tap
        // wins or fails.
        isMemorizeSection = true

        if (winningTag == tag) {
            onGameCorrect()
            return
        }

        view.setFailed(tag)
        view.setWinning(winningTag)
        onGameFailed()
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        // The timer only runs in the memorise phase. Its end triggers onMiniTimerEnd.
        if (isMemorizeSection) view.startMiniTimer(2500)
        else view.stopMiniTimer()
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    /**
     * 5 hints per level, 1 per round and 3 rounds.
     */
    private val hintsPerLevel: Int
        get() = 5
    override fun getMaxHintsPerLevel() = hintsPerLevel

    private val hintsPerRound: Int
        get() = 1
    override fun getMaxHintsPerRound() = hintsPerRound

    private val levelRounds: Int
        get() = 3
    override fun getTotalRounds() = levelRounds

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFiftyFifty(winningTag)
    }

    /**
     * The guard ignores a timer end that arrives when the find phase is already showing.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (!isMemorizeSection) return

        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before the base handling so that the next round starts in the memorise phase with a
        // new layout.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        // The flag stays false, so the same layout is shown again in the find phase for another
        // try. The click state is reset so that the next tap is not blocked.
        isMemorizeSection = false
        RClickUtils.resetClick()
        view.animateUndo()
    }
}
