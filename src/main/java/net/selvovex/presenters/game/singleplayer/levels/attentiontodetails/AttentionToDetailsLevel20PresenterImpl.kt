/*
 * Runs a three-switch round. For each round the generator supplies a triple: the first value is
 * the image shown, the second is the image shown after a wrong choice, and the third is the number
 * of the correct switch. Each switch click compares its own number with the third value, and
 * either wins the round or fails it and then reveals the answer. The switches are disabled for one
 * second after each round is drawn and on resume. This uses a single Rx timer held in
 * lastDisposable, so a newer wait replaces the older one. Restarting or reloading asks the
 * generator to regenerate.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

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

class AttentionToDetailsLevel20PresenterImpl internal constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                                  localUserProfileFactory: LocalUserProfileFactory,
                                                                  mediaRepository: MediaRepository,
                                                                  cloudUserProfileFactory: CloudUserProfileFactory,
                                                                  leaderboardFactory: LeaderboardFactory,
                                                                  executionContext: ExecutionContext,
                                                                  interstitialAdRepository: InterstitialAdRepository,
                                                                  analyticsRepository: AnalyticsRepository,
                                                                  private val level20Generator: AttentionToDetailsLevel20Generator)
    : BaseLevelPresenterImpl<AttentionToDetailsLevel20View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository), AttentionToDetailsLevel20Presenter {


    /**
     * The pending re-enable timer. It is disposed before a new one starts, so only the newest wait
     * re-enables the options.
     */
    private var lastDisposable: Disposable? = null
    /**
     * Stays empty until generateGame fills it for the current round.
     */
    private var currentPair: RPairTriple<Int, Int, Int> = RPairTriple()
    private val SECONDS_TO_DISABLE: Long = 1

    override fun onResume() {
        super.onResume()
        // Locks the switches again on resume only while the game is still running and neither a
        // hint this round nor a stop timer this level has been used.
        if(!isGameOver && hintsUsedOnCurrentRound == 0 && stopTimerUsedOnCurrentLevel == 0) {
            disableForSeconds(SECONDS_TO_DISABLE)
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // Runs after the base restart or reload handling.
        level20Generator.reGenerate()
    }

    override fun generateGame() {
        super.generateGame()
        // Hint use is re-enabled for each new round.
        canUseHint = true
        currentPair = level20Generator.generate(round)
    }

    private fun disableForSeconds(secondsToDisable: Long) {
        // Zero means no lock, and the options are left as they are.
        if(secondsToDisable == 0L) return
        view.disableOptions()
        // Cancels the previous timer so that its completion cannot re-enable options during the
        // new wait.
        try { lastDisposable?.dispose()
        } catch (ex: Throwable) { ex.printStackTrace() }

        // Both success and error call enableOptions on the post-execution scheduler, so a failing
        // timer still unlocks the switches.
        lastDisposable = Completable.timer(secondsToDisable, TimeUnit.SECONDS)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe({ view.enableOptions() }, {
                    view.enableOptions()})
    }

    override fun updateViewGeneratedGame() {
        // Does not call super. It shows the round's first image and locks the switches for
        // SECONDS_TO_DISABLE seconds.
        view.setImage(currentPair.first!!)
        disableForSeconds(SECONDS_TO_DISABLE)
    }

    override fun onSwitch1Clicked() {
        if(!isAllowGameClick || !RClickUtils.allowClick(500L)) return
        // A wrong pick animates this switch as failed, and onFailedClicked then reveals the right
        // one; the other two handlers do the same for switches 2 and 3.
        if(currentPair.third != 1) {
            view.animateFailedSwitch1()
            onFailedClicked()
        }else {
            onCorrectClicked()
        }
    }

    override fun onSwitch2Clicked() {
        if(!isAllowGameClick || !RClickUtils.allowClick(500L)) return
        if(currentPair.third != 2) {
            view.animateFailedSwitch2()
            onFailedClicked()
        }else {
            onCorrectClicked()
        }    }

    override fun onSwitch3Clicked() {
        if(!isAllowGameClick || !RClickUtils.allowClick(500L)) return
        if(currentPair.third != 3) {
            view.animateFailedSwitch3()
            onFailedClicked()
        }else {
            onCorrectClicked()
        }    }

    private fun onCorrectClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        onGameCorrect()
    }

    private fun onFailedClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // The failure is reported before the answer is shown: the second image replaces the first
        // and the correct switch animates. Any third value other than 1 or 2 animates switch 3.
        onGameFailed()
        view.setImage(currentPair.second!!)
        if(currentPair.third == 1){
            view.animateCorrectSwitch1()
        }else if(currentPair.third == 2){
            view.animateCorrectSwitch2()
        }else {
            view.animateCorrectSwitch3()
        }

    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Hides one of the two wrong switches at random, leaving the correct one and one wrong
        // one. A third value outside 1 to 3 hides nothing.
        if(currentPair.third == 1) {
            if (randBool()) view.hideSwitch2()
            else view.hideSwitch3()
        }else if(currentPair.third == 2) {
            if (randBool()) view.hideSwitch1()
            else view.hideSwitch3()
        }else if(currentPair.third == 3) {
            if (randBool()) view.hideSwitch1()
            else view.hideSwitch2()
        }
    }


    override fun getTotalRounds(): Int {
        return view.getTotalRounds()
    }


    /**
     * Allows one hint per round, which is one switch hidden by onHelpHintSuccessConsumed.
     */
    override fun getMaxHintsPerRound(): Int {
        return 1
    }

}
