/*
 * Runs a grid round in which the player must tap every image whose id is in the round's correct
 * set, and the first wrong tap fails the round. generateGame reads the win count from the first
 * generated pair, collects that many ids from the front of the array, and only then shuffles, so
 * it relies on how the base generator orders its pairs. onItemClicked counts correct taps until
 * that count is reached. onSaveMeSuccessConsumed redraws the grid, setting to 0 as many correct
 * images as have already been tapped, so progress survives the save.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.base.isDaily
import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class AttentionToDetailsLevel37PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<AttentionToDetailsLevel1View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), AttentionToDetailsLevel1Presenter {
    /**
     * Number of correct taps in the current round; generateGame resets it, onItemClicked compares
     * it with winningCount, and onSaveMeSuccessConsumed reads it.
     */
    private var tappedCount = 0
    private var winningCount = 0
    /**
     * Ids taken from the second component of the first winningCount pairs, captured before the
     * shuffle moves them.
     */
    private var correctImagesList = ArrayList<Int>()

    init {
        useYourOwnHintSuccess = true
        canUndoFirstRound = true
    }

    override fun generateGame() {
        super.generateGame()
        // The first component of the first pair holds the win count and is cast to Int. If it is
        // 3, elements 0 to 2 supply the correct ids, so the array must hold at least that many
        // pairs.
        winningCount = array!![0].first as Int
        correctImagesList.clear()
        for (i in 0 until winningCount) {
            correctImagesList.add(array!![i].second as Int)
        }
        tappedCount = 0
        // The shuffle has to come after the ids are collected, because the correct images are
        // found by their position before shuffling.
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Odd rounds pass true and even rounds pass false.
        view.setAskTitle(!isEvenRound())
    }

    override fun onItemClicked(index: Int, imageId: Int, position: Int) {
        if (isAllowGameClick) {
            // Taps that RClickUtils.allowClick(50) rejects are dropped before any vibration or
            // sound.
            if (RClickUtils.allowClick(50)) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                // Membership is checked by image id, not by position, and the round is won once
                // the count reaches or passes winningCount.
                if (correctImagesList.contains(imageId)) {
                    tappedCount++
                    view.animateOut(position)
                    if (tappedCount >= winningCount) {
                        onGameCorrect()
                    }
                } else {
                    // On a wrong tap, each correct id is revealed before the tapped position is
                    // marked failed and the failure is reported.
                    for (j in correctImagesList.indices) {
                        view.setCorrect(0, correctImagesList[j], 0)
                    }
                    view.setFailed(0, 0, position)
                    onGameFailed()
                }
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
    }

    override fun onSaveMeSuccessConsumed() {
        // With no correct taps yet there is nothing to carry over, so the base handling is used.
        if (tappedCount == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()

        // This local shadows the field. It subtracts the pairs already set to 0 by an earlier
        // save, leaving how many more must be cleared. For example, 3 taps with one pair already
        // at 0 leaves 2.
        var tappedCount = tappedCount
        array!!.filter { it.second == 0 }.forEach { tappedCount -- }

        // Clears the first remaining correct pairs in array order, which are not necessarily the
        // ones the player tapped. The field tappedCount is left unchanged, so the win count
        // continues from its previous total.
        array!!.forEach {
            if(correctImagesList.contains(it.second) && tappedCount > 0) {
                it.second = 0
                tappedCount--
            }
        }
        Collections.shuffle(array!!)
        view.setValuesWithAnimation(array!!, columns, rows)
        // RClickUtils is reset after the redraw.
        RClickUtils.resetClick()
    }

    override fun getTotalRounds(): Int {
        // Daily play uses 3 rounds; otherwise the base count applies.
        return if (view.isDaily) 3 else super.getTotalRounds()
    }

    /**
     * Help hints are turned off, with a limit of 0 per level, while the per-round limit stays at
     * 1.
     */
    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }
}
