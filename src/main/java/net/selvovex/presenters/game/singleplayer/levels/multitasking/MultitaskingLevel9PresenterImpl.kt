/*
 * Runs a level where images are laid out in a grid with shuffled delays, and the player must tap
 * only the winning ones. generateGame copies the winning images, the shuffled images, the shuffled
 * delays and the grid size from the generator. updateViewGeneratedGame then hands these to the
 * view. Each correct tap animates the image out and advances round until totalRounds is reached,
 * while a wrong tap stops everything and fails the level. Hints are disabled at both level and
 * round scope.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MultitaskingLevel9PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory
        , localUserProfileFactory: LocalUserProfileFactory
        , mediaRepository: MediaRepository
        , cloudUserProfileFactory: CloudUserProfileFactory
        , leaderboardFactory: LeaderboardFactory
        , executionContext: ExecutionContext
        , private val multitaskingLevel9Generator: MultitaskingLevel9Generator
        , interstitialAdRepository: InterstitialAdRepository
        , analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<MultitaskingLevel9View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MultitaskingLevel9Presenter {

    private val correctImages = java.util.ArrayList<Int>()
    private val delays = java.util.ArrayList<Long>()
    private val images = java.util.ArrayList<Int>()
    /**
     * Grid size from the generator; first is passed to setValues as columns and second as rows.
     */
    private val columnsAndRow = RPairDouble(0, 0)

    override fun getTotalRounds(): Int
        = multitaskingLevel9Generator.getTotalCountToWin() + 1

    init {
        canUndoFirstRound = true
    }

    override fun generateGame() {
        super.generateGame()

        correctImages.clear()
        correctImages.addAll(multitaskingLevel9Generator.getWinningImages())

        images.clear()
        // Images and delays are shuffled independently of each other on every generation.
        images.addAll(multitaskingLevel9Generator.getImages().shuffled())

        delays.clear()
        delays.addAll(multitaskingLevel9Generator.getDelays().shuffled())

        columnsAndRow.first = multitaskingLevel9Generator.getColumnAndRows().first
        columnsAndRow.second = multitaskingLevel9Generator.getColumnAndRows().second
    }

    override fun updateViewGeneratedGame() {
        view.setValues(delays, images, columnsAndRow.first, columnsAndRow.second)
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun onItemClicked(row: Int, image: Int, position: Int) {
        // Taps are ignored while game clicks are disallowed or when they come within 50 of the
        // previous allowed click.
        if (!isAllowGameClick || !RClickUtils.allowClick(50L)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Only membership in correctImages decides the outcome, and the list is not changed on a
        // hit, so the same image value counts on every tap.
        if(correctImages.contains(image)){
            view.animateOut(position)
            round += 1
            // Earlier hits only refresh the round text; the hit that reaches totalRounds calls
            // onGameCorrect instead.
            if(round >= totalRounds) {
                onGameCorrect()
            }else{
                updateRoundText()
            }
        }else{
            view.stopAll()
            view.setFailed(position)
            onGameFailed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Images are cleared on pause, and again on resume, only while the game accepts taps.
        if (isAllowGameClick) view.clearAllImages()
    }

    override fun onResume() {
        super.onResume()

        if (isAllowGameClick) {
            view.clearAllImages()
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // When round is 1 the base class handles the revival. Otherwise the views go back to their
        // initial state, slide in and restart, and the click guard is reset so the first tap after
        // revival is not throttled.
        if(round == 1){
            super.onSaveMeSuccessConsumed()
            return
        }
        makeSaveMeConsumedModificationsNeeded()

        view.resetViewsToInitial()
        view.animateSlideAndStart()
        view.startAll()

        RClickUtils.resetClick()
    }
}
