/*
 * Runs a five-round multiplayer level in which the player picks which of three switches is correct
 * for the image shown. Each round, level20Generator.generate(round) returns a triple: the image to
 * show, the image to show after a wrong pick, and the number (1 to 3) of the correct switch.
 * Showing a round or resuming the screen locks the options for two seconds through an RxJava timer
 * held in `disposables`. A click on a switch is judged against the triple's third value, and a
 * hint hides one of the two wrong switches.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel20Generator

class MultiplayerAttentionToDetailsLevel20PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        level20Generator: AttentionToDetailsLevel20Generator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseLevelPresenterImpl<MultiplayerAttentionToDetailsLevel20View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAttentionToDetailsLevel20Presenter {

    /**
     * Holds the current round's triple; first and second must be non-null by the time they are
     * shown, or `!!` throws.
     */
    private var currentPair = RPairTriple<Int, Int, Int>()
    private val level20Generator = level20Generator

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    private val SECONDS_TO_DISABLE = 2L

    private fun disableForSeconds(seconds: Long) {
        // A zero wait returns at once and never touches the view.
        if(seconds == 0L)
            return

        view.disableOptions()
        // Clearing first disposes any pending timer, so a second call restarts the full wait
        // instead of letting an earlier timer re-enable the options early.
        disposables.clear()
        disposables.add(Completable.timer(seconds, TimeUnit.SECONDS)
                .subscribe(Action {
                            view.enableOptions()
                        },
                        Consumer { error ->
                            view.enableOptions()
                        }))
    }

    override fun onResume() {
        super.onResume()

        // Locks the options again on resume only while the game is still running.
        if(isGameOver.not())
            disableForSeconds(SECONDS_TO_DISABLE)
    }


    override fun getTotalRounds(): Int = 5

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()

        // Asks the generator to regenerate its data so a restarted or reloaded game does not reuse
        // the previous rounds.
        level20Generator.reGenerate()
    }

    override fun generateGame() {
        super.generateGame()

        // Reopens hint use for each new round.
        canUseHint = true

        // The round index selects which generated triple is used.
        currentPair = this.level20Generator.generate(round)
    }

    override fun updateViewGeneratedGame() {
        view.setImage(currentPair.first!!)
        // Each newly shown image starts with the options locked for SECONDS_TO_DISABLE (2)
        // seconds.
        disableForSeconds(SECONDS_TO_DISABLE)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // Hides one of the two wrong switches chosen at random. For example, if third is 2, it
        // hides switch 1 or switch 3. A value outside 1 to 3 hides nothing.
        when(currentPair.third){
            1 -> if(randBool()) view.hideSwitch2() else view.hideSwitch3()
            2 -> if(randBool()) view.hideSwitch1() else view.hideSwitch3()
            3 -> if(randBool()) view.hideSwitch1() else view.hideSwitch2()
        }
    }

    override fun onSwitch1Clicked() {
        // Each switch handler runs only when game clicks are allowed and
        // RClickUtils.allowClick(500) agrees.
        if(isAllowGameClick && RClickUtils.allowClick(500)) {
            if(currentPair.third == 1) {
                onCorrectClicked()
            }else {
                view.animateFailedSwitch1()
                onFailedClicked()
            }
        }

    }

    private fun onCorrectClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        onGameCorrect()


    }

    private fun onFailedClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        onGameFailed()
        // After the failure handling, shows the triple's second image and animates the correct
        // switch.
        view.setImage(currentPair.second!!)

        // Any third value other than 1 or 2 falls to the else branch, so switch 3 is animated as
        // correct.
        when {
            currentPair.third == 1 -> view.animateCorrectSwitch1()
            currentPair.third == 2 -> view.animateCorrectSwitch2()
            else -> view.animateCorrectSwitch3()
        }
    }

    override fun onSwitch2Clicked() {
        if(isAllowGameClick && RClickUtils.allowClick(500)) {
            if(currentPair.third == 2) {
                onCorrectClicked()
            }else {
                view.animateFailedSwitch2()
                onFailedClicked()
            }
        }
    }

    override fun onSwitch3Clicked() {
        if(isAllowGameClick && RClickUtils.allowClick(500)) {
            if(currentPair.third == 3) {
                onCorrectClicked()
            }else {
                view.animateFailedSwitch3()
                onFailedClicked()
            }
        }
    }

}
