/*
 * Resolves one dependency per call from the scope of the wrapped ComponentCallbacks, and the
 * integer fixed at construction chooses the type. Because the object is a zero-argument function,
 * it can be passed wherever () -> Any is expected and resolved later. Each invoke repeats the
 * getScope().get lookup with a null qualifier and null parameters, so the result depends on that
 * scope's definitions.
 */
package app.di2

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import net.selvovex.persistance.SqlDatabase
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.auth.AuthFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.ads.AdsInitializerRepository as AdPolicy
import net.selvovex.business.application.repository.ads.GoogleMobileAdsConsentRepository as AdProvider
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger as Logger2
import net.selvovex.business.application.repository.shop.BillingRepository
import app.di.scope.getScope
import app.di.scope.get

/**
 * height acts only as a selector from 0 to 28. Several selectors resolve the same type: for
 * example, MediaRepository comes from 1, 6, 9, 12, 23 and 26.
 */
class KoinLazyResolver(
    val widthRef: ComponentCallbacks,
    val height: Int
) : Lambda<Any>(0), Function0<Any> {

    /**
     * The result is typed Any, so callers must cast it to the type their selector names. Any
     * selector outside 0 to 28, negatives included, falls to the else branch and gets
     * MediaRepository.
     */
    override fun invoke(): Any = when (height) {
        0 -> widthRef.getScope().get(null, AuthFactory::class, null)
        1 -> widthRef.getScope().get(null, MediaRepository::class, null)
        2 -> widthRef.getScope().get(null, LeaderboardFactory::class, null)
        3 -> widthRef.getScope().get(null, SchedulerProvider::class, null)
        4 -> widthRef.getScope().get(null, AnalyticsRepository::class, null)
        5 -> widthRef.getScope().get(null, LocalUserProfileFactory::class, null)
        6 -> widthRef.getScope().get(null, MediaRepository::class, null)
        7 -> widthRef.getScope().get(null, AnalyticsRepository::class, null)
        8 -> widthRef.getScope().get(null, LocalUserProfileFactory::class, null)
        9 -> widthRef.getScope().get(null, MediaRepository::class, null)
        // AdPolicy and AdProvider are import aliases, so selector 10 resolves
        // AdsInitializerRepository and selector 16 resolves GoogleMobileAdsConsentRepository.
        10 -> widthRef.getScope().get(null, AdPolicy::class, null)
        11 -> widthRef.getScope().get(null, LocalUserProfileFactory::class, null)
        12 -> widthRef.getScope().get(null, MediaRepository::class, null)
        13 -> widthRef.getScope().get(null, BillingRepository::class, null)
        14 -> widthRef.getScope().get(null, AnalyticsRepository::class, null)
        15 -> widthRef.getScope().get(null, LocalUserProfileRepository::class, null)
        16 -> widthRef.getScope().get(null, AdProvider::class, null)
        17 -> widthRef.getScope().get(null, LocalUserProfileFactory::class, null)
        18 -> widthRef.getScope().get(null, Logger2::class, null)
        19 -> widthRef.getScope().get(null, SchedulerProvider::class, null)
        20 -> widthRef.getScope().get(null, SqlDatabase::class, null)
        21 -> widthRef.getScope().get(null, LevelsUseCaseFactory::class, null)
        22 -> widthRef.getScope().get(null, AuthFactory::class, null)
        23 -> widthRef.getScope().get(null, MediaRepository::class, null)
        24 -> widthRef.getScope().get(null, LeaderboardFactory::class, null)
        25 -> widthRef.getScope().get(null, InterstitialAdRepository::class, null)
        26 -> widthRef.getScope().get(null, MediaRepository::class, null)
        27 -> widthRef.getScope().get(null, LocalUserProfileFactory::class, null)
        28 -> widthRef.getScope().get(null, LevelsUseCaseFactory::class, null)
        else -> widthRef.getScope().get(null, MediaRepository::class, null)
    }
}
