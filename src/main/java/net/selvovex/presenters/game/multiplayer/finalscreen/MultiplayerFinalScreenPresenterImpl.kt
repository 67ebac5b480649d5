/*
 * Fills the multiplayer result screen and runs its rematch flow. onInit pushes the outcome, names,
 * photos, scores and either completion times or accuracy to the view, ordered so the current user
 * comes first. It then enables rematch and reads the remove-ads setting twice, once for the banner
 * and once for an interstitial. Tapping rematch sends a request and starts a countdown. The
 * countdown's disposable is shared by every path that stops it: a new countdown, the main menu,
 * and onDestroy through onDetached.
 */
package net.selvovex.presenters.game.multiplayer.finalscreen

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.auth.AuthFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.Levels
import net.selvovex.entities.levels.multiplayer.GameHistoryEntity
import net.selvovex.entities.levels.multiplayer.MultiplayerPlayersDetails
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.navigator.Navigator

class MultiplayerFinalScreenPresenterImpl(
    private val navigator: Navigator,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    private val authFactory: AuthFactory,
    private val interstitialAdRepository: InterstitialAdRepository,
    private val multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    private val multiplayerApiObserver: MultiplayerApiObserver
) : AbstractPresenter<MultiplayerFinalScreenFragmentView>(
    mediaRepository,
    localUserProfileFactory
),
    MultiplayerFinalScreenPresenter {

    /**
     * Serves as both the starting value of the countdown and its repeat count.
     */
    private val DEFAULT_SECONDS_TO_UNDO = 15

    /**
     * Held so that a restarted countdown, or leaving the screen, can dispose the running one.
     */
    private var rematchCountdownDisposable: Disposable? = null
    private var secondsRematch: Int = DEFAULT_SECONDS_TO_UNDO

    private var gameHistoryEntity: GameHistoryEntity? = null

    override fun onInit(
        gameHistoryEntity: GameHistoryEntity,
        multiplayerPlayersDetails: MultiplayerPlayersDetails,
        isPlayer1: Boolean,
        showTimestampsValues: Boolean
    ) {
        this.gameHistoryEntity = gameHistoryEntity
        if (showTimestampsValues) {
            when {
                // Player 1's time goes first only when the current user is player 1; otherwise the
                // pair is swapped.
                isPlayer1 -> view.setTimestampValues(
                    gameHistoryEntity.player1CompletedTime,
                    gameHistoryEntity.player2CompletedTime
                )
                else -> view.setTimestampValues(
                    gameHistoryEntity.player2CompletedTime,
                    gameHistoryEntity.player1CompletedTime
                )
            }
        } else {
            when {
                // Same ordering as the times: the current user's accuracy is passed first.
                isPlayer1 -> view.setAccuracyValues(
                    gameHistoryEntity.player1CompletedAccuracy,
                    gameHistoryEntity.player2CompletedAccuracy
                )
                else -> view.setAccuracyValues(
                    gameHistoryEntity.player2CompletedAccuracy,
                    gameHistoryEntity.player1CompletedAccuracy
                )
            }
        }
        when {
            // winner names a player slot and is mapped to won or failed through isPlayer1; any
            // value other than 1 or 2 shows a draw.
            gameHistoryEntity.winner == 1 -> when {
                isPlayer1 -> view.currentUserWon()
                else -> view.currentUserFailed()
            }
            gameHistoryEntity.winner == 2 -> when {
                isPlayer1 -> view.currentUserFailed()
                else -> view.currentUserWon()
            }
            else -> view.setDraw()
            }
        view.setUsersName(multiplayerPlayersDetails.userName,
            multiplayerPlayersDetails.opponentUserName)
        view.setPhotos(multiplayerPlayersDetails.userPhotoUrl,
            multiplayerPlayersDetails.opponentPhotoUrl)
        view.setScore(multiplayerPlayersDetails.roomUserWins,
            multiplayerPlayersDetails.roomOpponentWins)
        view.setTotalVictories(multiplayerPlayersDetails.totalUserWins,
            multiplayerPlayersDetails.totalOpponentWins)
        // The category is derived from the level id through Levels.
        view.setLevelTitle(Levels.getCategoryOfLevelId(multiplayerPlayersDetails.levelId),
            multiplayerPlayersDetails.levelId)

       view.enableRematch()
        refreshBanner()
        checkInterstitial()
    }


    private fun refreshBanner() {
        // Errors reading the setting go to the view; the fade-in runs only after the banner state
        // has been set.
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase()
                .execute()
                .subscribe({ isRemoveAds ->
                    when {
                        isRemoveAds -> view.hideBanner()
                        else -> view.showBanner()
                    }
                    view.animateFadeIn()
                },
                { e ->
                    view.handleError(e)
                })
    }


    private fun checkInterstitial() {
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase()
                .execute()
                .subscribe({ isRemoveAds ->
                    when {
                        // With ads enabled, the listener is cleared and two actions are counted
                        // before asking the repository whether an ad is due.
                        isRemoveAds.not() -> {
                            interstitialAdRepository.setAdListener(null)
                            interstitialAdRepository.newAction()
                            interstitialAdRepository.newAction()
                            when {
                                interstitialAdRepository.shouldShowAd() -> interstitialAdRepository.showAd(view.getActivityView())
                            }
                        }
                    }
                },
                { e ->
                    view.handleError(e)
                })
    }

    override fun onRematchClicked() {
        // Rapid taps are filtered by RClickUtils.allowClick(150).
        if (RClickUtils.allowClick(150)) {
            rematchCountdownDisposable?.dispose()
            startRematchCountdown()
            vibrateClickIfNeeded()
            playClickIfNeeded()
            multiplayerGameLogicApiRepository.requestRematch()
            // The countdown is started before the request is sent, so the timer is already running
            // when the button state changes.
            view.disableRematch(false)
        }
    }

    override fun startRematchCountdown() {
        // Reset before each run so that a restarted countdown starts again from 15.
        secondsRematch = DEFAULT_SECONDS_TO_UNDO
        rematchCountdownDisposable?.dispose()
        // Each pass decrements and then waits one second, and repeat runs the chain 15 times. The
        // view therefore sees 14 down to 0, one second apart, and completion follows one second
        // after 0.
        rematchCountdownDisposable = Completable.fromCallable {

            secondsRematch--
            println("seconds: " + secondsRematch)
            view.setRematchSeconds(secondsRematch)

        }
            .delay(1, TimeUnit.SECONDS)
            .repeat(DEFAULT_SECONDS_TO_UNDO.toLong())
            .subscribe({
                // Reached only if the countdown is not disposed first: the button is disabled and
                // the pending rematch is cancelled.
                view.disableRematch(true)
                multiplayerGameLogicApiRepository.requestCancelRematch()
            },
                { e -> e.printStackTrace() })
    }

    override fun onMainMenuClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Disposed before finishing so that no tick or cancel request follows the activity
        // closing.
        rematchCountdownDisposable?.dispose()
        view.finishActivity()
    }

    override fun onLeaderboardClicked() {
        if (RClickUtils.allowClick(150)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            navigator.toLeaderboarMultiplayerVictories(true)
        }
    }


    override fun onShareClicked() {
        if (RClickUtils.allowClick(150)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            view.shareView()
        }
    }

    fun onDestroy() {
        rematchCountdownDisposable?.dispose()
    }

    /**
     * Disposing here stops the countdown, so requestCancelRematch is not sent after the screen is
     * left.
     */
    override fun onDetached() {
        onDestroy()
    }

    /** Written nowhere for this screen; back is left to the screen (as StartupPresenterImpl does). */
    override fun onBackPressed(): Boolean = false
}
