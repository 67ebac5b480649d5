/*
 * Runs a pair-matching grid level in which each tag appears on exactly two items that share a
 * duration. generateGame fills durationList for the current round, sets the pair count and the
 * column count, shuffles the list and derives rows from its size, so it must run before
 * updateViewGeneratedGame passes the grid to the view. onImageClicked uses lastTagActivated to
 * remember the first pick of a pair. A second pick either completes the pair through
 * onPairCorrect, which counts remainingPairs down to a win, or is shown as wrong and clears the
 * selection. Round 1 uses three pairs in two columns, and later rounds use six pairs in three
 * columns.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import java.util.ArrayList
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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel46PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<AccuracyLevel46View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), AccuracyLevel46Presenter {

    // Every tag appears twice; the player has to match the two items with the same duration
    private val durationList = ArrayList<RPairDouble<String, Float>>()
    /**
     * Number of pairs not yet matched; generateGame resets it to the round's pair count, and
     * onPairCorrect reaching zero ends the round with onGameCorrect.
     */
    private var remainingPairs: Int = 3
    /**
     * Grid width set per round by generateGame; rows is derived from it, so it must be non-zero
     * before the division below.
     */
    private var columns: Int = 0
    private var rows: Int = 0
    /**
     * Tag of the first item in the pending pick; null means nothing is selected, so the next click
     * starts a new pair.
     */
    private var lastTagActivated: String? = null

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun generateGame() {
        durationList.clear()

        // Round 1 has six items as three pairs in two columns, so rows = 6 / 2 = 3.
        if (round == 1) {
            durationList.add(RPairDouble<String, Float>("1", 0.2f))
            durationList.add(RPairDouble<String, Float>("1", 0.2f))

            durationList.add(RPairDouble<String, Float>("2", 0.32f))
            durationList.add(RPairDouble<String, Float>("2", 0.32f))

            durationList.add(RPairDouble<String, Float>("3", 0.45f))
            durationList.add(RPairDouble<String, Float>("3", 0.45f))

            remainingPairs = 3
            columns = 2

        } else if (round == 2) {
            // Round 2 has twelve items as six pairs in three columns, so rows = 12 / 3 = 4.
            durationList.add(RPairDouble<String, Float>("1", 0.12f))
            durationList.add(RPairDouble<String, Float>("1", 0.12f))

            durationList.add(RPairDouble<String, Float>("2", 0.32f))
            durationList.add(RPairDouble<String, Float>("2", 0.32f))

            durationList.add(RPairDouble<String, Float>("3", 0.45f))
            durationList.add(RPairDouble<String, Float>("3", 0.45f))

            durationList.add(RPairDouble<String, Float>("4", 0.24f))
            durationList.add(RPairDouble<String, Float>("4", 0.24f))

            durationList.add(RPairDouble<String, Float>("5", 0.37f))
            durationList.add(RPairDouble<String, Float>("5", 0.37f))

            durationList.add(RPairDouble("6", 0.07f))
            durationList.add(RPairDouble("6", 0.07f))

            remainingPairs = 6
            columns = 3

        } else {
            // Every round other than 1 and 2 gets the same six pairs and layout as round 2.
            durationList.add(RPairDouble<String, Float>("1", 0.12f))
            durationList.add(RPairDouble<String, Float>("1", 0.12f))

            durationList.add(RPairDouble<String, Float>("2", 0.32f))
            durationList.add(RPairDouble<String, Float>("2", 0.32f))

            durationList.add(RPairDouble<String, Float>("3", 0.45f))
            durationList.add(RPairDouble<String, Float>("3", 0.45f))

            durationList.add(RPairDouble<String, Float>("4", 0.24f))
            durationList.add(RPairDouble<String, Float>("4", 0.24f))

            durationList.add(RPairDouble<String, Float>("5", 0.37f))
            durationList.add(RPairDouble<String, Float>("5", 0.37f))

            durationList.add(RPairDouble<String, Float>("6", 0.07f))
            durationList.add(RPairDouble<String, Float>("6", 0.07f))

            remainingPairs = 6
            columns = 3
        }

        // Randomizes grid positions; without it each pair would sit in adjacent cells in insertion
        // order.
        Collections.shuffle(durationList)

        // Integer division is exact only because the item count (6 or 12) is a multiple of columns
        // (2 or 3); a new round layout must keep that true or the grid loses cells.
        rows = durationList.size / columns

        // Drops any half-finished pick carried over from the previous round.
        lastTagActivated = null
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle(false)
        view.setValues(durationList, columns, rows)
    }

    override fun onImageClicked(reset: Boolean, tag: String, index: Int) {
        // A click is ignored unless the base presenter allows game clicks and
        // RClickUtils.allowClick(100) passes.
        if (!isAllowGameClick || !RClickUtils.allowClick(100)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // A reset click clears the pending pick and all highlights without judging anything.
        if (reset) {
            lastTagActivated = null
            view.deActivateAll()
            return
        }

        when {
            // First pick of a pair: remember its tag and highlight it.
            lastTagActivated == null -> {
                lastTagActivated = tag
                view.activate(index)
            }
            // Only the tag is compared, so a second pick with the same tag counts as a match.
            lastTagActivated == tag -> {
                onPairCorrect(tag)
            }
            else -> {
                // Mismatch: highlight the second item, play both wrong animations, then clear the
                // pick. onGameFailed is not called here, so a wrong pair does not end the round.
                view.activate(index)
                view.animateWrong(index)
                view.animateWrongActivatedBulbs()
                lastTagActivated = null
            }
        }
    }

    /**
     * Decrements the pair counter. On the last pair it calls onGameCorrect and returns before
     * disabling anything. Otherwise it disables both items with the tag and clears the selection.
     * Example: round 1 starts at 3, and the third match brings it to 0.
     */
    override fun onPairCorrect(tag: String) {
        remainingPairs--
        if (remainingPairs == 0) {
            onGameCorrect()
            return
        }
        view.disable(tag)
        lastTagActivated = null
        view.deActivateAll()
    }

    /**
     * After the base consumes the hint, the pending pick is cleared before the view applies its
     * fifty-fifty effect, so no stale highlight survives it.
     */
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        lastTagActivated = null
        view.deActivateAll()
        view.setFiftyFifty()
    }

    /**
     * Up to five hints for the whole level, limited to one per round below.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }
}
