/*
 * Runs a round where the player taps the right images. prepareInBackground gets a FlexboxData for
 * levelNumber, onLevelPrepared fills the grid and animates its title, and onAnswer judges each
 * tap. The correct images come either as a deque, tapped in order, or as a list, where any order
 * counts. A right tap zooms out its square, and the round completes once all are taken. A wrong
 * tap points out the right squares and ends the round.
 */
package app.game.levels

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import flexbox.data.FlexboxData
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class SingleplayerLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val levelFactory: GridChoiceProvider
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {
    /**
     * Null until prepareInBackground runs. onLevelPrepared, useHint and onAnswer dereference it
     * with !!, so they depend on that order.
     */
    private var levelData: FlexboxData? = null

    /**
     * Used only in list mode, and reset for each round in prepareInBackground.
     */
    private var answeredCount = 0

    override fun canUseHint(): Boolean {
        // A hint needs a generated round; without one the base check is not asked.
        return if (levelData != null) super.canUseHint() else false
    }

    override fun prepareInBackground() {
        super.prepareInBackground()
        levelData = levelFactory.generate(levelNumber)
        answeredCount = 0
    }

    fun getLevelType(): Int {
        return 1
    }

    override fun resetState() {
        super.resetState()
        levelFactory.reset()
    }

    /**
     * Rounds of the level; the fragment sets it at injection (its getGridCount).
     */
    var gridCount: Int = 1

    override fun roundsCount(): Int {
        return gridCount
    }

    override fun onLevelPrepared() {
        screen().resetInflatedView()
        (view() as BaseSquareViewsGridLayout<*>).populateGrid(levelData!!.imagesList!!, levelData!!.columns, levelData!!.rows)
        (view() as BaseLevelFragment<*>).animateAskTitle(levelData!!.title)
    }

    override fun useHint() {
        super.useHint()
        // In deque mode the whole remaining deque is kept, not only its head. The hint therefore
        // leaves every still-pending square visible.
        val correctImages = ArrayList<Int>()
        correctImages.addAll(
            if (levelData!!.isDeque) {
                levelData!!.correctImagesDeque!!.toList()
            } else {
                levelData!!.correctImagesList!!
            }
        )
        (view() as BaseSquareViewsGridLayout<*>).hideWrongSquares(ArrayList<Int?>(correctImages))
    }

    /**
     * Taps closer than 100 ms to the last accepted one are dropped.
     */
    private val timeoutMs: Long = 100

    fun onAnswer(drawable: Int, scoreCount: Int, text: String) {
        if (isActive()) {
            if (!ClickThrottle.isAllowed(timeoutMs)) return
            observeCoins()
            observeProfile()

            // Deque mode accepts only the head: with [4, 7], a tap on 7 is wrong until 4 is taken.
            // List mode accepts any listed image.
            val isCorrect = if (levelData!!.isDeque) {
                drawable == levelData!!.correctImagesDeque!!.peekFirst()
            } else {
                drawable in levelData!!.correctImagesList!!
            }

            if (isCorrect) {
                // The square is located by the first non-empty key: scoreCount, then drawable,
                // then text. With all three empty, nothing zooms.
                if (scoreCount != 0) {
                    (view() as BaseSquareViewsGridLayout<*>).zoomOutById(scoreCount)
                } else if (drawable != 0) {
                    (view() as BaseSquareViewsGridLayout<*>).zoomOutByBackground(drawable)
                } else if (text.isNotEmpty()) {
                    (view() as BaseSquareViewsGridLayout<*>).zoomOutByText(text)
                }
                // The head is removed only after a right tap, so the next entry becomes the one to
                // find.
                if (levelData!!.isDeque) {
                    levelData!!.correctImagesDeque!!.pollFirst()
                    if (levelData!!.correctImagesDeque!!.isEmpty()) {
                        onCorrectAnswer()
                    }
                } else {
                    // Counts right taps. With a list of 3, the third tap reaches the list size and
                    // completes the round.
                    answeredCount++
                    if (levelData!!.correctImagesList!!.size <= answeredCount) {
                        onCorrectAnswer()
                    }
                }
            } else {
                // A wrong tap pulses only the pending head in deque mode, but every listed image
                // in list mode. The tapped square then shakes.
                if (levelData!!.isDeque) {
                    (view() as BaseSquareViewsGridLayout<*>).pulseByBackground(levelData!!.correctImagesDeque!!.peekFirst())
                } else {
                    for (i in levelData!!.correctImagesList!!) {
                        (view() as BaseSquareViewsGridLayout<*>).pulseByBackground(i)
                    }
                }
                (view() as BaseSquareViewsGridLayout<*>).shakeById(scoreCount)
                // Ends the round after the wrong-tap feedback calls.
                onRoundEndInternal()
            }
        }
    }
}
