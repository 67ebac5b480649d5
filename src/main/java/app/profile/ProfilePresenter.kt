/*
 * Presenter for the profile screen. It combines the user's level, level count and coin total into
 * resultHolder, and drives sign-out, cloud profile reload, level creation and level loading
 * through RxJava use cases. Several methods downcast the injected factories to their Impl classes
 * to reach repositories and execution contexts, so any other implementation fails with
 * ClassCastException. Subscriptions made in observeProfileData, signOut and updateLevelItem are
 * added to the base presenter's disposables. Errors go to showNetworkFailure, except
 * level-creation errors, which go to activityHelper.
 */
package app.profile

import throttle.ClickThrottle
import app.auth.GoogleAuthController
import app.factory.ResultsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import app.game.ui3.LevelsCreateUseCase
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl as LevelsUseCaseFactoryImpl
import app.game.ui3.UserLevelUseCase
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple
import app.levels6.LevelCatalog
import app.presenter.BasePresenter
import android.view.View
import data.levels.LevelDataSource
import data.profile.LocalUserProfileDataSource
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function5

class ProfilePresenter(
    val executionContext: SchedulerProvider,
    val activityHelper: ActivityHelper?,
    val levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    val authFactory: ResultsRepository,
    val googleAuthController: GoogleAuthController?,
    cloudUserProfileFactory: CloudUserProfileFactory,
    val leaderboardFactory: LeaderboardFactory,
    val analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    var choices: Array<IntPair>? = null
    var loading: Boolean = false
    var lastUpdateTime: Long = 0
    var lastRequestTime: Long = 0
    var currentLevel: Int = 0
    var maxLevel: Int = 0
    var resultHolder: IntTriple = IntTriple()
    /**
     * Evaluated once at construction, while loading is still false.
     */
    val screenMode = LevelCatalog.instance.getTotalLevelCount(loading)
    var firstRun = true
    var loggedOut = false
    var levelsLoading: Boolean = false

    fun observeProfileData() {
        levelsLoading = false
        val factory = levelsUseCaseFactory as LevelsUseCaseFactoryImpl
        val userLevelSource = UserLevelUseCase(
            factory.executionContext,
            factory.logger,
            factory.levelsRepository,
            (factory.localUserProfileFactory as LocalUserProfileFactoryImpl).localUserProfileRepository
        ).build().toFlowable()
        val authSource = localUserProfileFactory.createAuthUseCase().toSingle().toFlowable()
        val levelsSource = levelsUseCaseFactory.createLevelsUseCase().toSingle().toFlowable()
        val coinsSource = localUserProfileFactory.createCoinsUseCase().toSingle().toFlowable()
        val profileFactory = localUserProfileFactory as LocalUserProfileFactoryImpl
        val profileDataSource = profileFactory.localUserProfileRepository as LocalUserProfileDataSource
        val adsSource = Single.fromCallable { profileDataSource.readAdsCounter() }
            .subscribeOn(profileFactory.executionContext.executionScheduler)
            .observeOn(profileFactory.executionContext.postExecutionScheduler)
            .toFlowable()
        // combineLatest emits only after every source has produced a value. Because each source
        // comes from a Single, at most one IntTriple is produced. The auth and ads results are
        // discarded. For example, level 3, a levels array of size 12 and 40 coins give
        // IntTriple(3, 12, 40). A source of an unexpected type makes the cast throw, and that
        // error reaches showNetworkFailure.
        val disposable = Flowable.combineLatest(
            userLevelSource,
            authSource,
            levelsSource,
            coinsSource,
            adsSource,
            Function5<Any, Any, Any, Any, Any, IntTriple> { level, _, levels, coins, _ ->
                IntTriple(level as Int, (levels as IntArray).size, coins as Int)
            }
        )
            .subscribeOn(executionContext.executionScheduler)
            .observeOn(executionContext.postExecutionScheduler)
            .subscribe({ resultHolder = it }, { showNetworkFailure(it) })
        disposables.add(disposable)
    }

    fun reloadCloudProfile() {
        // Only failures are acted on; a successful completion does nothing.
        localUserProfileFactory.createToggleUseCase(false)
            .toCompletable()
            .subscribe(
                {},
                {
                    showNetworkFailure(it)
    
                }
            )
    }

    fun signOut() {
        requireView().showLoading()
        // The flag is set before the state request runs, so it stays true even if the request
        // fails.
        loggedOut = true
        val sub = authFactory
            .createState()
            .toSingle()
            .subscribe(
                {},
                {
                    showNetworkFailure(it)
                }
            )
        disposables.add(sub)
    }

    fun updateLevelItem(level: Int, zoomedOut: Boolean) {
        // Taps that ClickThrottle rejects within its 200 ms window are dropped without any effect.
        if (ClickThrottle.allow(200L)) {
            // A local copy lets the null check smart-cast the mutable property. While choices is
            // null, nothing below runs.
            val choices = choices
            if (choices == null) return

            observeProfile()
            observeCoins()

            // A zoomed-out level only hides its bulbs view, and GONE also frees its layout space.
            // Otherwise the level is created through LevelsCreateUseCase, and currentLevel is
            // updated only after that succeeds.
            if (zoomedOut) {
                requireView().findBulbsView(level)?.visibility = View.GONE
            } else {
                val factory = levelsUseCaseFactory as LevelsUseCaseFactoryImpl
                val disposable = LevelsCreateUseCase(
                    factory.executionContext,
                    factory.logger,
                    level,
                    factory.levelsRepository,
                    factory.localUserProfileFactory.createAuthUseCase()
                )
                    .toSingle()
                    .subscribe(
                        { currentLevel = level },
                        { error: Throwable ->
                            activityHelper?.onError(error)
                        }
                    )
                disposables.add(disposable)
            }
        }
    }

    fun loadLevels() {
        val factory = levelsUseCaseFactory as LevelsUseCaseFactoryImpl
        val levelDataSource = factory.levelsRepository as LevelDataSource
        // Emits the single value 8 as the argument to loadLevels. Completion is ignored, and only
        // failures are reported.
        Flowable.just(8)
            .flatMapCompletable { levelDataSource.loadLevels(it) }
            .subscribeOn(factory.executionContext.executionScheduler)
            .observeOn(factory.executionContext.postExecutionScheduler)
            .subscribe(
                {},
                { showNetworkFailure(it) }
            )
    }
}
