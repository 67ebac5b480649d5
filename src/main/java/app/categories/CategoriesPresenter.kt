/*
 * Drives the categories screen by turning view requests into asynchronous use-case and repository
 * calls, whose success callbacks pass results to the view; failures go to view().showError or are
 * only printed. onResume runs a large initial load once per presenter, guarded by dataLoaded. On
 * every resume it also re-subscribes to profile changes, the ProfileChangedEvent and
 * AchievementsChangedEvent bus streams, the premium flag and purchases. loadLevel caches each
 * fetched level in itemsById, and onLevelSelected later reads that cache to pick a screen and
 * sometimes unlocks a level in the background. The injected interfaces are cast to their concrete
 * implementations to reach their execution contexts and repositories, so any other implementation
 * makes those casts throw ClassCastException.
 */
package app.categories

import N6.n_2
import androidx.activity.p_2
import R6.J_2
import R6.M_2
import app.achievements.AchievementsFactory
import net.selvovex.business.application.repository.ads.GoogleMobileAdsConsentRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.analytics.data.AnalyticsRepositoryImpl
import net.selvovex.business.application.usecases.auth.AuthFactory
import net.selvovex.business.application.usecases.auth.AuthFactoryImpl
import app.util2.DataHolder
import app.events.AchievementsChangedEvent
import app.events.ProfileChangedEvent
import app.events.RxBus
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactoryImpl
import app.levels.data.LevelsRepositoryImpl
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.levels.usecase.CategoryProgressUseCase
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl as LevelsUseCaseFactoryImpl
import app.main.MainNavigator
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.presenters.navigator.Navigator
import app.playgames.AchievementsFactoryImpl
import app.presenter.BasePresenter
import app.profile.data.LocalUserProfileRepositoryImpl
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import app.shop.ShopRepository
import app.shop.data.ShopRepositoryImpl
import throttle.ClickThrottle
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import net.selvovex.smarter.presentation.category.CategoriesActivity
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity

/**
 * The mainNavigator must be a MainNavigator and categoriesUtils must hold an ExecutionContext in
 * first, because later code casts to both. mediaRepository and localUserProfileFactory go only to
 * BasePresenter, which exposes localUserProfileFactory to this class.
 */
class CategoriesPresenter(
    categoriesUtils: DataHolder,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    mainNavigator: MainNavigator,
    authFactory: AuthFactory,
    achievementsUsecaseFactory: AchievementsFactoryImpl,
    leaderboardFactory: LeaderboardFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    interstitialAdRepository: InterstitialAdRepository,
    shopRepository: ShopRepository,
    analyticsRepository: AnalyticsRepository,
    executionContext: ExecutionContext,
    googleMobileAdsConsentRepository: GoogleMobileAdsConsentRepository
) : BasePresenter<CategoriesView>(mediaRepository, localUserProfileFactory) {


    /**
     * Becomes true on the first onResume, so the block it guards runs at most once per presenter
     * instance, however often the screen resumes.
     */
    private var dataLoaded = false
    /**
     * Copied from LocalUserProfileRepositoryImpl.premiumUser by updateAdFlag, with null read as
     * false. onLevelSelected reads it, so it holds the value from the last resume.
     */
    private var isPremiumUser: Boolean = false
    private var levelClosed = false

    /**
     * Handle from the ProfileChangedEvent listener. onResume passes the previous handle to
     * M6.b_2.a before it stores a new one.
     */
    private var profileSubscription: P6.g_2? = null
    private var achievementSubscription: P6.g_2? = null

    /**
     * Its first value is cast to ExecutionContext in onResume and supplies the schedulers for
     * loading the categories.
     */
    private val categoriesDependencies = categoriesUtils
    private val levelsUsecaseFactory = levelsUsecaseFactory
    /**
     * Stored as Navigator, so each use in onLevelSelected casts it back to MainNavigator to call
     * openLevel or showEldeNia.
     */
    private val mainNavigator: Navigator = mainNavigator
    private val authFactory = authFactory
    private val achievementsUsecaseFactory: AchievementsFactory = achievementsUsecaseFactory
    private val leaderboardFactory = leaderboardFactory
    private val interstitialAdRepository = interstitialAdRepository
    private val shopRepository = shopRepository
    private val analyticsRepository = analyticsRepository
    private val executionContext = executionContext
    private val googleMobileAdsConsentRepository = googleMobileAdsConsentRepository


    // Levels by id and the pending load of each level
    private val itemsById = HashMap<Int, LevelItem>()
    /**
     * Holds the latest handle per level id. Entries are overwritten by the next loadLevel for that
     * id and are never removed here.
     */
    private val pendingLoads = HashMap<Int, I6.b_2>()

    private var selectedPosition = -1
    /**
     * onLevelSelected compares it with 12 to set SingleplayerActivity.isFromCategory. Nothing in
     * this class assigns it after its initializer, so that flag is set to true.
     */
    private var gameMode = 12


    /**
     * Loads the current profile and passes it, together with the category id and the vibrate flag,
     * to onSpecialLevelProfileLoaded. onLevelSelected uses it for the three special ids, always
     * with vibrate false.
     */
    fun reloadCategory(cidx: Int, vibrate: Boolean) {
        val disposable = (localUserProfileFactory as LocalUserProfileFactoryImpl).getCurrentProfile().execute()
            .e(
                { profile -> view().onSpecialLevelProfileLoaded(profile, cidx, vibrate) },
                { error -> view().showError(error) })
        disposables.d(disposable)
    }

    /**
     * Runs the same getStats use case as loadUserLevels, but sends the result to
     * onProfileStatsLoaded. onLevelClosed calls it so the stats change after a game.
     */
    fun refreshUserStats() {
        (localUserProfileFactory as LocalUserProfileFactoryImpl).getStats().execute().e(
            { profile -> view().onProfileStatsLoaded(profile) },
            { error -> view().showError(error) }
        )
    }

    /**
     * Reads the profile straight from the repository instead of through a use case. getProfile
     * runs on the profile execution scheduler and the result reaches the view on the
     * post-execution scheduler; errors are only printed. It is called at the end of every
     * onResume.
     */
    fun observeLocalProfile() {
        val profileFactory = localUserProfileFactory as LocalUserProfileFactoryImpl
        val profileContext = profileFactory.executionContext
        val profileRepository = profileFactory.localUserProfileRepository as LocalUserProfileRepositoryImpl
        V6.e_2({ profileRepository.getProfile() }, 1)
            .h(profileContext.getExecutionScheduler())
            .c(profileContext.getPostExecutionScheduler())
            .e(
                { profile -> view().onProfileInfoLoaded(profile) },
                { error -> error.printStackTrace() }
            )
    }

    /**
     * The supplier always yields true, so after the scheduler hop onLevelsUpdated always receives
     * true. No repository is touched.
     */
    fun syncLevels() {
        val profileContext = (localUserProfileFactory as LocalUserProfileFactoryImpl).executionContext
        val disposable = V6.e_2({ true }, 1)
            .h(profileContext.getExecutionScheduler())
            .c(profileContext.getPostExecutionScheduler())
            .e(
                { updated -> view().onLevelsUpdated(updated) },
                { error -> view().showError(error) }
            )
        disposables.d(disposable)
    }

    fun loadUserLevels() {
        val disposable = (localUserProfileFactory as LocalUserProfileFactoryImpl).getStats().execute().e(
            { stats -> view().onLevelsLoaded(stats) },
            { error -> view().showError(error) }
        )
        disposables.d(disposable)
    }

    /**
     * Loads one level for one row of the view. A level that is found is put in itemsById before
     * the callback runs, so onLevelSelected can use it afterwards. An absent level goes to
     * onLevelMissing. An error goes to the view rather than to the callback, so that row gets no
     * answer.
     */
    fun loadLevel(callback: LevelItemCallback, position: Int, levelId: Int, animate: Boolean?) {
        // Cancel a load of the same level that is still running
        val pendingLoad = pendingLoads[levelId]
        if (pendingLoad != null && !pendingLoad.e()) {
            pendingLoad.b()
        }
        val disposable = (levelsUsecaseFactory as LevelsUseCaseFactoryImpl).getLevel(levelId).executeMaybe()
            .h(
                { level ->
                    itemsById[levelId] = level
                    callback.onLevelLoaded(position, level, animate)
                },
                { error -> view().showError(error) },
                { callback.onLevelMissing(position, animate) }
            )
        disposables.d(disposable)
        // The handle is stored under the level id so that a later loadLevel for the same id can
        // find it in pendingLoads.
        pendingLoads[levelId] = disposable
    }

    /**
     * A signed-out user gets the auth control enabled (the flag is negated) and sign-in starts. A
     * signed-in user either publishes to the leaderboard when isShare is true or shows the scores.
     */
    fun checkAuthState(cidx: Int, isShare: Boolean) {
        val disposable = (authFactory as AuthFactoryImpl).isSignedIn().execute().e(
            { isSignedIn ->
                view().onEnableAuthGoogle(!isSignedIn)
                if (isSignedIn) {
                    if (isShare) {
                        publishToLeaderboard()
                    } else {
                        view().onHostShowScores()
                    }
                } else {
                    view().onSignInGooglePlayGamesStart()
                }
            },
            { error -> view().showError(error) }
        )
        disposables.d(disposable)
    }

    /**
     * Clicks are throttled to 500 ms and dropped without feedback. Except for the three special
     * ids, which go through reloadCategory, a level is only acted on if loadLevel has already
     * cached it.
     */
    fun onLevelSelected(cidx: Int, date: Any?) {
        if (!ClickThrottle.allowLevelClick(500L)) return
        onStopShare()
        onStartShare()
        val selectedLevel = itemsById[cidx]
        val isFromCategory = gameMode == 12

        SingleplayerActivity.isFromCategory = isFromCategory
        // Special level ids are loaded through the user profile
        if (cidx == 11111) {
            reloadCategory(cidx, false)
        } else if (cidx == 11112) {
            reloadCategory(cidx, false)
        } else if (cidx == 11113) {
            reloadCategory(cidx, false)
        } else if (selectedLevel != null) {
            // When isPremiumUser is true and the level's identifier is in
            // LevelCatalog.restrictedLevelIds, a toast from resource 2131820808 is shown and
            // nothing opens. The !! throws if that set is null.
            if (isPremiumUser && LevelCatalog.restrictedLevelIds!!.contains(selectedLevel.identifier)) {
                ToastUtils.show(StringResources.getString(2131820808), 1)
                return
            }
            // Level opening comes down to openLevel or showEldeNia. The first level and any level
            // whose isLocked is true open directly. For other levels the choice depends on the
            // cached previous level.
            if (LevelCatalog.isFirstLevel(cidx)) {
                (view() as CategoriesActivity).prepareLevelStart()
                (mainNavigator as MainNavigator).openLevel(cidx, false)
            } else if (selectedLevel.isLocked) {
                (view() as CategoriesActivity).prepareLevelStart()
                (mainNavigator as MainNavigator).openLevel(cidx, false)
            } else {
                // The previous level is looked up as cidx - 1, so this relies on consecutive ids
                // and on that row already being in itemsById. For example, selecting 5 with no
                // cached 4 leads to showEldeNia(5).
                val previousLevel = itemsById[(cidx - 1)]
                if (previousLevel == null) {
                    (view() as CategoriesActivity).prepareLevelStart()
                    (mainNavigator as MainNavigator).showEldeNia(cidx)
                } else if (previousLevel.isLocked && (previousLevel.queries > 0L || previousLevel.stars > 0.0)) {
                    (view() as CategoriesActivity).prepareLevelStart()
                    (mainNavigator as MainNavigator).openLevel(cidx, false)
                    // The previous level has a result, so this level gets unlocked in the background
                    val levelsFactory = levelsUsecaseFactory as LevelsUseCaseFactoryImpl
                    val levelsContext = levelsFactory.executionContext
                    val levelsRepository = levelsFactory.levelsRepository as LevelsRepositoryImpl
                    p_2.a(cidx, "item is null")
                    // Both subscribe callbacks are empty, so the unlock result and any unlock
                    // error are ignored, and the handle is not kept.
                    M_2(cidx)
                        .b { levelId -> levelsRepository.unlockLevel(levelId) }
                        .l(levelsContext.getExecutionScheduler())
                        .g(levelsContext.getPostExecutionScheduler())
                        .i({ }, { })
                } else {
                    (view() as CategoriesActivity).prepareLevelStart()
                    (mainNavigator as MainNavigator).showEldeNia(cidx)
                }
            }
        }
    }

    /**
     * Called when a level ends. It resets the open flag, refreshes the view, then reloads
     * progress, achievements and stats and publishes to the leaderboard. Those reloads run
     * asynchronously, so their results may arrive after the scroll below.
     */
    fun onLevelClosed(cidx: Int) {

        println("Android: onLevelClosedChangeCategory: $cidx")
        LevelCatalog.isLevelOpen = false
        (view() as CategoriesActivity).refreshCategories()
        (view() as CategoriesActivity).refreshToolbar()

        loadCategoryProgress()
        loadAchievements()
        refreshUserStats()
        publishToLeaderboard()
        levelClosed = true
        val activity = view() as CategoriesActivity

        // getLevelsContainer is asked to run the scroll later through post rather than directly.
        // Any Throwable from this step is swallowed, so the rest of onLevelClosed is not affected.
        try {
            activity.getLevelsContainer().post { activity.scrollToLevel(cidx) }
        } catch (ignored: Throwable) {
        }
    }


    /**
     * Throttled to 400 ms. Opens the store page through GridLayoutHelper, then records the last
     * action and logs an analytics event, each asynchronously.
     */
    fun shareGame() {
        if (!ClickThrottle.allowClick(400L)) return

        onStartShare()
        onStopShare()

        val share = "com.example.otherapp&referrer=utm_source%3Dsmarter%26utm_medium%3Dsmarter"

        GridLayoutHelper.openPlayStore(view() as CategoriesActivity, share)

        val profileFactory = localUserProfileFactory as LocalUserProfileFactoryImpl
        val profileContext = profileFactory.executionContext
        val profileRepository = profileFactory.localUserProfileRepository as LocalUserProfileRepositoryImpl
        // An error from updateLastAction reaches the view; the handle is passed to disposables.d.
        val disposable = Q6.c_2({ profileRepository.updateLastAction() }, 2)
            .l(profileContext.getExecutionScheduler())
            .g(profileContext.getPostExecutionScheduler())
            .i({ }, { error -> view().showError(error) })
        disposables.d(disposable)

        val analytics = analyticsRepository as AnalyticsRepositoryImpl
        val analyticsContext = analytics.executionContext
        // Both scheduling steps get the analytics execution scheduler and both callbacks are
        // empty, so nothing reaches the view and logging errors are dropped.
        Q6.c_2({ analytics.logPromotedGameClick() }, 2)
            .l(analyticsContext.getExecutionScheduler())
            .g(analyticsContext.getExecutionScheduler())
            .i({ }, { })
    }

    /**
     * Does the same throttled last-action update as shareGame without opening the store.
     */
    fun syncLocalProgress() {
        if (!ClickThrottle.allowClick(400L)) return
        onStartShare()
        onStopShare()
        val profileFactory = localUserProfileFactory as LocalUserProfileFactoryImpl
        val profileContext = profileFactory.executionContext
        val profileRepository = profileFactory.localUserProfileRepository as LocalUserProfileRepositoryImpl
        val disposable = Q6.c_2({ profileRepository.updateLastAction() }, 2)
            .l(profileContext.getExecutionScheduler())
            .g(profileContext.getPostExecutionScheduler())
            .i({ }, { error -> view().showError(error) })
        disposables.d(disposable)
    }

    /**
     * Failures are only printed, and the returned handle is discarded.
     */
    fun clearFirstLaunch() {
        (localUserProfileFactory as LocalUserProfileFactoryImpl).setFirstLaunch(false).executeCompletable()
            .i({ }, { error -> error.printStackTrace() })
    }

    /**
     * Throttled to 400 ms. Saves progress through the repository and reports errors to the view.
     */
    fun syncPlayerStats() {
        if (!ClickThrottle.allowClick(400L)) return
        onStartShare()
        onStopShare()
        val profileFactory = localUserProfileFactory as LocalUserProfileFactoryImpl
        val profileContext = profileFactory.executionContext
        val profileRepository = profileFactory.localUserProfileRepository as LocalUserProfileRepositoryImpl
        val disposable = Q6.c_2({ profileRepository.saveProgress() }, 1)
            .l(profileContext.getExecutionScheduler())
            .g(profileContext.getPostExecutionScheduler())
            .i({ }, { error -> view().showError(error) })
        disposables.d(disposable)
    }

    /**
     * Only the error path calls onHostHideProgress; success does nothing. checkAuthState calls it
     * when isShare is true, and onLevelClosed calls it every time.
     */
    fun publishToLeaderboard() {
        val leaderboard = leaderboardFactory as LeaderboardFactoryImpl
        val leaderboardContext = leaderboard.executionContext
        leaderboard.leaderboardRepository.startPublishToLeaderboard()
            .l(leaderboardContext.getExecutionScheduler())
            .g(leaderboardContext.getPostExecutionScheduler())
            .i(
                { },
                { view().onHostHideProgress() }
            )
    }

    /**
     * Re-read on every onResume, so a premium change takes effect in onLevelSelected after the
     * next resume.
     */
    fun updateAdFlag() {
        isPremiumUser = LocalUserProfileRepositoryImpl.premiumUser ?: false
    }

    /**
     * The view receives the negated flag, so achievements are enabled when getAchievementsUnlocked
     * yields false.
     */
    fun loadAchievements() {
        (localUserProfileFactory as LocalUserProfileFactoryImpl).getAchievementsUnlocked().execute()
            .e(
                { isUnlocked ->
                    view().onEnableAchievements(!isUnlocked)
                },
                { error -> view().showError(error) }
            )
    }

    /**
     * A new CategoryProgressUseCase is built on each call from the levels factory's context,
     * logger and repository. The profile repository comes from the levels factory's own profile
     * factory, not from the presenter's, so the two factories may differ.
     */
    fun loadCategoryProgress() {
        val levelsFactory = levelsUsecaseFactory as LevelsUseCaseFactoryImpl
        val profileRepository = (levelsFactory.localUserProfileFactory as LocalUserProfileFactoryImpl).localUserProfileRepository
        CategoryProgressUseCase(
            levelsFactory.executionContext,
            levelsFactory.logger,
            levelsFactory.levelsRepository,
            profileRepository
        ).executeMaybe()
            .h(
                { category -> view().onCategoryProgressLoaded(category) },
                { error -> view().showError(error) },
                n_2.c
            )
    }

    /**
     * Unlike checkAuthState, the raw signed-in flag goes to onSignInGoogle without negation, and
     * errors are only printed.
     */
    fun observeAuth() {
        (authFactory as AuthFactoryImpl).isSignedIn().execute()
            .e(
                { isSignedIn -> view().onSignInGoogle(isSignedIn) },
                { error -> error.printStackTrace() })
    }

    /**
     * Clears paused first. The block guarded by dataLoaded starts every initial load once. The
     * code after it runs on each resume.
     */
    override fun onResume() {
        paused = false
        if (!dataLoaded) {
            dataLoaded = true
            val profileFactory = localUserProfileFactory as LocalUserProfileFactoryImpl
            val levelsFactory = levelsUsecaseFactory
            val profileContext = profileFactory.executionContext
            val profileRepository = profileFactory.localUserProfileRepository as LocalUserProfileRepositoryImpl
            // getUnlockedLevels receives the levels factory itself and runs on the profile
            // schedulers; the handle is not kept and errors are only printed.
            V6.e_2({ profileRepository.getUnlockedLevels(levelsFactory) }, 1)
                .h(profileContext.getExecutionScheduler())
                .c(profileContext.getPostExecutionScheduler())
                .e(
                    { levels -> view().onUnlockedLevelsLoaded(levels) },
                    { error -> error.printStackTrace() }
                )

            // Init Categories
            val categoriesContext = categoriesDependencies.first as ExecutionContext
            val categories = J_2 { true }
                .i(categoriesContext.getExecutionScheduler())
                .d(categoriesContext.getPostExecutionScheduler())
            val onComplete = n_2.c
            p_2.a(onComplete, "onComplete is null")
            // The subscriber is built with the view callbacks, subscribed with categories.g, and
            // then the same object is passed to disposables.d.
            val categoriesSubscriber = Y6.c_2(
                { result -> view().onCategoriesLoaded(result) },
                { error -> view().showError(error) },
                onComplete
            )
            categories.g(categoriesSubscriber)
            disposables.d(categoriesSubscriber)

            val levelsFactoryImpl = levelsFactory as LevelsUseCaseFactoryImpl
            val levelsContext = levelsFactoryImpl.executionContext
            val levelsRepository = levelsFactoryImpl.levelsRepository as LevelsRepositoryImpl
            // Level id 8 is passed to levelsRepository.updateLevel on the levels schedulers;
            // errors are only printed.
            M_2(8)
                .b { levelId -> levelsRepository.updateLevel(levelId) }
                .l(levelsContext.getExecutionScheduler())
                .g(levelsContext.getPostExecutionScheduler())
                .i({ }, { error -> error.printStackTrace() })

            val analytics = analyticsRepository as AnalyticsRepositoryImpl
            val analyticsContext = analytics.executionContext
            Q6.c_2({ analytics.logCategoriesOpened() }, 2)
                .l(analyticsContext.getExecutionScheduler())
                .g(analyticsContext.getExecutionScheduler())
                .i({ }, { })

            loadUserLevels()

            disposables.d(
                V6.e_2({ profileRepository.getSettings() }, 1)
                    .h(profileContext.getExecutionScheduler())
                    .c(profileContext.getPostExecutionScheduler())
                    .e(
                        { settings -> view().onSettingsLoaded(settings) },
                        { error -> error.printStackTrace() }
                    )
            )

            observeAuth()
            loadCategoryProgress()
            loadAchievements()

            // The last initial step. Stats are updated in the background, and its handle is not
            // kept.
            Q6.c_2({ profileRepository.updateStats() }, 1)
                .l(profileContext.getExecutionScheduler())
                .g(profileContext.getPostExecutionScheduler())
                .i({ }, { error -> error.printStackTrace() })
        }

        // The pause clears these with the other subscriptions, so each resume starts them again.
        disposables.d(
            (localUserProfileFactory as LocalUserProfileFactoryImpl).getProfileChanges().execute()
                .e(
                    { profile -> view().onProfileInfoLoaded(profile) },
                    { error -> error.printStackTrace() }
                )
        )

        // The old listener handle goes to M6.b_2.a before a new one is made. Each new listener
        // runs its callback on the post-execution scheduler and is also added to disposables.
        profileSubscription?.let { M6.b_2.a(it) }
        profileSubscription = RxBus.listen(ProfileChangedEvent::class.java)
            .b(executionContext.getPostExecutionScheduler())
            .c { event -> view().onProfileChanged(event) } as P6.g_2
        disposables.d(profileSubscription!!)

        achievementSubscription?.let { M6.b_2.a(it) }
        achievementSubscription = RxBus.listen(AchievementsChangedEvent::class.java)
            .b(executionContext.getPostExecutionScheduler())
            .c { event -> view().onAchievementsChanged(event) } as P6.g_2
        disposables.d(achievementSubscription!!)

        // These three run on every resume after the subscriptions: the premium flag, a purchase
        // refresh through ShopRepositoryImpl, and a direct profile read.
        updateAdFlag()
        (shopRepository as ShopRepositoryImpl).refreshPurchases()
        observeLocalProfile()
    }
}
