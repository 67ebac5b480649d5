/*
 * Runs a two-round level in which the player enters a time as hour and minute strings.
 * generateGame asks LogicLevel13Generator for a pair each round, and updateViewGeneratedGame shows
 * its first value as the question. onDoneClicked zero-pads the input to HH:MM and compares it with
 * the second value. The second value is also handed to the view for the failed message, and views
 * are reset once the layout has animated out.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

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

class LogicLevel13PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                localUserProfileFactory: LocalUserProfileFactory,
                                mediaRepository: MediaRepository,
                                cloudUserProfileFactory: CloudUserProfileFactory,
                                leaderboardFactory: LeaderboardFactory,
                                executionContext: ExecutionContext,
                                interstitialAdRepository: InterstitialAdRepository,
                                analyticsRepository: AnalyticsRepository,
                                private val levelGenerator: LogicLevel13Generator)
    : BaseLevelPresenterImpl<LogicLevel13View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository
), LogicLevel13Presenter {

    /**
     * Current round's pair: first is the question text, second is the expected answer string
     * compared against the formatted input.
     */
    private var currentValue: RPairDouble<String, String> = RPairDouble("","")

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    /**
     * Replaces currentValue each round, so onDoneClicked always checks against this round's pair.
     */
    override fun generateGame() {
        currentValue = levelGenerator.generate(round)
    }

    override fun onLayoutAnimatedOut() {
        super.onLayoutAnimatedOut()
        view.resetViewsToInitial()
    }

    override fun updateViewGeneratedGame() {
        view.setIsPlaying(true)
        view.setAskTitle(currentValue.first)
    }

    override fun getFailedText(): String {
        return view.getFailedText(currentValue.second)
    }

    override fun onDoneClicked(hour: String, minute: String) {
        // Clicks are ignored unless the base class allows game clicks and
        // RClickUtils.allowClick(200L) returns true; only then do vibration, sound and the check
        // run.
        if(!isAllowGameClick) return
        if(!RClickUtils.allowClick(200L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.setIsPlaying(false)
        val formattedTime = getFormattedTime(hour, minute)
        // Exact string match: hour "7" and minute "5" become "07:05", which must equal
        // currentValue.second character for character.
        if(formattedTime==currentValue.second){
            onGameCorrect()
        }else{
            onGameFailed()
        }
    }

    // pads single digits to produce "HH:MM"
    private fun getFormattedTime(hours: String, minutes: String): String {
        // Only length-1 strings are padded; "12" and "123" pass unchanged, so "12" and "30" give
        // "12:30".
        val firstD = if(hours.length==1) "0"+hours else hours
        val second = if(minutes.length==1) "0"+minutes else minutes
        return "$firstD:$second"
    }
}
