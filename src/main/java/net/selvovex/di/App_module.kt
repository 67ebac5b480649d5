package net.selvovex.di

import adpolicy.AdPolicyImpl
import ads.AdManager
import ads.AdPolicy
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import adsimpl.AdManagerImpl
import app.ads.InterstitialAdDataSource
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import analyticsimpl.AnalyticsRepositoryImpl
import net.selvovex.business.application.repository.media.MediaRepository
import audio.SoundPlayer
import audioimpl.MediaRepositoryImpl
import audioimpl.SoundPlayerImpl
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactoryImpl
import com.google.firebase.analytics.FirebaseAnalytics
import consent.ConsentRepository
import consentimpl.ConsentRepositoryImpl
import database.DatabaseProvider
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactoryImpl
import net.selvovex.business.application.repository.levels.LevelsRepository
import data.levels.LevelDataSource
import app.game.ui3.LevelsUseCaseFactory
import levelsusecase.LevelsUseCaseFactoryImpl
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import localprofileimpl.LocalUserProfile
import logging.Logger2
import net.selvovex.di.application.IoExecutionContext
import net.selvovex.di.application.LogcatLogger
import net.selvovex.persistance.SqlDatabase
import net.selvovex.persistance.leaderboard.LeaderboardDataStore
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import progress.ProgressRepository
import progressstore.ProgressStore
import app.factory.ResultsRepository
import results.ResultsRepositoryImpl
import review.ReviewRepository
import reviewimpl.ReviewRepositoryImpl
import app.game.config.SchedulerProvider
import userstate.LeaderboardUserState
import userstateimpl.LeaderboardUserStateImpl

/**
 * Order inside this module does not matter: singles are built lazily on first request, so a
 * definition may get() a type declared further down. Each get() resolves by the constructor
 * parameter's type, and a missing definition fails only when first resolved.
 */
val smarterModule = module {
    //ads
    single<AdManager> { AdManagerImpl(androidApplication(), get(), get(), get()) }
    single<AdPolicy> { AdPolicyImpl(androidApplication(), get()) }
    single<InterstitialAdRepository> { InterstitialAdDataSource(androidApplication(), get(), get(), get()) }

    //audio
    single<MediaRepository> { MediaRepositoryImpl(androidApplication(), get()) }
    single<SoundPlayer> { SoundPlayerImpl(androidApplication()) }

    single<ResultsRepository> { ResultsRepositoryImpl(get(), get(), get()) }
    single<LeaderboardUserState> { LeaderboardUserStateImpl() }
    single<LeaderboardRepository> { LeaderboardDataStore(get()) }
    single<LeaderboardFactory> { LeaderboardFactoryImpl(get(), get(), get(), get(), get(), get()) }
    single<CloudUserProfileFactory> { CloudUserProfileFactoryImpl(get(), get(), get()) }
    single<ProgressRepository> { ProgressStore(get()) }
    single<LevelsUseCaseFactory> { LevelsUseCaseFactoryImpl(get(), get(), get(), get()) }
    single<LevelsRepository> { LevelDataSource(get()) }
    // As a single, getDatabase runs at most once per Koin container.
    single<SqlDatabase> { DatabaseProvider.getDatabase(androidApplication()) }
    single<SchedulerProvider> { IoExecutionContext() }
    single<Logger2> { LogcatLogger() }
    single<LocalUserProfileRepository> { LocalUserProfile(androidApplication()) }
    single<LocalUserProfileFactory> { LocalUserProfileFactoryImpl(get(), get(), get()) }
    // FirebaseAnalytics is obtained inline rather than bound, so no other definition can get() it.
    single<AnalyticsRepository> {
        AnalyticsRepositoryImpl(
            FirebaseAnalytics.getInstance(androidApplication()),
            get(),
            get(),
            get()
        )
    }
    single<ConsentRepository> { ConsentRepositoryImpl(androidApplication(), get(), get()) }
    single<ReviewRepository> { ReviewRepositoryImpl(get(), androidApplication()) }
}

/**
 * Only smarterModule is listed; localDataModule is not part of this list.
 */
val smarterApp = listOf(smarterModule)
