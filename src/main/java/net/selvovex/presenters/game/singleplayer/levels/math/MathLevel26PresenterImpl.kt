/*
 * Runs a single-round true-or-false level. The generator supplies a stack of TrueFalseItem cards,
 * and each swipe direction is checked against the card's isPositive. Matching swipes finish the
 * level only once the view reports its stack empty. A mismatch disables swiping, animates the card
 * and fails the game. The latest direction is kept for the failure text, and a consumed save-me
 * turns swiping back on so play resumes.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MathLevel26PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val generator: MathLevel26Generator
) : BaseLevelPresenterImpl<MathLevel26View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), MathLevel26Presenter {

    /**
     * Cards of the current game; refilled in generateGame and passed to the view.
     */
    private val list = mutableListOf<TrueFalseItem>()

    /**
     * Direction flag of the latest swipe, handed to the view when it builds the failure text.
     */
    private var lastSwipeIsRight: Boolean = false

    init {
        canUndoFirstRound = true
        pauseReadTextRounds = 0
    }

    override fun updateViewGeneratedGame() {
        view.setSwipeEnabled(true)
        view.setValues(list)
        RClickUtils.allowClick()
    }

    override fun generateGame() {
        super.generateGame()
        list.clear()
        list.addAll(generator.generate())
    }

    override fun onSwiped(position: Int, positive: Boolean, item: TrueFalseItem) {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        lastSwipeIsRight = positive
        if (item.isPositive == positive) {
            // A correct swipe while isStackEmpty is false does nothing more, so the level is won
            // only on the correct swipe that leaves the stack empty.
            if (view.isStackEmpty()) {
                onGameCorrect()
            }
        } else {
            // Swiping is blocked before the failure so no further card can be judged meanwhile.
            view.setSwipeEnabled(false)
            view.animateWrongSwipe(position, item)
            onGameFailed()
        }
    }

    /**
     * Does not call the base implementation. It runs makeSaveMeConsumedModificationsNeeded, plays
     * the view's replay animation and re-enables the swiping that a wrong swipe turned off.
     */
    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.animateAgainLeftToRight()
        view.setSwipeEnabled(true)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.onHintConsumed()
    }

    override fun getFailedText(): String {
        return view.getFailedText(lastSwipeIsRight)
    }

    /**
     * Passing the round is disabled, while getMaxUndoPerLevel allows five undos and
     * canUndoFirstRound is set in init.
     */
    override fun canUseHelpPassRound() = false

    override fun getMaxUndoPerLevel(): Int {
        return 5
    }

    override fun getTotalRounds(): Int {
        return 1
    }
}
