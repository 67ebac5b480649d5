/*
 * A presenter for a round that shows two colored cards drawn from a palette pair, with one of two
 * ask texts chosen by a random swapped flag. prepareInBackground reloads colorPairs from
 * ColorPalettes2.createPalettes. onLevelPrepared then takes the pair at levelNumber - 1, puts its
 * two colors on the left and right cards in random order, and animates the ask text. animateResult
 * receives the other player's color, shakes the card holding it, pulses the other card and then
 * starts observing.
 */
package app.multiplayer.colors

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.palette.ColorPalettes2
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.ui.util.RandomUtils
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel22Fragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class ColorPairLevel(levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                     mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
                     leaderboardFactory: LeaderboardFactory, executionContext: SchedulerProvider,
                     interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, val pairSource: ColorPalettes2,
                     multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore, adManager: MultiplayerApiObserver) :
    BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, adManager) {


    fun hasTimer(): Boolean {
        return false
    }

    fun initLevel() {
    }



    fun getGridSize2() = 0

    fun getPreviewCount() = 0

    override fun prepareInBackground() {
        super.prepareInBackground()
        // Cleared before refilling so that a repeated preparation does not append a second copy of
        // the palettes and shift the index used in onLevelPrepared.
        colorPairs.clear()
        // The cast needs createPalettes to return an ArrayList. Any other list class fails here
        // with a ClassCastException, and the element types are not checked by the cast.
        colorPairs.addAll(ColorPalettes2.createPalettes() as ArrayList<IntPair<Int, Int>>)
    }

    /**
     * Filled by prepareInBackground and indexed by levelNumber - 1, so level 1 uses the first
     * pair.
     */
    val colorPairs = ArrayList<IntPair<Int, Int>>()

    /**
     * Drawn again on each onLevelPrepared, and it decides which of the two ask texts is animated.
     */
    var swapped = false

    // The names the level 22 screen reads these under: the swapped ask, and the round being played.
    val isSwapped: Boolean get() = swapped
    val currentRound: Int get() = level

    fun getGridSize() = 12



    override fun onLevelPrepared() {
        (requireView() as BaseLevelFragment<*>).clearAnimations()
        // The swap flag and the left/right placement come from two separate nextBoolean calls, so
        // the ask shown does not decide which side holds palette.first.
        swapped = random.nextBoolean()
        // Throws IndexOutOfBoundsException when levelNumber is below 1 or above the number of
        // pairs. Example: levelNumber 3 reads colorPairs[2].
        val palette = colorPairs.get(levelNumber - 1)

        with(requireView() as MultiplayerColorCoordinationLevel22Fragment) {
            // Either card may receive either color of the pair, each with one random draw.
            if (RandomUtils.random.nextBoolean()) {
                imageViewLeft.setCardBackgroundColor(palette.first)
                imageViewRight.setCardBackgroundColor(palette.second)
            } else {
                imageViewRight.setCardBackgroundColor(palette.first)
                imageViewLeft.setCardBackgroundColor(palette.second)
            }
            // The swapped flag alone picks between the two ask text resources.
            if (swapped)
                animateAskText(2131820762)
            else animateAskText(2131820761)
        }

    }

    fun animateResult(otherPlayerColor: Int) {
        with(requireView() as MultiplayerColorCoordinationLevel22Fragment) {
           // Only the left card's current background is compared. Any other color, even one on
           // neither card, falls to the else branch, which shakes the right card and pulses the
           // left.
           if (imageViewLeft.backgroundColor == otherPlayerColor){
               animateInfiniteShake(imageViewLeft, 0)
               animateInfiniteBigPulse(imageViewRight, 0)
           }else{
               animateInfiniteShake(imageViewRight, 0)
               animateInfiniteBigPulse(imageViewLeft, 0)
           }


        }

        // Observation starts after both cards have begun their endless animations.
        startObserving()
    }



}
