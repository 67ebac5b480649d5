/*
 * Builds a zero-argument function that, each time it is invoked, resolves one dependency from Koin
 * through the given ComponentCallbacks. The integer key fixed at construction picks which type is
 * resolved. The types are use-case factories for levels, local and cloud user profiles and
 * leaderboards, plus media, analytics, ads consent and billing repositories and the execution
 * context. Several keys resolve the same type. Any key outside 0 to 28 falls through to the cloud
 * user profile factory. Callers receive Any and must cast the result to the type their key
 * selects.
 */
package app.leaderboard2

import android.content.ComponentCallbacks
import net.selvovex.business.application.repository.ads.GoogleMobileAdsConsentRepository as AdPolicy
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.shop.BillingRepository
import org.koin.android.ext.android.get

/**
 * Holds no state of its own apart from the component to resolve from and the key chosen when the
 * provider is built.
 */
class DependencyProvider(private val componentCallbacks: ComponentCallbacks, private val key: Int) : () -> Any {

    /**
     * Resolves on every call rather than caching the result here. Both arguments are null, so
     * Koin's unqualified definition is used with no parameters.
     */
    override fun invoke(): Any {
        // The mapping from key to type is not unique. For example keys 1, 4, 8, 12, 16, 20 and 24
        // all resolve MediaRepository. Keys 0, 15 and 27 all resolve LevelsUseCaseFactory.
        return when (key) {
            0 -> componentCallbacks.get<LevelsUseCaseFactory>(null, null)
            1 -> componentCallbacks.get<MediaRepository>(null, null)
            2 -> componentCallbacks.get<LocalUserProfileFactory>(null, null)
            3 -> componentCallbacks.get<LeaderboardFactory>(null, null)
            4 -> componentCallbacks.get<MediaRepository>(null, null)
            5 -> componentCallbacks.get<AnalyticsRepository>(null, null)
            6 -> componentCallbacks.get<LocalUserProfileFactory>(null, null)
            7 -> componentCallbacks.get<LeaderboardFactory>(null, null)
            8 -> componentCallbacks.get<MediaRepository>(null, null)
            9 -> componentCallbacks.get<AnalyticsRepository>(null, null)
            10 -> componentCallbacks.get<LocalUserProfileFactory>(null, null)
            11 -> componentCallbacks.get<LeaderboardFactory>(null, null)
            12 -> componentCallbacks.get<MediaRepository>(null, null)
            13 -> componentCallbacks.get<AnalyticsRepository>(null, null)
            14 -> componentCallbacks.get<LocalUserProfileFactory>(null, null)
            15 -> componentCallbacks.get<LevelsUseCaseFactory>(null, null)
            16 -> componentCallbacks.get<MediaRepository>(null, null)
            17 -> componentCallbacks.get<LeaderboardFactory>(null, null)
            // Keys 18 and 26 are the only ones that resolve the execution context, imported here
            // as SchedulerProvider.
            18 -> componentCallbacks.get<SchedulerProvider>(null, null)
            19 -> componentCallbacks.get<LocalUserProfileFactory>(null, null)
            20 -> componentCallbacks.get<MediaRepository>(null, null)
            // Key 21 alone resolves the ads consent repository, and key 23 alone resolves billing.
            21 -> componentCallbacks.get<AdPolicy>(null, null)
            22 -> componentCallbacks.get<LocalUserProfileFactory>(null, null)
            23 -> componentCallbacks.get<BillingRepository>(null, null)
            24 -> componentCallbacks.get<MediaRepository>(null, null)
            25 -> componentCallbacks.get<LeaderboardFactory>(null, null)
            26 -> componentCallbacks.get<SchedulerProvider>(null, null)
            27 -> componentCallbacks.get<LevelsUseCaseFactory>(null, null)
            // Any key not listed, such as -1 or 29, takes the else branch and resolves
            // CloudUserProfileFactory.
            28 -> componentCallbacks.get<LocalUserProfileFactory>(null, null)
            else -> componentCallbacks.get<CloudUserProfileFactory>(null, null)
        }
    }
}
