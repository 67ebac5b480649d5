/*
 * Runs a tap-the-tile grid level built on BaseMemoryLevel. Each round picks one target position
 * from drawableSequenceProvider, and checkStep judges each tap against it. A correct tap removes
 * that tile's click listener and zooms the tile out, and because only one tap is needed it ends
 * the round through onCorrectAnswer. A wrong tap pulses the target, shakes the tapped tile and
 * calls startObserving. The code casts view to both SquareGridLevelFragment and
 * MultiplayerBaseGridLayoutLevelFragment, so the attached fragment must be both, or a cast throws.
 */
package multiplayer.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import throttle.ClickThrottle
import app.levels.multiplayer.BaseMemoryLevel
import selvolix.SquareGridLevelFragment
import app.levels2.DrawableSequenceProvider
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

class TapGridLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    drawableSequenceProvider: DrawableSequenceProvider,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMemoryLevel(
    levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    drawableSequenceProvider,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {
    /**
     * Marks the intro as shown at construction, before any round is prepared.
     */
    init {
        introShown = true
    }

    private var tapsNeeded: Int = 0
    private var tapsMade: Int = 0
    private val tileSelector = drawableSequenceProvider
    private var selectedId: Int = 0

    override fun maxHelps(): Int {
        return 4
    }

    fun getDifficulty(): Int {
        return 1
    }

    override fun roundsCount(): Int {
        return 3
    }

    override fun prepareRound() {
        super.prepareRound()
        // A single tap wins the round.
        tapsNeeded = 1
        // The provider's value is used as the grid position of the tile to tap; useHint and the
        // wrong-tap feedback both point at it.
        selectedId = tileSelector.getCorrectCountToWinRound(levelNumber)
        tapsMade = 0
    }

    override fun onLevelPrepared() {
        super.onLevelPrepared()
        (view as SquareGridLevelFragment).showPage()
    }

    override fun useHint() {
        super.useHint()
        (view as MultiplayerBaseGridLayoutLevelFragment<*>).zoomOutSome(0, selectedId, 0, true)
    }

    override fun checkStep(
        gridSize: Int,
        position: Int,
        imageId: Int
    ) {
        // Taps while the level is not playable are dropped, with no sound or vibration.
        if (!isPlayable()) return

        // Ignore taps that come less than 100 ms apart
        if (!ClickThrottle.isAllowed(100)) return

        // Click feedback before this tap is judged.
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        // Correctness is decided by position, while the view to animate is found by matching
        // imageId against the child view ids.
        if (position == selectedId) {
            tapsMade++

            (view as SquareGridLevelFragment).apply {
                // Every child whose id equals imageId loses its click listener, so the same tile
                // can't be tapped again, and it zooms out over 230 ms.
                for (index in (0 until gridLayout.childCount)) {
                    if (gridLayout.getChildAt(index).id == imageId) {
                        gridLayout.getChildAt(index).setOnClickListener(null)

                        val child = gridLayout.getChildAt(index)
                        animateZoomOut(child, 230L)
                    }
                }
            }

            // With tapsNeeded set to 1, the first correct tap reaches the goal.
            if (tapsMade >= tapsNeeded) {
                onCorrectAnswer()
            }
        } else {
            (view as MultiplayerBaseGridLayoutLevelFragment<*>).pulseByIndex(0, selectedId, 0)
            (view as MultiplayerBaseGridLayoutLevelFragment<*>).shakeByIndex(0, 0, imageId)

            // tapsMade is left unchanged after a wrong tap.
            startObserving()
        }
    }
}
