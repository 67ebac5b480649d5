/*
 * Runs a level where the player picks one of three shown entries. generateGame stores the
 * generator's output in values. updateViewGeneratedGame shows the title and the first three listed
 * entries. onPersonClicked compares the tapped value with the answer entry's second field to win
 * or fail the round. values is the only round state these methods share. The playing flag is set
 * to true on every view update and to false on restart or reload.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.base.isDaily
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MathLevel40PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                localUserProfileFactory: LocalUserProfileFactory,
                                mediaRepository: MediaRepository,
                                cloudUserProfileFactory: CloudUserProfileFactory,
                                leaderboardFactory: LeaderboardFactory,
                                executionContext: ExecutionContext,
                                interstitialAdRepository: InterstitialAdRepository,
                                analyticsRepository: AnalyticsRepository,
                                private val generator: MathLevel40Generator) :
        BaseLevelPresenterImpl<MathLevel40View>(levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            leaderboardFactory,
            cloudUserProfileFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository),
        MathLevel40Presenter {

    init {
        setCanUndoFirstRound(true)
    }

    /**
     * Holds title, entries and answer for the round; null until generateGame or the first view
     * update fills it.
     */
    private var values: RPairTriple<String, List<RPairTriple<Int, String, String>>, RPairTriple<Int, String, String>>? = null

    override fun canUseHelpHints(): Boolean = true

    override fun generateGame() {
        values = generator.generate()
    }

    override fun updateViewGeneratedGame() {
        view.setIsPlaying(true)
        // If the view update runs before generateGame, a round is generated here so the lines
        // below have data.
        if (values == null) {
            values = generator.generate()
        }

        view.setAskTitle(values!!.first)
        // The generator must return at least three entries; fewer throws, and any extra entries
        // are not shown.
        val value11 = values!!.second[0]
        val value12 = values!!.second[1]
        val value13 = values!!.second[2]

        view.setValues(value11, value12, value13)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.showHints()
    }

    override fun onPersonClicked(value: String) {
        if (RClickUtils.allowClick(200)) {
            if (isGameOver) return
            playClickIfNeeded()
            vibrateClickIfNeeded()
            // Compared by string equality with the answer entry's second field.
            if (values?.third?.second == value) {
                onGameCorrect()
            } else {
                // The round is failed first, then the tapped value is animated as wrong and the
                // answer value as right.
                onGameFailed()
                view.animateFailed(value)
                view.animateSuccess(values?.third?.second!!)
            }
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // Clears the playing flag; updateViewGeneratedGame sets it back when the next round is
        // shown.
        view.setIsPlaying(false)
    }

    /**
     * Daily play has 2 rounds; otherwise there are 3.
     */
    override fun getTotalRounds(): Int = if (view.isDaily) 2 else 3
    override fun getMaxHintsPerRound(): Int = 1
    override fun getMaxHintsPerLevel(): Int = 3
}
