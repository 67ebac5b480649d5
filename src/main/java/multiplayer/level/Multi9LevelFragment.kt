package multiplayer.level

import animation.Multi9GridFragment
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import multitasking.LevelConfig
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView
import throttle.ClickThrottle

/**
 * Presenter of multiplayer multitasking level 209 (Multi9GridFragment): every tile cycles through
 * the level's images at its own pace, and the player taps the tile while it shows the winning
 * image. Each correct tap zooms that tile out; a wrong one stops every tile and loses the level.
 */
class Multi9LevelFragment(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    private val levelProvider: LevelConfig,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory,
    cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository,
    multiplayerApiObserver) {

    init {
        // Help (save-me) is offered on round 1 too.
        hasReward = true
    }

    // Resource id of the image to tap.
    private val winningImages: MutableList<Int> = mutableListOf(2131166574)
    private val delays: MutableList<Long> = mutableListOf()
    private val images: MutableList<Int> = mutableListOf()
    private val columnsAndRows = IntPair(0, 0)

    /**
     * One round per correct tap; the level is won when level reaches this count.
     */
    override fun roundsCount(): Int = 16

    override fun maxHelps(): Int = 0

    override fun prepareInBackground() {
        super.prepareInBackground()
        images.clear()
        images.addAll(levelProvider.getImageIds().shuffled())
        delays.clear()
        // Delays and images are shuffled independently, so no delay is tied to an image.
        delays.addAll(levelProvider.createDelays().shuffled())
        columnsAndRows.first = levelProvider.getGridSize().first
        columnsAndRows.second = levelProvider.getGridSize().second
    }

    override fun onLevelPrepared() {
        val fragment = requireView() as Multi9GridFragment
        fragment.buildGrid(columnsAndRows.first, columnsAndRows.second)
        for (i in 0 until fragment.gridLayout.childCount) {
            val tile = fragment.gridLayout.getChildAt(i) as Multi9ImageView
            tile.setOnClickListener(fragment)
            tile.setDelay(delays[i])
            tile.setImages(images)
            tile.setImageResource(0)
            tile.startCycling()
        }
    }

    fun onImageClicked(position: Int, resourceId: Int, imageViewId: Int) {
        // A short 50 ms throttle allows rapid successive picks.
        if (!isPlayable() || !ClickThrottle.isClickAllowed(50L)) return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()
        val fragment = requireView() as Multi9GridFragment
        if (winningImages.contains(resourceId)) {
            val clicked = fragment.lastClickedView
            if (clicked != null) {
                // The listener is removed so the same tile cannot score twice.
                clicked.setOnClickListener(null)
                fragment.animateZoomOut(clicked, 230L)
            } else {
                for (i in 0 until fragment.gridLayout.childCount) {
                    if (fragment.gridLayout.getChildAt(i).id == imageViewId) {
                        fragment.gridLayout.getChildAt(i).setOnClickListener(null)
                        fragment.animateZoomOut(fragment.gridLayout.getChildAt(i), 230L)
                    }
                }
            }
            level++
            if (level >= roundsCount()) {
                onCorrectAnswer()
            } else {
                updateRoundText()
            }
        } else {
            // Every tile stops before the wrong one shakes, so nothing keeps cycling after the loss.
            fragment.disableTiles()
            for (i in 0 until fragment.gridLayout.childCount) {
                if (fragment.gridLayout.getChildAt(i).id == imageViewId) {
                    fragment.animateInfiniteShake(fragment.gridLayout.getChildAt(i), 0L)
                }
            }
            startObserving()
        }
    }

    override fun onPause() {
        super.onPause()
        if (isPlayable()) (requireView() as Multi9GridFragment).clearImages()
    }

    override fun onResume() {
        super.onResume()
        if (isPlayable()) (requireView() as Multi9GridFragment).clearImages()
    }
}
