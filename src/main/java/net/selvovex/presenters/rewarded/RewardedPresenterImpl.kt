/*
 * Drives a rewarded-video screen by registering itself as the ad repository's listener and
 * reacting to its callbacks. init stores the reward settings, hooks the listener and asks the
 * repository to show an ad; watchVideoAgainClicked only repeats that request. When the repository
 * reports a reward, the profile's light-bulb count is increased by rewardValue. When the ad closes
 * after a reward, the current count is read back and handed to the view together with
 * rewardShowToUser and allowAgain. Cancels, missing internet and other errors are forwarded to the
 * view as dialogs.
 */
package net.selvovex.presenters.rewarded

import net.selvovex.business.application.repository.ads.RewardedAdCallback
import net.selvovex.business.application.repository.ads.RewardedAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.AbstractPresenter

class RewardedPresenterImpl(private val levelsUsecaseFactory: LevelsUsecaseFactory, private val leaderboardFactory: LeaderboardFactory,
                            localUserProfileFactory: LocalUserProfileFactory,
                            mediaRepository: MediaRepository,
                            private val rewardedAdRepository: RewardedAdRepository)
    : AbstractPresenter<RewardedView>(mediaRepository, localUserProfileFactory), RewardedPresenter, RewardedAdCallback {

    /**
     * Amount actually added to the profile; rewardShowToUser is only passed to the dialog, so the
     * two values may differ.
     */
    private var rewardValue = 0
    private var rewardShowToUser = 0
    private var allowAgain = true

    override fun init(rewardValue: Int, rewardShowToUser: Int, allowAgain: Boolean) {
        this.rewardValue = rewardValue
        this.rewardShowToUser = rewardShowToUser
        this.allowAgain = allowAgain
        // The listener must be set before postShowingAd so the ad's callbacks reach this
        // presenter.
        this.rewardedAdRepository.setAdListener(this)
        this.rewardedAdRepository.postShowingAd()
    }

    override fun watchVideoAgainClicked() {
        this.rewardedAdRepository.postShowingAd()
    }

    override fun onAdClosedAfterRewarded() {
        localUserProfileFactory.provideGetLightBulbsUsecase().execute().subscribe({
            view.showRewardedSuccessDialog(it, rewardShowToUser, allowAgain)
        }, {})
    }

    override fun onAdCanceled() {
        view.showCancelledVideoDialog()
    }

    override fun onRewarded() {
        this.localUserProfileFactory.provideAddLightBulbsUsecase(rewardValue).execute().subscribe({}, {})
    }

    override fun onNoInternetError() {
        view.showNoInternetDialog()
    }

    override fun onGeneralError(errorCode: Int) {
        view.showGeneralError(errorCode)
    }

    /**
     * Back is left to the activity.
     */
    override fun onBackPressed(): Boolean = false

    override fun onDestroy() {
        this.rewardedAdRepository.onDestroy()
    }
}
