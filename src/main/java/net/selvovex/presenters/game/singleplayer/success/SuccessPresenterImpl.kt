/*
 * Drives the level-success screen: onInit fills the view with the run's results and best values,
 * then starts several reactive loads for the ad banner, interstitial, light bulbs, claim-reward
 * button, congratulation text and level reward. The level, category, progress data and star count
 * stored in onInit are read later by those loads and by the click handlers, so onInit must run
 * before any of them. The reward load leads to an optional review prompt, and the click handlers
 * either navigate or finish the screen. Most handlers first pass RClickUtils.allowClick(150L) and
 * then play the click vibration and sound.
 */
package net.selvovex.presenters.game.singleplayer.success

import io.reactivex.schedulers.Schedulers
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.rewarded.RewardsRepository
import net.selvovex.business.application.usecases.auth.AuthFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.Levels
import net.selvovex.entities.levels.PowerUp
import net.selvovex.entities.levels.rewards.Reward
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.navigator.Navigator

class SuccessPresenterImpl(
        private val navigator: Navigator,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        private val authFactory: AuthFactory,
        private val interstitialAdRepository: InterstitialAdRepository,
        private val rewardsRepository: RewardsRepository,
        private val executionContext: ExecutionContext,
        private val analyticsRepository: AnalyticsRepository) : AbstractPresenter<SuccessFragmentView>(mediaRepository, localUserProfileFactory), SuccessPresenter {

    private var category: Int = 0
    private var level: Int = 0
    /**
     * Null until onInit runs; fetchReward and loadCongrats read it with !!, so they may only run
     * after onInit sets it.
     */
    private var levelProgressData: LevelProgressData? = null
    /**
     * Set only for level 402 and reset by onCloseShowTutorialContinueLogicClicked; while true,
     * onNextClicked shows the change-category prompt instead of moving on.
     */
    private var shouldShowChangeCategoryDialog: Boolean = false
    private var winningStars = 0

    override fun onInit(levelProgressData: LevelProgressData, time: Long, accuracy: Double, winningStars: Int, category: Int, level: Int) {
        this.category = category
        this.level = level

        view.setTitle(category, level)
        view.setStars(winningStars)
        view.setBestValue(levelProgressData.bestTime, levelProgressData.bestAccuracy, levelProgressData.lightBulbs)
        view.setCurrentValue(time, accuracy, winningStars, levelProgressData.levelId)

        this.winningStars = winningStars

        // Must be stored before loadCongrats and fetchReward run below, because both read
        // levelProgressData with !!.
        this.levelProgressData = levelProgressData

        refreshBanner()
        checkInterstitial()

        if (!Levels.hasLeaderboard(levelProgressData.levelId))
            view.hideLeaderboard()

        refreshShouldShowChangeCategoryDialog()
        loadLightBulbs()
        refreshClaimReward()

        // An accuracy of -1.0 makes the check compare time instead. For example, accuracy -1.0
        // with time 42000 and bestTime 42000 gives true, while accuracy 0.9 with bestAccuracy 0.95
        // gives false.
        val hasBestResult = if (accuracy == -1.0) time == levelProgressData.bestTime else accuracy == levelProgressData.bestAccuracy

        loadCongrats(hasBestResult)
        fetchReward()
    }

    private fun fetchReward() {
        // Runs on the execution scheduler and delivers results on the post-execution scheduler.
        // The light-bulb count sent is the one held by levelProgressData.
        disposables.add(rewardsRepository.getLevelSuccessReward(category, level, levelProgressData!!.lightBulbs)
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe( {
                    reward ->
                    if(reward.type == 0)
                        // A reward of type 0 also pushes the daily-training-completed analytics
                        // event before the dialog opens.
                        analyticsRepository.pushClaimDailyTrainingCompleted()
                    view.showRewardDialog(reward, localUserProfileFactory.isCacheRemoveAds())
                    System.out.println("thro6")
                }, {
                    println("thro1")
                }, {
                    println("thro2")
                    // The review check runs from the completion callback only; the success and
                    // error callbacks never reach it.
                    checkForShowingReviewAPI()
                }))
    }

    private fun checkForShowingReviewAPI() {
        // The review prompt is considered only for a three-star result, and it is skipped while an
        // interstitial ad is visible.
        if (winningStars == 3) {
            disposables.add(localUserProfileFactory.provideGetIsShowReviewAPIUsecase().execute()
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe({ shouldShow ->
                    if (shouldShow && !interstitialAdRepository.isAdVisible()) {
                        view.showReviewAPI()
                    }
                }, { println("checkForShowingReviewAPI") }))
        }
    }

    private fun loadCongrats(hasBestResult: Boolean) {
        disposables.add(rewardsRepository.getLevelSuccessCongrats(category, level, levelProgressData!!.lightBulbs, hasBestResult)
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe({
                    view.showCongratsDescription(it)
                    System.out.println("thro7")
                }, {
                    println("thro3")
                }, {
                    // When the source completes without emitting, the fixed value 13 is shown
                    // instead.
                    view.showCongratsDescription(13)
                }))
    }

    private fun refreshClaimReward() {
        disposables?.let {
            localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute().subscribe({
                // The button appears only when ads are not removed, at least three earlier screens
                // went without it, and view.randInt(3) returns 1. For example, with the counter at
                // 3 and randInt giving 1, the button shows and the counter drops to 0; any other
                // outcome hides it and adds 1.
                if (!it && timesWithoutClaimReward > 2 && view.randInt(3) == 1) {
                    view.showClaimReward(PowerUp.getPowerUpSpend(PowerUp.CLAIM_ID).toInt())
                    analyticsRepository.pushClaimRewardVisibility(true)
                    timesWithoutClaimReward = 0
                } else {
                    view.hideClaimReward()
                    analyticsRepository.pushClaimRewardVisibility(false)
                    timesWithoutClaimReward += 1
                }
            }, {
            }).let { dispo -> it.add(dispo) }
        }

    }

    private fun loadLightBulbs() {
        disposables.add(localUserProfileFactory.provideGetLightBulbsUsecase().execute()
                .subscribe(
                        { lightBulbs -> view.setCurrentLightBulbs(lightBulbs) },
                        { error -> view.handleError(error) }
                ))
    }

    private fun refreshShouldShowChangeCategoryDialog() {
        // Only level 402 can trigger the change-category prompt, and only when the use case says
        // the hint is due and the view has the tutorial string.
        if (level == 402) {
            localUserProfileFactory.provideShouldShowTutorialChangeCategoryHintUsecase().execute().subscribe({
                if (it) shouldShowChangeCategoryDialog = view.hasTutorialNextCategoryString()
            },
                    { e -> view?.handleError(e) })
        }
    }

    override fun onCloseRewardDialogClosed(reward: Reward) {
        // The reward's bulbs are added first; the displayed count reloads only after the add
        // succeeds.
        disposables.add(localUserProfileFactory.provideAddLightBulbsUsecase(reward.rewardValue).execute()
            .subscribe({loadLightBulbs()},
                {}))
    }

    override fun onWatchAdAfterRewardDialog(reward: Reward) {
        // The bulbs are added before navigating. The rewarded screen then gets the reward value
        // and its double, for example 5 and 10.
        disposables.add(localUserProfileFactory.provideAddLightBulbsUsecase(reward.rewardValue).execute()
            .subscribe({
                navigator.toRewardedActivity(true, reward.rewardValue, reward.rewardValue * 2, false)
            },
                {}))
    }

    private fun refreshBanner() {
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute().subscribe(
            { isRemovedAds -> if (isRemovedAds) view.hideBanner() else view.showBanner()
                view.animateFadeIn() },
            { error -> view.handleError(error) }
        )
    }

    private fun checkInterstitial() {
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute().subscribe(
            { isRemovedAds -> if(!isRemovedAds) {
                interstitialAdRepository.setAdListener(null)
                interstitialAdRepository.newAction()
                if(interstitialAdRepository.shouldShowAd())
                    interstitialAdRepository.showAd(view.getActivityView())
                else if(interstitialAdRepository.shouldShowConsentDialog())
                    interstitialAdRepository.showAdConsentDialog(view.getActivityView())
            } },
            { error -> view.handleError(error) }
        )
    }

    override fun onNextClicked() {
        // If allowClick refuses the click, the handler returns before any sound, vibration or
        // navigation.
        if (!RClickUtils.allowClick(150L)) {
            return
        }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Finishing the last daily level always returns to the main menu, so no next-level lookup
        // happens.
        if (level == Levels.lastDailyLevel) {
            onMainMenuClicked()
        } else if (shouldShowChangeCategoryDialog) {
            view.showAskForChangeCategory()
        } else {
            levelProgressData?.let {
                // When all levels are played, category 12 is passed to the next-level lookup in
                // place of the level's own category.
                val nextLevel = if (view.isPlayingAllLevels())
                    Levels.getNextLevel(12, it.levelId)
                else
                    Levels.getNextLevel(it.categoryId, it.levelId)

                // A next level of 0 means there is none. In all-levels mode the screen closes;
                // otherwise the category-completed dialog opens.
                if (nextLevel == 0)
                    if (view.isPlayingAllLevels())
                        view.finishActivity()
                    else
                        view.showCategoryCompletedDialog(category)
                else {
                    navigator.toSingleplayerActivity(null, nextLevel, true, true)
                }
            }
        }
    }

    override fun onRetryClicked() {
        if (!RClickUtils.allowClick(150L)) {
            return
        }

        view.setRestartLevelFragment()
    }

    override fun onMainMenuClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.finishActivity()
    }

    override fun onLeaderboardClicked() {
        if (!RClickUtils.allowClick(150L)) {
            return
        }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // A logged-in user goes to the score leaderboard for this category and level; anyone else
        // is sent to the profile screen.
        disposables.add(authFactory.provideGetIsLoggedInUsecase().execute().subscribe({ loggedIn ->
            if (loggedIn)
                navigator.toLeaderboarScore(category, level)
            else
                navigator.toProfileActivity(true, false)
        },
            { error -> view.handleError(error) }))
    }


    override fun onShareClicked() {
        if (!RClickUtils.allowClick(150L)) {
            return
        }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.shareView()
        pushShareClickedAnalytics()

    }

    override fun onCloseDialogCompletedCategoryClicked() {
        if (!RClickUtils.allowClick(150L)) {
            return
        }

        println("Android: onCloseDialogCompletedCategoryClicked onActivityResult")
        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.finishActivity()
    }

    override fun onNextCategoryDialogCompletedCategoryClicked() {
        if (!RClickUtils.allowClick(150L)) {
            return
        }

        println("Android: onNextCategoryDialogCompletedCategoryClicked onActivityResult")
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // The screen closes and the category after the current one is selected.
        view.finishActivityAndSelectCategory(Levels.getNextCategory(category))
    }

    override fun onCloseShowTutorialNextCategoryClicked() {
        if (!RClickUtils.allowClick(150L)) {
            return
        }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.finishActivityAndShowChangeCategoryTutorial(Levels.getNextCategory(category))
    }

    override fun onCloseShowTutorialContinueLogicClicked() {
        if (!RClickUtils.allowClick(150L)) {
            return
        }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Clearing the flag lets the nested onNextClicked move on to the next level instead of
        // showing the prompt again.
        shouldShowChangeCategoryDialog = false
        // Resetting the click guard lets the nested onNextClicked pass its own allowClick check
        // right after this handler's check.
        RClickUtils.resetClick()
        onNextClicked()
    }

    override fun onClaimRewardClicked() {
        if (!RClickUtils.allowClick(150L)) {
            return
        }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.askRewardedAdDialog()
    }

    /**
     * Runs when the rewarded screen closes: the bulb count is reloaded and the claim button
     * removed.
     */
    override fun onRewardedActivityClosed() {
        loadLightBulbs()
        view.hideClaimReward()
    }

    override fun onClaimWatchAdClicked() {
        // The same claim power-up spend value is passed as both amounts.
        navigator.toRewardedActivity(true, PowerUp.getPowerUpSpend(PowerUp.CLAIM_ID).toInt(), PowerUp.getPowerUpSpend(PowerUp.CLAIM_ID).toInt(), false)
    }


    private fun pushShareClickedAnalytics() {
        analyticsRepository.pushShareLevelSuccess()
    }

    override fun onReviewApiRequested() {
        // Both subscribing and observing happen on the IO scheduler, and the result and any error
        // are ignored.
        localUserProfileFactory.provideUpdateReviewApiRequestedUsecase().execute()
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe({},{})
    }

    /** Back is left to the screen (SuccessFragment.onBackPressed answers false as well). */
    override fun onBackPressed(): Boolean = false

    /**
     * Kept in the companion object, so the counter is shared by every presenter instance and lasts
     * across success screens.
     */
    companion object {
        // Success screens shown in a row without offering the claim reward
        private var timesWithoutClaimReward = 0
    }
}
