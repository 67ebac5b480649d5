/*
 * A memory-grid level whose sizes depend on a variant number given at construction. In every
 * variant, prepareInBackground runs the base preparation, copies the first and second values of
 * the first prepared step into levelSequenceQueue with third set to 0, and then shuffles
 * pendingSteps. The size getters return 10 and 4 for variants 0 and 1, and 20 and 5 for any other
 * variant. The preview count is 2 in every case. Only variant 1 adds an ask text after the base
 * onLevelPrepared.
 */
package app.multiplayer.colors

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.levels.multiplayer.BaseMemoryLevel
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.entities.levels.RPairTriple as IntTriple
import java.util.Collections

class PairedTilesLevel(levelsUseCaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                       mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
                       leaderboardFactory: LeaderboardFactory, schedulerProvider: SchedulerProvider,
                       interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, levelDataSource: LevelDataSource, adManager: MultiplayerGameLogicApiRepository,
                       multiplayerApiObserver: MultiplayerApiObserver,
                       val variant: Int) :
    BaseMemoryLevel(levelsUseCaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, schedulerProvider, interstitialAdRepository, analyticsRepository, levelDataSource, adManager, multiplayerApiObserver) {

 override    fun prepareInBackground() {
        // All three branches do the same work. Variant 0 builds the triple with its constructor,
        // while the others set the fields of an empty one.
        when(variant){
            0->{
                super.prepareInBackground()
                // Records the first entry of pendingSteps as a pending step with third set to 0.
                // pendingSteps must be non-null and non-empty once super.prepareInBackground() returns.
                levelSequenceQueue.add(IntTriple(pendingSteps!![0].first, pendingSteps!![0].second, 0))
                // The step is queued before this shuffle, so the one recorded is whichever stood
                // at index 0 in the order the base produced.
                Collections.shuffle(pendingSteps!!)
            }
            1->{
                super.prepareInBackground()
                // An empty IntTriple whose fields are then set one by one. It ends up with the
                // same values as the triple built in the variant 0 branch.
                val step = IntTriple<Int, Int, Int>()
                step.first = pendingSteps!![0].first
                step.second = pendingSteps!![0].second
                step.third = 0
                // Added before the shuffle below, for the same ordering reason as in variant 0.
                levelSequenceQueue.add(step)
                Collections.shuffle(pendingSteps!!)
            }
            else->{
                // Covers every variant other than 0 and 1, negative values included.
                super.prepareInBackground()
                val step = IntTriple<Int, Int, Int>()
                step.first = pendingSteps!![0].first
                step.second = pendingSteps!![0].second
                step.third = 0
                levelSequenceQueue.add(step)
                Collections.shuffle(pendingSteps!!)
            }
        }
    }

    /**
     * Example: variant 0 or 1 gives 10, and variant 2 or any other value gives 20.
     */
    fun getGridSize2(): Int {
        return when(variant){
            0->10
            1->10
            else->20
        }
    }

    fun getPreviewCount(): Int {
        return when(variant){
            0->2
            1->2
            else->2
        }
    }

    /**
     * Example: variant 0 or 1 gives 4, and any other variant gives 5.
     */
    fun getGridSize(): Int {
        return when(variant){
            0->4
            1->4
            else->5

        }
    }

   override fun onLevelPrepared() {
        // Variant 1 calls the base method first and only then animates its ask text. Every other
        // variant, 0 included, runs only the base method.
        when(variant){

            1-> {
                super.onLevelPrepared()
                (requireView() as BaseLevelFragment<*>).animateAskText(2131820761)
            }
            else->super.onLevelPrepared()
        }
    }
}
