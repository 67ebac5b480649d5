/*
 * Runs a five-round multiplayer accuracy level built around the fragment's ball view, where each
 * level asks for a higher accuracy percentage. prepareInBackground sets requiredAccuracy from
 * levelNumber, and onLevelPrepared shows it in the title and resets the ball view.
 * onPassRoundConsumed records a passed round as 100 in that level's slot and in currentAccuracy
 * before the base class handles it. maxAttemptRatio averages the five slots, while buildFailedText
 * reports currentAccuracy.
 */
package multiplayer.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.ui.grid.ValueUtils
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel18Fragment
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.StringResources
import app.ui.util.ToastUtils

class AccuracyLevel18Logic(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver) {

    /**
     * requiredAccuracy is the percentage shown in the title; currentAccuracy is the value that
     * buildFailedText reads and that onPassRoundConsumed sets.
     */
    var requiredAccuracy: Float = 0F
    var currentAccuracy = 0F

    /**
     * One slot per level. The slot that onPassRoundConsumed sets is chosen by levelNumber.
     */
    var accuracyRound1 = 0f
    var accuracyRound2 = 0f
    var accuracyRound3 = 0f
    var accuracyRound4 = 0f
    var accuracyRound5 = 0f

    override fun roundsCount(): Int {
        return 5
    }

    override fun maxHelps(): Int {
        return 0
    }

    @JvmName("hintCountOfLevel") // the base property's getter has this JVM signature
    fun getHintCount(): Int {
        return 0
    }

    fun isTimerEnabled(): Boolean {
        return false
    }

    override fun prepareInBackground() {
        when (levelNumber) {
            // The threshold rises from 80 to 95 with levelNumber; any other levelNumber leaves
            // requiredAccuracy at its previous value, which is 0 before the first assignment.
            1 -> requiredAccuracy = 80f
            2 -> requiredAccuracy = 85f
            3 -> requiredAccuracy = 90f
            4 -> requiredAccuracy = 92f
            5 -> requiredAccuracy = 95f
        }
    }

    override fun maxAttemptRatio(): Double {
        // Sum of the five slots divided by 5. Each slot is 0 until its level passes and 100
        // afterwards, so two passed levels give 200 / 5 = 40.0 and all five give 100.0. The Float
        // is widened to Double only after the division.
        return ((accuracyRound1 + accuracyRound2 + accuracyRound3 + accuracyRound4 + accuracyRound5) / 5).toDouble()
    }

    override fun buildFailedText(): String {
        val fragment = view as MultiplayerAccuracyLevel18Fragment
        val text: String
        val accuracy = currentAccuracy
        // -1 marks a round without a measured accuracy
        if (accuracy == -1F) {
            text = StringResources.getString(R.string.level_accuracy_12_5)
        } else {
            // Otherwise the value is formatted through the percent log string, for example 100
            // after a pass.
            text = ValueUtils.formatFloat(accuracy, R.string.level_accuracy_percent_log, "getString(...)")
        }
        return text
    }

    override fun onLevelPrepared() {
        val fragment = view as MultiplayerAccuracyLevel18Fragment

        val strBuilder = StringBuilder()
        // For level 1 the title is the first string, then ". ", the second string, a line break,
        // and the third string filled with "80.0", since Float.toString keeps the decimal.
        strBuilder.append(StringResources.getString(R.string.level_accuracy_12)).append(". ")
        strBuilder.append(StringResources.getString(R.string.level_accuracy_12_2)).append("\n")
        strBuilder.append(StringResources.formatString(R.string.level_accuracy_12_3, requiredAccuracy.toString()))

        fragment.animateAskTitle(strBuilder.toString())
        val ballView = fragment.ballView
        // The ball view is reset each time a round is prepared, after the title animation has been
        // started.
        ballView.reset()
    }

    override fun onPassRoundConsumed() {
        when (levelNumber) {
            1 -> accuracyRound1 = 100f
            2 -> accuracyRound2 = 100f
            3 -> accuracyRound3 = 100f
            4 -> accuracyRound4 = 100f
            5 -> accuracyRound5 = 100f
        }
        // currentAccuracy is set as well, so buildFailedText afterwards formats 100 rather than
        // taking the -1 branch.
        currentAccuracy = 100f

        val fragment = view as MultiplayerAccuracyLevel18Fragment
        // The toast always shows a fixed 100 through the percent state string, not the value of
        // the level's slot.
        ToastUtils.showToast(
            ValueUtils.formatFloat(
                100f,
                R.string.level_accuracy_percent_state,
                "getString(...)"
            )
        )

        // The base handler runs last, after the slot, currentAccuracy and the toast are in place,
        // so anything it reads from these fields already sees 100.
        super.onPassRoundConsumed()
    }

}
