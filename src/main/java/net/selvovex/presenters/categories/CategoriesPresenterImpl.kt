/*
 * Drives the category and level selection screen. It picks the starting category, loads the
 * category wheel and each level row's progress, and decides whether a tapped level opens, stays
 * locked or first needs consent and login. It also manages banners, interstitials and the rate-us
 * and cross-promo prompts. Shared state lives in two maps keyed by level id:
 * levelsProgressDataCache is filled by init's daily levels and by onBind and read by
 * onLevelClicked and onBind, while levelsProgressDisposables holds one live progress query per
 * row. Results arrive in subscribe callbacks, so isInited, isNewData and the cache change only
 * when those callbacks run.
 */
package net.selvovex.presenters.categories

import io.reactivex.disposables.Disposable
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.GoogleMobileAdsConsentRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.ads.OnConsentGatheringCallback
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.auth.AuthLoginRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.shop.BillingRepository
import net.selvovex.business.application.rxbus.PurchasesUpdated
import net.selvovex.business.application.rxbus.RxBus
import net.selvovex.business.application.rxbus.SkinChangedBus
import net.selvovex.business.application.usecases.auth.AuthFactory
import net.selvovex.business.application.usecases.persistance.categories.CategoriesUsecaseFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.Levels
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.navigator.Navigator

/**
 * The view, disposables, paused, mediaRepository, localUserProfileFactory and the click sound and
 * vibration helpers are not declared in this class and reach it through its supertypes.
 */
class CategoriesPresenterImpl(private val categoriesUsecaseFactory: CategoriesUsecaseFactory,
                               private val levelsUsecaseFactory: LevelsUsecaseFactory,
                               private val navigator: Navigator,
                               private val authFactory: AuthFactory,
                               private val authLoginRepository: AuthLoginRepository,
                               private val leaderboardFactory: LeaderboardFactory,
                               localUserProfileFactory: LocalUserProfileFactory,
                               mediaRepository: MediaRepository,
                               private val interstitialAdRepository: InterstitialAdRepository,
                               private val shopRepository: BillingRepository,
                               val analyticsRepository: AnalyticsRepository,
                               private val executionContext: ExecutionContext,
                               private val googleMobileAdsConsentRepository: GoogleMobileAdsConsentRepository) : AbstractPresenter<CategoriesView>(mediaRepository, localUserProfileFactory), CategoriesPresenter {

    /**
     * A level with no entry here is ignored by onLevelClicked unless it is one of the multiplayer
     * ids, so a row must be bound or be a daily level before a tap can open it.
     */
    private val levelsProgressDataCache = HashMap<Int, LevelProgressData>()
    /**
     * Holds at most one progress query per level id, so binding the same level again first drops
     * the older query from disposables.
     */
    private val levelsProgressDisposables = HashMap<Int, Disposable?>()

    /**
     * Becomes true only inside init's category callbacks, so onResume keeps calling init until the
     * categories have arrived or failed past the first query.
     */
    private var isInited = false
    /**
     * Copied from the view's cache on each resume and after settings or profile close. It locks
     * colour-blind levels in onLevelClicked and changes the total level count used by
     * refreshPercentage.
     */
    private var isColorBlindEnabled = false
    private var isFirstTime = false
    private var themeDisposable: Disposable? = null
    /**
     * Kept apart from disposables. Each init method disposes its previous listener before
     * subscribing again, and onDestroy disposes both.
     */
    private var adsRemovedDisposable: Disposable? = null
    /**
     * -1 means no start page was requested, and in that case init uses the last category the user
     * selected.
     */
    private var startPage = -1

    // 12 is the "all levels" category, 11 the daily workout category
    private var category = 12

    /**
     * Names under which the older category lambdas (app/categories StateStoreCallback, LevelLoadTask: onBind's
     * success and first-time steps) reach this presenter's state: the progress cache, the category, the levels
     * use case factory, the subscriptions and the view.
     */
    val itemsById get() = levelsProgressDataCache
    val gameMode get() = category
    val levelsUseCaseFactory get() = levelsUsecaseFactory
    val subscriptions get() = disposables
    fun requireView() = view

    /**
     * First-time setup runs only while isInited is false. The colour-blind refresh, the purchase
     * query and the pending purchase notices run on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (!isInited) {
            init()
            refreshProfileImage()
            refreshPercentage()
            refreshLightBulbs()
            overrideAnimations()
        }

        refreshColorBlind()

        shopRepository.queryPurchasesAsync()

        checkNotNotifiedPurchases()
    }

    /**
     * Reads the stored comma-separated list of purchases not yet announced and shows one notice
     * per entry; for "a,b" the view gets "a" and then "b".
     */
    private fun checkNotNotifiedPurchases() {

        localUserProfileFactory.provideGetPurchasesNotNotified().execute()
                .subscribe({
                    try {
                        val list = it.split(",")
                        for (s in list) {
                            view.showPurchasedInfo(s)
                        }
                        // The stored list is cleared only after every entry was shown. An
                        // exception from the view skips the clear and is only printed, so the
                        // notices come back on the next check.
                        localUserProfileFactory.provideSetPurchasesNotNotified("").execute().subscribe({}, {})
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }, {})
    }

    private fun overrideAnimations() {
        localUserProfileFactory.provideOverrideAnimationsUsecase().execute().subscribe({}, {

        })
    }

    /**
     * The field is only a copy, so it is re-read from the view each time this runs.
     */
    private fun refreshColorBlind() {
        isColorBlindEnabled = view.getCacheIsColorBlind()
    }

    /**
     * Sets category as well, so it is correct even before init runs. Init then applies startPage
     * again, replacing it with the last selected category when it is -1.
     */
    override fun setStartPage(startPage: Int) {
        this.startPage = startPage
        category = startPage

    }

    /**
     * Starts all first-time loads side by side: daily progress into the cache, the category chain
     * that fills the wheel, music and consent, a cleanup of stored levels, the launch analytics
     * event, both bus listeners, the banner and the notification check. Only the category chain
     * sets isInited.
     */
    fun init() {

        // Daily entries are cached so onLevelClicked can open them. The visible rows are refreshed
        // only when the daily category is showing, and an empty result leaves the cache unchanged.
        localUserProfileFactory.provideGetCurrentDailyLevelsUsecase(levelsUsecaseFactory).execute().subscribe({
            if (it.isNotEmpty()) {
                for (data in it) {
                    levelsProgressDataCache[data.levelId] = data
                }

                if (category == 11) {
                    view.refreshVisibleItems()
                }
            }
        }) {
        }

        // Runs three nested queries: all categories, then the last selected category, then the
        // last locked position in the chosen category, which the view uses as its start row. Both
        // inner failure paths still set isInited and load the categories at position 0, while an
        // outer failure only reports the error.
        disposables.add(
                categoriesUsecaseFactory.provideGetAllCategoriesUsecase().execute()
                        .subscribe({ categories ->
                            category = startPage
                            val businessCategoriesUsecase = categoriesUsecaseFactory.provideGetLastCategorySelected()
                            businessCategoriesUsecase.execute()
                                    .subscribe({ lastCategory ->
                                        if (startPage == -1) {
                                            category = lastCategory
                                        }
                                        val businessLevelsUsecase = categoriesUsecaseFactory.provideGetLastLevelPositionLockedForCategory(category)
                                        businessLevelsUsecase.execute().subscribe({ lastPosition ->
                                            isInited = true

                                            // rotate the categories so that the selected one comes first
                                            val result = ArrayList<Int>()
                                            // Example: categories [1, 2, 3, 4] with category 3
                                            // give index 2 and result [3, 4, 1, 2]. If category is
                                            // not in the list, index is -1, both loops add
                                            // nothing, and the size check below falls back to the
                                            // unrotated list.
                                            val index = categories.indexOf(category)
                                            if (index >= 0) for (i in index until categories.size) {
                                                result.add(categories[i])
                                            }
                                            for (i in 0 until index) {
                                                result.add(categories[i])
                                            }

                                            if (result.size == categories.size) {
                                                view.loadCategories(result, category, lastPosition)
                                            } else {
                                                view.loadCategories(categories, category, lastPosition)
                                            }
                                        }) {
                                            isInited = true
                                            view.loadCategories(categories, category, 0)
                                            view.handleError(it)
                                        }

                                    }) {
                                        isInited = true
                                        view.loadCategories(categories, startPage, 0)
                                        view.handleError(it)
                                    }
                        }) {
                            view.handleError(it)
                        }
        )

        // Consent gathering starts only after the music setting was read successfully, so a
        // failure here skips both the music and the consent flow.
        localUserProfileFactory.provideGetIsMusicEnabledUsecase().execute()
                .subscribe({
                    if (it != null && it)
                        mediaRepository.startBackgroundMusic()

                    showConsentIfNeeded()

                }, {
                    
                })


        // Clears all stored levels of category 8 on every init. Success and failure are both
        // ignored.
        levelsUsecaseFactory.provideRemoveAllLevelsFromCategoryUsecase(8).execute().subscribe({

        }) {

        }
        analyticsRepository.pushLaunchedApp()
        initThemeDisposable()
        initAdsRemovedDisposable()
        // Makes the first banner decision before consent is gathered. The consent callback and
        // PurchasesUpdated events make it again later.
        loadAdIfNeeded()

        // When notifications are enabled, permission is requested first and posting follows in the
        // same callback.
        disposables.add(localUserProfileFactory.provideGetIsShowNotificationsUsecase().execute()
                .subscribe({
                    if (it) {
                        view.requestPermissionIfNeeded()

                        view.postNotifications()
                    }
                }, {

                })
        )
    }

    /**
     * Needs the activity from the view. When gathering completes, the banner decision is made
     * again so it sees the current mobile ads initialization state.
     */
    private fun showConsentIfNeeded() {
        googleMobileAdsConsentRepository.gatherConsent(view.getActivityView(), object : OnConsentGatheringCallback {
            override fun consentGatheringComplete(any: Any?) {
                loadAdIfNeeded()
            }
        })
    }

    /**
     * Disposing first stops a repeated init from leaving two listeners that would each refresh the
     * theme. Events are observed on the post-execution scheduler before the view is touched.
     */
    private fun initThemeDisposable() {
        themeDisposable?.dispose()

        themeDisposable = RxBus.listen(SkinChangedBus::class.java).observeOn(executionContext.getPostExecutionScheduler()).subscribe { view.refreshTheme() }
    }

    private fun initAdsRemovedDisposable() {
        adsRemovedDisposable?.dispose()

        // On every purchase update the banner is decided again, and the light bulbs, list and
        // visible rows are refreshed. New purchase notices are shown only while the screen is not
        // paused, and any exception from the view is swallowed.
        adsRemovedDisposable = RxBus.listen(PurchasesUpdated::class.java).observeOn(executionContext.getPostExecutionScheduler()).subscribe {
            loadAdIfNeeded()

            try {
                refreshLightBulbs()
                view.showRecyclerView()
                view.refreshVisibleItems()

                if (!paused)
                    checkNotNotifiedPurchases()
            } catch (e: Throwable) {

            }

        }
    }

    /**
     * Only the two bus listeners are disposed here.
     */
    override fun onDestroy() {
        themeDisposable?.dispose()

        adsRemovedDisposable?.dispose()
    }

    /**
     * The banner shows only when ads are not removed and the view's cached banner flag is set, and
     * the view is told whether mobile ads are initialized. Every other case hides it, and a read
     * error goes to handleError.
     */
    private fun loadAdIfNeeded() {

        disposables.add(
                localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute()
                        .subscribe({
                            val isRemovedAdsEnabled = it
                            if (!isRemovedAdsEnabled && view.isCacheShowBanner()) {
                                view.showAdBanner(googleMobileAdsConsentRepository.isMobileAdsInitialized())
                            } else {
                                view.hideAdBanner()
                            }
                        }, {
                            view.handleError(it)
                        })
        )

    }

    /**
     * The field changes at once, before the levels load, so other handlers see the new selection
     * immediately.
     */
    override fun onCategorySelected(category: Int) {
        this.category = category

        disposables.add(levelsUsecaseFactory.provideGetLevelsFromCategoryUsecase(category)
                .execute()
                .subscribe({
                    // isNewData is used once. After a level closes with a category change, the
                    // next delivered list goes to loadNewLevels, and later lists go to loadLevels.
                    if (isNewData) {
                        view.loadNewLevels(it)
                        isNewData = false
                    } else {
                        view.loadLevels(it)
                    }

                    // The selection is stored as the last category only after its levels loaded,
                    // and it uses the parameter rather than the field.
                    disposables.add(
                            categoriesUsecaseFactory.provideUpdateLastCategorySelected(category).execute()
                                    .subscribe({

                                    }) { view.handleError(it) })

                    // The field is read when the levels arrive, so a newer selection made in
                    // between decides whether the tutorial check runs.
                    if (this.category == 11) {
                        showDailyWorkoutTutorialIfNeeded()
                    }
                }) {
                    view.handleError(it)
                }
        )

        // When isFirstTime is set, click feedback and the hint update are skipped once. Selecting
        // the all-levels category never counts toward the change-category hint.
        if (isFirstTime) {
            isFirstTime = false
        } else {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            if (category != 12) {
                updateChangeCategoryTutorialIfNeeded()
            }
        }
        // Runs right away with the new category, without waiting for the levels to load.
        view.setPlayingAllLevels(isAllLevelsSelected())
    }

    private var isNewData = false

    /**
     * Shows the tutorial only when the stored flag asks for it and no tutorial is visible, so it
     * never opens over another one.
     */
    fun showDailyWorkoutTutorialIfNeeded() {
        disposables.add(
                localUserProfileFactory.provideShouldShowDailyWorkoutTutorialDialogUsecase().execute()
                        .subscribe({
                            if (it && !view.isTutorialVisible()) {
                                view.showDailyWorkoutTutorial()
                            }
                        }) {

                        })
    }

    /**
     * A fire-and-forget update of the stored hint state; its result and errors are ignored.
     */
    fun updateChangeCategoryTutorialIfNeeded() {
        localUserProfileFactory.provideUpdateShouldShowTutorialChangeCategoryHintUsecase().execute().subscribe({

        }, {
            
        })
    }

    /**
     * Gives click feedback and returns false, leaving the back press to the caller.
     */
    override fun onBackPressed(): Boolean {

        vibrateClickIfNeeded()
        playClickIfNeeded()
        return false
    }

    /**
     * Returns before any feedback when RClickUtils.allowClick(500) refuses the click, then runs
     * the consent check in leaderboard mode.
     */
    override fun onLeaderboardClicked(levelId: Int) {
        if (!RClickUtils.allowClick(500)) {  return }
        
        vibrateClickIfNeeded()
        playClickIfNeeded()
        checkGDPR(true, levelId)
    }

    override fun onInfoDailyTrainingClicked() {
        if (!RClickUtils.allowClick(500)) {  return }
        
        vibrateClickIfNeeded()
        playClickIfNeeded()

        if (!view.isTutorialVisible()) {
            view.showDailyWorkoutTutorial()
        }
    }

    /**
     * Passes 1200 to allowClick, a larger value than the 500 used by the other level handlers.
     */
    override fun onSkinClicked() {
        if (!RClickUtils.allowClick(1200)) {  return }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        navigator.toSkinActivity(true)
    }

    /**
     * With consent already accepted it goes straight to onGDPRUserOk. Otherwise the dialog
     * receives the same two values that onGDPRAcceptClicked later takes.
     */
    private fun checkGDPR(isLeaderboard: Boolean, levelId: Int) {
        disposables.add(
                localUserProfileFactory.provideGetIsGDPRAcceptedUsecase().execute()
                        .subscribe({
                            val gdpr = it
                            if (gdpr) {
                                onGDPRUserOk(isLeaderboard, levelId)

                            } else {
                                view.showGDPRDialog(isLeaderboard, levelId)
                            }
                        }) {
                            view.handleError(it)
                        }
        )
    }

    // 11111, 11112 and 11113 are the virtual multiplayer level ids
    private fun onGDPRUserOk(isLeaderboard: Boolean, levelId: Int) {
        // Requires a logged-in user. In leaderboard mode, 11111 opens multiplayer victories, -1
        // does nothing, and any other id opens the score board of that level's category. Otherwise
        // each multiplayer id picks its screen or the join dialog, and other ids do nothing.
        // Without a login only startLogIn runs, and the tap is not repeated here.
        disposables.add(
                authFactory.provideGetIsLoggedInUsecase().execute()
                        .subscribe({
                            val isUserLoggedIn = it
                            if (isUserLoggedIn) {
                                if (isLeaderboard) {
                                    if (levelId == 11111) {
                                        view.hideRecyclerView()
                                        navigator.toLeaderboarMultiplayerVictories(true)
                                    } else if (levelId != -1) {
                                        view.hideRecyclerView()
                                        navigator.toLeaderboarScore(Levels.getCategoryOfLevelId(levelId), levelId)
                                    }
                                } else {
                                    when (levelId) {
                                        11111 -> {
                                            view.hideRecyclerView()
                                            navigator.toMultiplayerActivity(true, false)
                                        }
                                        11112 -> {
                                            view.hideRecyclerView()
                                            navigator.toMultiplayerCreateRoomActivity(true)
                                        }
                                        11113 -> {
                                            view.showMultiplayerJoinRoomDialog()
                                        }
                                    }
                                }
                            } else {
                                authLoginRepository.startLogIn().subscribe({
                                }) { view.handleError(it) }
                            }
                        }) { view.handleError(it) })
    }

    /**
     * Stores the acceptance without waiting for the write and continues at once, so the navigation
     * does not depend on the write succeeding.
     */
    override fun onGDPRAcceptClicked(isLeaderboard: Boolean, levelId: Int) {
        localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(true).execute().subscribe({

        }, {
            
        })
        onGDPRUserOk(isLeaderboard, levelId)
    }

    /**
     * Stores the refusal only; no navigation follows.
     */
    override fun onGDPRDenyClicked() {
        localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(false).execute().subscribe({

        }, {
            
        })
    }

    /**
     * Unlike the other handlers, this one has no click check and no feedback.
     */
    override fun onJoinRoomClicked(levelId: Int) {
        navigator.toMultiplayerJoinRoomActivity(levelId, true)
    }

    /**
     * Clicking and closing the rate-us dialog both store the same true flag, and only clicking
     * opens the rating page. RClickUtils.allowBack gates both.
     */
    override fun onRateUsDialogClicked() {
        if (!RClickUtils.allowBack()) {  return }
        
        playClickIfNeeded()
        vibrateClickIfNeeded()
        view.goToRateUs()
        disposables.add(
                localUserProfileFactory.provideUpdateShowRateUsDialogUsecase(true).execute()
                        .subscribe({

                        }) { view.handleError(it) })

    }

    override fun onRateUsDialogClosed() {
        if (!RClickUtils.allowBack()) {  return }
        
        playClickIfNeeded()
        vibrateClickIfNeeded()
        disposables.add(
                localUserProfileFactory.provideUpdateShowRateUsDialogUsecase(true).execute()
                        .subscribe({

                        }) { view.handleError(it) })
    }

    /**
     * Like the rate-us pair, both click and close mark the cross-promo as shown. Only the click
     * opens it and logs analytics.
     */
    override fun onCrossPromoDialogClicked() {
        if (!RClickUtils.allowBack()) {  return }
        
        playClickIfNeeded()
        vibrateClickIfNeeded()
        view.goToCrossPromo()
        disposables.add(
                localUserProfileFactory.provideUpdateCrossPromoShownDialogUsecase().execute()
                        .subscribe({

                        }) { view.handleError(it) })

        analyticsRepository.pushCrossPromoClicked()
    }

    override fun onCrossPromoDialogClosed() {
        if (!RClickUtils.allowBack()) {  return }
        
        playClickIfNeeded()
        vibrateClickIfNeeded()
        disposables.add(
                localUserProfileFactory.provideUpdateCrossPromoShownDialogUsecase().execute()
                        .subscribe({

                        }) { view.handleError(it) })
    }

    /**
     * Checks in order: multiplayer ids go to the consent check, a level with no cached progress
     * does nothing, and otherwise the checks are in-progress, colour-blind lock, default unlock,
     * stored unlock and finally the previous level's result. Example: tapping locked level 42
     * whose cached level 41 is unlocked with bestTime 12 opens 42 and stores it as unlocked; if 41
     * has neither time nor accuracy, the locked screen opens.
     */
    override fun onLevelClicked(activityView: Any, levelId: Int, checkInProgress: Boolean) {
        if (!RClickUtils.allowClick(500)) {  return }
        
        vibrateClickIfNeeded()
        playClickIfNeeded()
        val data = levelsProgressDataCache[levelId]

        // Tells the view which play mode applies before any navigation starts.
        view.setPlayingAllLevels((isAllLevelsSelected()))
        if (levelId == 11111) {
            checkGDPR(false, levelId)
        } else if (levelId == 11112) {
            checkGDPR(false, levelId)
        } else if (levelId == 11113) {
            checkGDPR(false, levelId)
        } else if (data != null) {
            val levelInProgress = Levels.isLevelInProgress(data.levelId, checkInProgress)
            if (levelInProgress) {
                view.showLevelInProgressLocked()
            } else if (isColorBlindEnabled && Levels.isColorBlind(data.levelId)) {
                view.showColorBlindLevelLocked()
            } else if (Levels.isUnlockedByDefault(levelId)) {
                view.hideRecyclerView()

                navigator.toSingleplayerActivity(activityView, levelId, true, false)
            } else if (data.unlocked) {
                view.hideRecyclerView()

                navigator.toSingleplayerActivity(activityView, levelId, true, false)
            } else {
                // The previous level is levelId - 1 from the cache, and with no entry the locked
                // screen opens.
                val previousLevelProgressData = levelsProgressDataCache[levelId - 1]
                if (previousLevelProgressData == null) {
                    view.hideRecyclerView()

                    navigator.toLevelLocked(levelId, true, false)
                } else {
                    if (previousLevelProgressData.unlocked && (previousLevelProgressData.bestTime > 0 || previousLevelProgressData.bestAccuracy > 0)) {
                        view.hideRecyclerView()

                        navigator.toSingleplayerActivity(activityView, levelId, true, false)
                        // The unlock is stored after navigation starts and its result is ignored,
                        // so the level opens even if storing fails.
                        levelsUsecaseFactory.providUnlockLevelUsecase(levelId).execute().subscribe({

                        }) {

                        }
                    } else {
                        view.hideRecyclerView()

                        navigator.toLevelLocked(levelId, true, false)
                    }
                }
            }
        }
    }

    /**
     * Adds up the second value of each category's inner pair as finished levels and divides by the
     * total for the current colour-blind setting using integer division, so 30 of 120 gives 25 and
     * 1 of 120 gives 0. The division is skipped when nothing is finished. The loop variable
     * category shadows the field.
     */
    fun refreshPercentage() {
        levelsUsecaseFactory.provideGetAllProgressForEachCategoryCategoryUsecase()
                .execute()
                .subscribe({
                    val values = it

                    val totalLevels = Levels.getTotalLevelsCount(isColorBlindEnabled)
                    var levelsFinished = 0
                    for (category in values) {
                        val accuracyLevels = category.second.second
                        levelsFinished += accuracyLevels
                    }
                    if (levelsFinished == 0) {
                        view.updatePercentage(0, levelsFinished, totalLevels)
                    } else {
                        val percentage = levelsFinished * 100 / totalLevels
                        view.updatePercentage(percentage, levelsFinished, totalLevels)
                    }
                }) {
                    
                    view.handleError(it)
                }
    }

    /**
     * Asks the view to refresh the image only when the user is logged in; errors are ignored.
     */
    fun refreshProfileImage() {
        authFactory.provideGetIsLoggedInUsecase().execute()
                .subscribe({
                    val isUserLoggedIn = it
                    if (isUserLoggedIn) {
                        view.refreshProfileImage()
                    }
                }) {
                    
                }
    }

    /**
     * Light bulbs are reloaded from the profile after each screen return that can change them and
     * on purchase updates.
     */
    private fun refreshLightBulbs() {
        localUserProfileFactory.provideGetLightBulbsUsecase().execute()
                .subscribe({
                    val lightBulbs = it
                    view.updateLightBulbs(lightBulbs)
                }) {
                    
                    view.handleError(it)
                }
    }

    /**
     * Binds one row. Any earlier query for this level id is first removed from disposables, then
     * the query delivers stored progress, an error, or the completion handler below. Stored
     * progress is cached and bound, with unlocked forced true when shouldUnlock is true, but that
     * forced value is not saved.
     */
    override fun onBind(levelsViewModel: LevelProgressViewModel, position: Int, levelId: Int, shouldUnlock: Boolean?) {

        var disposable = levelsProgressDisposables[levelId]
        if (disposable != null) {
            disposables.remove(disposable)

        }

        disposable = levelsUsecaseFactory.provideGetLevelUsecase(levelId).execute()
                .subscribe({
                    if (shouldUnlock != null && shouldUnlock)
                        it.unlocked = true

                    levelsViewModel.bindLevelProgresData(it, position)

                    levelsProgressDataCache[levelId] = it
                }, {
                    
                    view.handleError(it)
                }, {
                    // no stored progress yet: create an empty entry, unlocked if the previous level has light bulbs
                    val data = Levels.provideEmptyLevelProgressData(levelId)
                    // Example: if the previous level is cached with lightBulbs 2 the new entry is
                    // unlocked, while 0 or no cache entry leaves it locked. The result depends on
                    // the previous row having been bound first.
                    if (shouldUnlock == null || !shouldUnlock) {

                        val prevLevelId = Levels.getPreviousLevel(category, levelId)
                        if (levelsProgressDataCache[prevLevelId] != null && levelsProgressDataCache[prevLevelId]!!.lightBulbs > 0) {
                            data.unlocked = true
                        }
                    } else {
                        data.unlocked = true
                    }
                    // The entry is marked not to upload, then cached, bound and saved, so the next
                    // bind finds stored progress.
                    data.shouldUpload = false
                    levelsProgressDataCache[levelId] = data
                    levelsViewModel.bindLevelProgresData(data, position)

                    saveToDatabase(data)
                })
        // Kept in both places so the next bind of this level can find and remove it.
        disposables.add(disposable!!)
        levelsProgressDisposables[levelId] = disposable
    }

    private fun saveToDatabase(data: LevelProgressData) {
        disposables.add(
                levelsUsecaseFactory.provideAddLevelProgressDataUsecase(data).execute()
                        .subscribe({
                            // ignore
                        }) {
                            view.handleError(it)
                        })
    }

    /**
     * Hides the list before opening the profile; onProfileClosed shows it again.
     */
    override fun onWheelImageClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.hideRecyclerView()
        navigator.toProfileActivity(true)
    }

    override fun onMyProfileClicked() {
        onWheelImageClicked()
    }

    override fun onSettingsClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.hideRecyclerView()
        navigator.toSettingsActivity(true)
    }

    override fun onShopClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.hideRecyclerView()
        navigator.toShopActivity(true)
    }

    /**
     * After multiplayer it restores the list, refreshes counts, may show an interstitial or
     * prompt, then publishes progress to the leaderboard.
     */
    override fun onMultiplayerClosed() {
        System.out.println("Android: onMultiplayerClosed:")
        view.showRecyclerViewWithAnimation()
        refreshPercentage()
        refreshLightBulbs()
        checkInterstitial()

        publishLastModifications()
    }

    private fun isAllLevelsSelected(): Boolean {
        return category == 12
    }

    /**
     * Scrolls to Levels.lastLevelPlayed, using its position among all levels in all-levels mode
     * and its position in the category otherwise. No interstitial is checked on this path.
     */
    override fun onLevelClosed() {
        System.out.println("Android: onLevelClosed: ")
        view.showRecyclerView()
        view.refreshVisibleItems()
        view.refreshWheelImages()
        refreshPercentage()
        refreshLightBulbs()

        if (isAllLevelsSelected()) {
            view.scrollToLevel((Levels.getPositionOfLevelFromAllLevels(Levels.lastLevelPlayed)))
        } else {
            view.scrollToLevel((Levels.getPositionOfLevel(Levels.lastLevelPlayed)))
        }

        publishLastModifications()
    }

    /**
     * Resets Levels.shouldChangeCategory, then sets isNewData before asking the view to select the
     * new category, so the next levels delivered by onCategorySelected go through loadNewLevels.
     */
    override fun onLevelClosedChangeCategory(categoryId: Int) {
        System.out.println("Android: onLevelClosedChangeCategory: " + categoryId)
        Levels.shouldChangeCategory = false

        view.showRecyclerView()
        view.refreshWheelImages()
        refreshPercentage()
        refreshLightBulbs()

        checkInterstitial()

        publishLastModifications()

        isNewData = true
        view.selectCategoryWheel(categoryId)
    }

    /**
     * Does the same refresh as a category change, but instead of switching it shows the
     * change-category tutorial when no tutorial is visible.
     */
    override fun onLevelClosedShowTutorialChangeCategory(categoryId: Int) {
        System.out.println("Android: onLevelClosedShowTutorialChangeCategory: " + categoryId)
        view.showRecyclerView()
        view.refreshVisibleItems()
        view.refreshWheelImages()
        refreshPercentage()
        refreshLightBulbs()

        checkInterstitial()
        publishLastModifications()

        isNewData = true

        if (!view.isTutorialVisible()) {
            view.showChangeCategoryTutorial(categoryId)
        }
    }

    /**
     * Stores the hint update, then moves the wheel to the category after the current one, skipping
     * at most one step.
     */
    override fun onTutorialChangeCategoryClosed(categoryId: Int) {

        disposables.add(localUserProfileFactory.provideUpdateShouldShowTutorialChangeCategoryHintUsecase().execute()
                .subscribe({
                    // ignore
                }) {
                    view.handleError(it)
                })

        // category 6 is skipped
        var next = Levels.getNextCategory(category)
        if (next == 6) {
            next = Levels.getNextCategory(next)
        }
        view.selectCategoryWheel(next)
    }

    /**
     * Stores that the daily workout tutorial was seen; errors go to the view.
     */
    override fun onTutorialDailyWorkoutClosed() {
        disposables.add(localUserProfileFactory.provideUpdateShouldShowDailyWorkoutTutorialUsecase().execute()
                .subscribe({
                    // ignore
                }) {
                    view.handleError(it)
                })
    }

    /**
     * When ads are not removed, the listener is cleared and the action counted with newAction
     * before asking whether an ad is due. An ad wins over the consent dialog, and checkRateUs runs
     * only when neither shows. With ads removed it goes straight to checkRateUs.
     */
    private fun checkInterstitial() {
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute()
                .subscribe({
                       val isAdsRemovedEnabled = it
                       if (!isAdsRemovedEnabled) {
                           interstitialAdRepository.setAdListener(null)

                           interstitialAdRepository.newAction()
                           if (interstitialAdRepository.shouldShowAd()) {
                               interstitialAdRepository.showAd(view)
                           }
                           else if (interstitialAdRepository.shouldShowConsentDialog()) {
                               interstitialAdRepository.showAdConsentDialog(view.getActivityView())
                           }
                           else {
                               checkRateUs()
                           }
                       }
                       else {
                           checkRateUs()
                       }
                }) {
                    view.handleError(it)
                }
    }

    /**
     * Rate-us takes priority. When it is not due, or a tutorial is visible, the cross-promo check
     * runs instead and is logged if shown. Exceptions from the view are swallowed in both steps.
     */
    private fun checkRateUs() {

        disposables.add(
                localUserProfileFactory.provideShouldShowRateUsDialogUsecase().execute()
                        .subscribe({
                            try {
                                if (it && !view.isTutorialVisible()) {
                                    view.showRateUsDialog()
                                } else {
                                    disposables.add(localUserProfileFactory.provideShouldShowCrossPromoDialogUsecase().execute().subscribe({
                                        try {
                                            if (it) {
                                                view.showCrossPromoDialog()
                                                analyticsRepository.pushCrossPromoShown()
                                            }
                                        } catch (e: Throwable) {

                                        }

                                    }) {

                                    })
                                }
                            } catch (e: Throwable) {

                            }
                        }) {
                            view.handleError(it)
                        })
    }

    /**
     * The colour-blind setting is re-read first, so the refreshed rows and the percentage use the
     * new value.
     */
    override fun onSettingsClosed() {
        refreshColorBlind()
        view.showRecyclerView()
        view.refreshVisibleItems()
        view.refreshWheelImages()
        view.refreshProfileImage()
        refreshPercentage()
        checkInterstitial()

    }

    /**
     * Refreshes the login-dependent image, progress, colour-blind state and light bulbs, then
     * hides the loading indicator.
     */
    override fun onProfileClosed() {
        checkInterstitial()
        refreshProfileImage()
        refreshPercentage()
        refreshColorBlind()
        refreshLightBulbs()
        view.showRecyclerView()
        view.refreshVisibleItems()
        view.refreshWheelImages()
        view.refreshProfileImage()
        view.hideLoading()

    }

    /**
     * Refreshes the light bulbs and the list after the shop, then runs the interstitial check.
     */
    override fun onShopClosed() {
        refreshLightBulbs()
        view.showRecyclerView()
        view.refreshVisibleItems()
        checkInterstitial()
    }

    /**
     * No interstitial check or progress refresh runs after the leaderboard.
     */
    override fun onLeaderboardClosed() {
        view.showRecyclerViewWithAnimation()
        refreshLightBulbs()
    }

    /**
     * Shows loading while levels sync and hides it on both success and failure. Only a successful
     * sync refreshes the progress views.
     */
    override fun onGoogleSignInUpdated() {
        view.showLoading()
        leaderboardFactory.provideSyncLevelsUsecase().execute()
                .subscribe({
                    refreshPercentage()
                    refreshColorBlind()
                    refreshLightBulbs()
                    view.refreshTotalLevelsAdapter()
                    view.refreshWheelImages()
                    view.refreshProfileImage()
                    view.hideLoading()
                }) {
                    view.hideLoading()
                    view.handleError(it)
                }
    }

    override fun onAboutClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        navigator.toAboutActivity(true)
    }

    /**
     * Publishes to the leaderboard after each level or multiplayer return. Success only prints a
     * log line, and errors go to the view.
     */
    fun publishLastModifications() {
        leaderboardFactory.providePublishLeaderboard().execute()
                .subscribe({
                    System.out.println("doWork publishToLeaderboard success 2")

                }) {
                    view.handleError(it)
                }
    }

    /**
     * Checks the media repository's size tests in this order and returns the value of the first
     * match. A screen that matches none of them gets 8f.
     */
    override fun getLevelsMargin(): Float {

        return if (mediaRepository.isSmallhan320dp()) {
            6f
        } else if (mediaRepository.is320dp()) {
            14f
        } else if (mediaRepository.is380dp()) {
            26f
        } else if (mediaRepository.is480dp()) {
            32f
        } else if (mediaRepository.is590dp()) {
            34f
        } else if (mediaRepository.is720do()) {
            35f
        } else {
            8f
        }
    }
}
