/*
 * Runs a two-round level in which the player reads a question and answers with an hour and a
 * minute. The answer is checked against a stored time string. generateGame takes a pair from the
 * generator for the current round. Its first element becomes the view's question title. Its second
 * element is the exact expected answer, and it also goes into the failure text. Hints are switched
 * off, and onDoneClicked zero-pads the input before comparing it.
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

class LogicLevel8PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                               localUserProfileFactory: LocalUserProfileFactory,
                               mediaRepository: MediaRepository,
                               cloudUserProfileFactory: CloudUserProfileFactory,
                               leaderboardFactory: LeaderboardFactory,
                               executionContext: ExecutionContext,
                               interstitialAdRepository: InterstitialAdRepository,
                               analyticsRepository: AnalyticsRepository,
                               private val levelGenerator: LogicLevel8Generator) : BaseLevelPresenterImpl<LogicLevel8View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), LogicLevel8Presenter {

    /**
     * Stays an empty pair until generateGame runs; first is the displayed question, second the
     * expected answer compared in onDoneClicked.
     */
    private var currentValue = RPairDouble("", "")

    override fun generateGame() {
        // Replaced every round, so the title, answer check and failure text all read the current
        // round's pair.
        currentValue = levelGenerator.generate(round)
    }

    override fun onLayoutAnimatedOut() {
        super.onLayoutAnimatedOut()
        // The base handling runs first, then the view returns to its starting state before the
        // next layout is shown.
        view.resetViewsToInitial()
    }

    override fun updateViewGeneratedGame() {
        // Playing is switched on here and off again in onDoneClicked, so each round accepts one
        // submission.
        view.setIsPlaying(true)
        view.setAskTitle(currentValue.first)
    }

    /**
     * All three overrides together disable hints: none may be used, and both limits are zero.
     */
    override fun canUseHelpHints() = false

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun getFailedText(): String {
        // The view receives the expected answer so the failure message can show the correct time.
        return view.getFailedText(currentValue.second)
    }

    override fun getTotalRounds() = 2


    override fun onDoneClicked(hour: String, minute: String) {
        // Input is ignored when the base disallows game clicks or when RClickUtils.allowClick(200)
        // returns false.
        if (!isAllowGameClick || !RClickUtils.allowClick(200)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.setIsPlaying(false)
        val formattedTime = getFormattedTime(hour, minute)
        // Plain string equality with no numeric parsing: "7" and "5" become "07:05", but "007"
        // stays as typed and can never match a two-digit answer.
        if(formattedTime == currentValue.second) {
            onGameCorrect()
        } else {
            onGameFailed()
        }
    }

    /**
     * Pads a part with one leading zero only when it is exactly one character long, e.g. "9","30"
     * gives "09:30"; an empty part stays empty, giving e.g. ":30".
     */
    private fun getFormattedTime(hour: String, minutes: String): String {
        val formattedHour = if(hour.length == 1) "0$hour" else hour
        val formattedMinutes = if(minutes.length == 1) "0$minutes" else minutes
        return "$formattedHour:$formattedMinutes"
    }
}
