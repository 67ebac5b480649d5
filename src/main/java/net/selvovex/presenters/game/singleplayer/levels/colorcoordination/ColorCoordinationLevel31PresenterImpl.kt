/*
 * Runs a five-round grid level whose targets are images rather than numbers. After base
 * generation, the images of the list's first two entries become the targets, the generator sets
 * how many matching clicks win, and the list is shuffled. Each click on a tile showing either
 * target image adds to a counter and animates the tile out, and reaching the required count calls
 * onGameCorrect. A click on any other image fails at once and reveals both targets, which the hint
 * also reveals.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class ColorCoordinationLevel31PresenterImpl constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                                localUserProfileFactory: LocalUserProfileFactory,
                                                                mediaRepository: MediaRepository,
                                                                cloudUserProfileFactory: CloudUserProfileFactory,
                                                                leaderboardFactory: LeaderboardFactory,
                                                                executionContext: ExecutionContext,
                                                                interstitialAdRepository: InterstitialAdRepository,
                                                                analyticsRepository: AnalyticsRepository,
                                                                private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator)
    : BaseGridLayoutLevelPresenterImpl<ColorCoordinationLevel31View>(levelsUsecaseFactory, localUserProfileFactory,
        mediaRepository, cloudUserProfileFactory, leaderboardFactory,
        executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel),
        ColorCoordinationLevel31Presenter {

    /**
     * Image values of the two target entries, read before the shuffle; both hold the same value
     * when the first two entries share an image.
     */
    private var correctImage1 = 0
    private var correctImage2 = 0
    /**
     * Count of matching clicks so far in this round; reset to 0 in each generateGame.
     */
    private var currentImages = 0

    override fun getMaxHintsPerLevel(): Int
        = 7
    override fun getMaxHintsPerRound(): Int
        = 2

    override fun getTotalRounds(): Int
        = 5

    init {
        useYourOwnHintSuccess = true
        // Set to the same value that getTotalRounds returns.
        pauseReadTextRounds = 5
    }

    override fun generateGame() {
        super.generateGame()
        // Read before Collections.shuffle so that the targets are the first two generated entries,
        // not two random ones.
        correctImage1 = array!![0].second!!
        correctImage2 = array!![1].second!!

        // Example: if the generator returns 3, the third matching click reaches the count and
        // calls onGameCorrect.
        correctNeededToWinRound = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
        Collections.shuffle(array!!)
        currentImages = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Rounds 1 to 5 each get their own title; any other round gets no title here.
        when(round) {
            1 -> view.setAskTitle1()
            2 -> view.setAskTitle2()
            3 -> view.setAskTitle3()
            4 -> view.setAskTitle4()
            5 -> view.setAskTitle5()
        }
    }

    override fun onItemClicked(number: Int, image: Int, viewId: Int) {
        // Unlike levels 26 and 27, there is no RClickUtils throttle, so only isAllowGameClick
        // gates clicks.
        if (!isAllowGameClick) return

        vibrateShortClickIfNeeded()
        playClickIfNeeded()

        // Matched by image alone, with number ignored, so any tile showing a target image counts.
        if (image == correctImage1 || image == correctImage2) {
            // The pre-increment makes the counter include this click; the tile still animates out
            // after onGameCorrect.
            if (++currentImages >= correctNeededToWinRound)
                onGameCorrect()
            view.animateOutColorById(viewId)
        } else {
            // The failure is reported before the view marks the clicked tile and shows both
            // targets, passing 0 for number and image.
            onGameFailed()
            view.setFailed(0, 0, viewId)
            view.setCorrect(0, correctImage1, 0)
            view.setCorrect(0, correctImage2, 0)
        }
    }

    override fun shouldAnimateOut(number: Int): Boolean {
        // number is ignored; the result depends only on the game having started and not yet being
        // over.
        return !isGameOver && isGameStarted
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Shows both target images through setCorrect, keyed by image, with number and viewId
        // passed as 0.
        view.setCorrect(0, correctImage1, 0)
        view.setCorrect(0, correctImage2, 0)
    }
}
