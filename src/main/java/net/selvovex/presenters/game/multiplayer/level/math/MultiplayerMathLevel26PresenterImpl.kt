/*
 * Runs a single-round swipe level where each generated TrueFalseItem must be swiped right when
 * isPositive is true and left otherwise. generateGame refills list from the generator after the
 * base class runs, and updateViewGeneratedGame hands that list to the view, enables swiping and
 * allows clicks. The view owns the card stack: onSwiped judges a single swipe and asks the view
 * whether the stack is empty to finish the game. A wrong swipe disables swiping until save-me
 * enables it again, and its direction is kept for the failure text.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import java.util.ArrayList

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel26Generator

class MultiplayerMathLevel26PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val generator: MathLevel26Generator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseLevelPresenterImpl<MultiplayerMathLevel26View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver), MultiplayerMathLevel26Presenter {

    /**
     * Direction of the most recent swipe, read by getFailedText after a failure.
     */
    private var lastSwipeIsRight: Boolean = false
    /**
     * Items of the current game; cleared and refilled on each generateGame rather than replaced.
     */
    private val list = ArrayList<TrueFalseItem>()

    init {
        canUndoFirstRound = true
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


    override fun onSwiped(position: Int, swipeRight: Boolean, trueFalseItem: TrueFalseItem) {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        lastSwipeIsRight = swipeRight
        // Correct when direction matches isPositive, e.g. a positive item swiped right or a
        // negative one swiped left. The game is won only once the view reports no cards left, so a
        // correct swipe with cards remaining does nothing more.
        if (trueFalseItem.isPositive == swipeRight) {
            if (view.isStackEmpty()) {
                onGameCorrect()
            }
        } else {
            // Swiping stays off until onSaveMeSuccessConsumed turns it back on.
            view.setSwipeEnabled(false)
            view.animateWrongSwipe(position, trueFalseItem)

            onGameFailed()
        }
    }

    /**
     * The base save-me handling is not called; after makeSaveMeConsumedModificationsNeeded the
     * view replays the stack and swiping resumes.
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

    /**
     * Failure text depends on which direction the wrong swipe went.
     */
    override fun getFailedText(): String {
        return view.getFailedText(lastSwipeIsRight)
    }

    /**
     * Five undos per level in a one-round game.
     */
    override fun getMaxUndoPerLevel(): Int {
        return 5
    }

    override fun getTotalRounds(): Int {
        return 1
    }

}
