/*
 * Runs a memory-style pairing round. generateGame builds a shuffled list in which every tag
 * appears exactly twice with the same float, and updateViewGeneratedGame hands that list and its
 * grid size to the view. Clicks arrive through onImageClicked, which keeps the first selected tag
 * in lastTagActivated and compares the next click against it. A match goes to onPairCorrect, which
 * counts down remainingPairs and finishes the game at zero, while a mismatch or a reset clears the
 * selection. generateGame must run before updateViewGeneratedGame so that the list, columns and
 * rows are filled.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import java.util.Collections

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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl

class MultiplayerAccuracyLevel46PresenterImpl(usecasesFactory: LevelsUsecaseFactory,
                                              localUserProfileFactory: LocalUserProfileFactory,
                                              mediaRepo: MediaRepository,
                                              cloudUserProfileFactory: CloudUserProfileFactory,
                                              leaderboardFactory: LeaderboardFactory,
                                              executionContext: ExecutionContext,
                                              interstitialAdRepository: InterstitialAdRepository,
                                              analyticsRepository: AnalyticsRepository,
                                              multiplayerGameApiRepository: MultiplayerGameLogicApiRepository,
                                              multiplayerApiObserver: MultiplayerApiObserver):
        MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel46View>(usecasesFactory, localUserProfileFactory, mediaRepo, leaderboardFactory, cloudUserProfileFactory,
                executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameApiRepository, multiplayerApiObserver),
        MultiplayerAccuracyLevel46Presenter {

    /**
     * Cells of the grid; each tag is added twice, so the two cells with equal tags form one pair.
     */
    private val durationList = ArrayList<RPairDouble<String, Float>>()
    private var columns: Int = 0
    private var rows: Int = 0

    /**
     * Must equal the number of distinct tags in durationList, since the game is won when it
     * reaches zero.
     */
    private var remainingPairs:Int = 3
    /**
     * Tag of the single cell selected so far, or null when no cell is waiting for its partner.
     */
    private var lastTagActivated: String? = null

    override fun generateGame() {
        // Cleared first because each round rebuilds the whole grid.
        durationList.clear()

        // Round 1 has three pairs; every other round, including round 3, takes the else branches
        // with six pairs.
        if (round == 1) {
            durationList.add(RPairDouble("1", 0.2f))
            durationList.add(RPairDouble("1", 0.2f))
            durationList.add(RPairDouble("2", 0.32f))
            durationList.add(RPairDouble("2", 0.32f))
            durationList.add(RPairDouble("3", 0.45f))
            durationList.add(RPairDouble("3", 0.45f))
            remainingPairs = 3

            // Six cells over 2 columns gives rows = 6 / 2 = 3.
            columns = 2
        } else {
            if (round == 2) {
                durationList.add(RPairDouble("1", 0.12f))
                durationList.add(RPairDouble("1", 0.12f))
                durationList.add(RPairDouble("2", 0.32f))
                durationList.add(RPairDouble("2", 0.32f))
                durationList.add(RPairDouble("3", 0.45f))
                durationList.add(RPairDouble("3", 0.45f))
                durationList.add(RPairDouble("4", 0.24f))
                durationList.add(RPairDouble("4", 0.24f))
                durationList.add(RPairDouble("5", 0.37f))
                durationList.add(RPairDouble("5", 0.37f))
                durationList.add(RPairDouble("6", 0.07f))
                durationList.add(RPairDouble("6", 0.07f))
                remainingPairs = 6

                // Twelve cells over 3 columns gives rows = 12 / 3 = 4.
                columns = 3
            } else {
                durationList.add(RPairDouble("1", 0.12f))
                durationList.add(RPairDouble("1", 0.12f))
                durationList.add(RPairDouble("2", 0.32f))
                durationList.add(RPairDouble("2", 0.32f))
                durationList.add(RPairDouble("3", 0.45f))
                durationList.add(RPairDouble("3", 0.45f))
                durationList.add(RPairDouble("4", 0.24f))
                durationList.add(RPairDouble("4", 0.24f))
                durationList.add(RPairDouble("5", 0.37f))
                durationList.add(RPairDouble("5", 0.37f))
                durationList.add(RPairDouble("6", 0.07f))
                durationList.add(RPairDouble("6", 0.07f))
                remainingPairs = 6

                columns = 3

            }
        }

        // Shuffling moves pair partners to random positions without changing how many cells each
        // tag has.
        Collections.shuffle(durationList)

        // Integer division, exact here because both list sizes are multiples of their column
        // count.
        rows = durationList.size / columns

        // Drops any selection left over from the previous round.
        lastTagActivated = null
    }

    override fun updateViewGeneratedGame() {

        view.setAskTitle(false)

        view.setValues(durationList, columns, rows)
    }

    override fun onImageClicked(reset:Boolean, tag: String, position: Int) {
        // The click is ignored, with no sound or vibration, unless both the base-class game gate
        // and RClickUtils.allowClick pass.
        if (!isAllowGameClick() || !RClickUtils.allowClick(100))
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // A reset discards the pending selection and unlights every cell without touching
        // remainingPairs.
        if(reset){
            lastTagActivated = null
            view.deActivateAll()
            return
        }

        // First pick of a pair: remember its tag and light its position.
        if(lastTagActivated == null){
            lastTagActivated = tag
            view.activate(position)
        }else if(lastTagActivated == tag){
            // Only tags are compared, so any second click carrying the same tag completes the
            // pair.
            onPairCorrect(tag)
        }else{
            // Wrong partner: light the second cell so both picks show while the wrong animations
            // play, then start over with no selection.
            view.activate(position)

            view.animateWrong(position)
            view.animateWrongActivatedBulbs()

            lastTagActivated = null
        }
    }

    override fun onPairCorrect(tag:String) {
        // Example: round 1 starts at 3, so the third correct pair brings it to 0 and ends the
        // game.
        remainingPairs--
        if(remainingPairs == 0){
            onGameCorrect()
        }else{
            // Disabling goes by tag rather than position, and the selection then resets for the
            // next pair.
            view.disable(tag)
            lastTagActivated = null
            view.deActivateAll()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        // After the base class consumes the hint, the pending selection is cleared before the
        // fifty-fifty is shown, so a half-picked pair does not carry over.
        super.onHelpHintSuccessConsumed()
        lastTagActivated = null
        view.deActivateAll()
        view.setFiftyFifty()
    }

    /**
     * Base-class limits: up to five hints per level and one per round, over three rounds.
     */
    override fun getMaxHintsPerLevel(): Int = 5

    override fun getMaxHintsPerRound(): Int = 1
    override fun getTotalRounds(): Int = 3
}
