/*
 * Builds the app's Koin dependency graph by binding each business-layer interface to one Android
 * or persistence implementation as a singleton. A single's lambda runs lazily, the first time its
 * type is requested. Its get() calls are resolved then, by the constructor parameter types. So the
 * order of definitions inside the block does not matter, but every parameter type must be defined
 * in some loaded module. androidApplication() reads the Application given to Koin at startup, so
 * no instance here can be built before androidContext is set. smarterApp wraps the module for
 * loading.
 */
package net.selvovex.di

import app.ads.InterstitialAdDataSource
import app.game.config.SchedulerProvider
import app.game.log.LocalUserProfileFactoryImpl
import app.leaderboard.db.SmarterDatabaseFactory
import app.preferences.UserProfile
import com.google.firebase.analytics.FirebaseAnalytics
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.AdsInitializerRepository
import net.selvovex.business.application.repository.ads.GoogleMobileAdsConsentRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.repository.clouduserprofile.CloudUserProfileRepository
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.media.SoundManagerRepository
import net.selvovex.business.application.repository.rewarded.RewardsRepository
import net.selvovex.business.application.repository.shop.BillingRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactoryImpl
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactoryImpl
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.di.application.IoExecutionContext
import net.selvovex.di.application.LogcatLogger
import net.selvovex.media.MediaDataStore
import net.selvovex.media.NewSoundManager
import net.selvovex.persistance.SqlDatabase
import net.selvovex.persistance.ads.AdsInitializerDataStore
import net.selvovex.persistance.ads.GoogleMobileAdsConsentDataStore
import app.analytics.AnalyticsTracker
import net.selvovex.persistance.auth.AuthDataStore
import net.selvovex.persistance.clouduserprofile.CloudUserProfileDataStore
import net.selvovex.persistance.leaderboard.LeaderboardDataStore
import data.levels.LevelDataSource
import net.selvovex.persistance.rewards.RewardsDataStore
import net.selvovex.shop.BillingDatasource
import net.selvovex.business.application.repository.categories.CategoriesRepository
import net.selvovex.business.application.usecases.auth.AuthFactory
import net.selvovex.business.application.usecases.auth.AuthFactoryImpl
import net.selvovex.business.application.usecases.persistance.categories.CategoriesUsecaseFactory
import net.selvovex.business.application.usecases.persistance.categories.CategoriesUsecaseFactoryImpl
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl
import net.selvovex.persistance.category.CategoriesDataStore
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each single<T> registers its instance under the interface T only, so asking Koin for the
 * concrete class finds nothing unless it is also bound.
 */
val smarterModule = module {
    //ads
    single<AdsInitializerRepository> { AdsInitializerDataStore(androidApplication(), get()) }
    single<GoogleMobileAdsConsentRepository> { GoogleMobileAdsConsentDataStore(androidApplication(), get()) }
    // The three injected values are chosen by InterstitialAdDataSource's constructor parameter
    // types, so changing that signature changes which definitions must exist here.
    single<InterstitialAdRepository> { InterstitialAdDataSource(androidApplication(), get(), get(), get()) }

    //audio
    single<MediaRepository> { MediaDataStore(androidApplication(), get()) }
    // Apart from the Application, this definition takes nothing from the graph.
    single<SoundManagerRepository> { NewSoundManager(androidApplication()) }

    // A missing type among these get() calls fails only when RewardsRepository is first requested,
    // not when the module loads.
    single<RewardsRepository> { RewardsDataStore(get(), get(), get()) }
    // AuthDataStore is built with no injected arguments.
    single<AuthRepository> { AuthDataStore() }
    single<LeaderboardRepository> { LeaderboardDataStore(get()) }
    // Six dependencies are resolved here, so this is the deepest point of the graph. A cycle back
    // to LeaderboardFactory would recurse during resolution.
    single<LeaderboardFactory> { LeaderboardFactoryImpl(get(), get(), get(), get(), get(), get()) }
    single<CloudUserProfileFactory> { CloudUserProfileFactoryImpl(get(), get(), get()) }
    single<CloudUserProfileRepository> { CloudUserProfileDataStore(get()) }
    // LevelDataSource hands the LevelsRepository calls to LevelsDataStore; callers cast to it.
    single<LevelsRepository> { LevelDataSource(get()) }
    // As a single, createDatabase runs at most once per Koin container.
    single<SqlDatabase> { SmarterDatabaseFactory.createDatabase(androidApplication()) }
    // bind also registers the same IoExecutionContext instance under ExecutionContext, so both
    // types share one object rather than getting two.
    single<SchedulerProvider> { IoExecutionContext() } bind ExecutionContext::class
    single<Logger> { LogcatLogger() }
    // The local profile is built from the Application alone.
    single<LocalUserProfileRepository> { UserProfile(androidApplication()) }
    single<LocalUserProfileFactory> { LocalUserProfileFactoryImpl(get(), get(), get()) }
    // FirebaseAnalytics is obtained inline rather than bound, so no other definition can get() it.
    // AnalyticsTracker delegates the AnalyticsRepository calls to AnalyticsDataStore; callers cast to it.
    single<AnalyticsRepository> {
        // The three remaining arguments come from the graph by type.
        AnalyticsTracker(
            FirebaseAnalytics.getInstance(androidApplication()),
            get(),
            get(),
            get()
        )
    }
    // BillingDatasource receives one injected dependency before the Application.
    single<BillingRepository> { BillingDatasource(get(), androidApplication()) }
    single<CategoriesRepository> { CategoriesDataStore(get(), androidApplication()) }
    single<CategoriesUsecaseFactory> { CategoriesUsecaseFactoryImpl(get(), get(), get()) }
    // Four dependencies are injected, one more than the categories factory on the line above.
    single<LevelsUsecaseFactory> { LevelsUsecaseFactoryImpl(get(), get(), get(), get()) }
    single<AuthFactory> { AuthFactoryImpl(get(), get(), get()) }
}

/**
 * A list is built so that further modules can be added beside smarterModule and loaded together.
 */
val smarterApp = listOf(smarterModule)
