/*
 * Runs one round-based level screen: it keeps the round number, the game-over and started flags
 * and the per-round and per-level counts of each power-up, and drives each round through the
 * view's animations. startNextRound animates the layout out, onLayoutAnimatedOut builds the round
 * with generateGame on the execution scheduler, and then either a read-text mini timer runs or the
 * layout animates in, ending in onGameStarted. onGameCorrect either moves to the next round or
 * finishes the level. A finished level is scored into light bulbs, saved, its next level unlocked,
 * the monthly record updated and results published through chained Rx calls. onGameFailed marks
 * game over, offers undo through a snackbar and may show a tutorial or an interstitial ad; the
 * functions at the end map the level screen's callbacks onto these methods.
 */
package net.selvovex.presenters.game.base

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random
import java.util.concurrent.TimeUnit
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdCallback
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.Levels
import net.selvovex.entities.levels.PowerUp
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.View
import net.selvovex.smarter.R

/**
 * Shared presenter for level screens of type T, built on AbstractPresenter. Subclasses override
 * generateGame, the limit getters and the flow hooks. The presenter also serves as the
 * interstitial ad listener between checkInterstitial and onAdClosed.
 */
abstract class BaseLevelPresenterImpl<T : BaseLevelView>(internal val levelsUsecaseFactory: LevelsUsecaseFactory,
                                                         localUserProfileFactory: LocalUserProfileFactory,
                                                         mediaRepository: MediaRepository,
                                                         private val leaderboardFactory: LeaderboardFactory,
                                                         private val cloudUserProfileFactory: CloudUserProfileFactory,
                                                         val executionContext: ExecutionContext,
                                                         private val interstitialAdRepository: InterstitialAdRepository,
                                                         private val analyticsRepository: AnalyticsRepository) : AbstractPresenter<T>(mediaRepository, localUserProfileFactory), BaseLevelPresenter, InterstitialAdCallback {

    private val MIN_CLICK_WAIT_DURATION_MILLIS = 700L

    /**
     * Is attached. When the activity/fragment is attached set to true;
     */
    private var isAttached = false

    /**
     * Is game over.
     */
    @get:JvmName("gameOverValue")
    protected var isGameOver: Boolean = false

    /** The call form of [isGameOver] (net subclasses ask `isGameOver()`). */
    protected fun isGameOver(): Boolean = isGameOver

    /**
     * Is forced disabled save me. When true, on resume the help hint is disabled only while
     * a forced pause is active.
     */
    protected var isForcedDisabledSaveMe = false

    /**
     * Is game started.
     */
    @get:JvmName("gameStartedValue")
    protected var isGameStarted: Boolean = false

    /** The call form of [isGameStarted]. */
    protected fun isGameStarted(): Boolean = isGameStarted

    /**
     * Hints used on current level.
     */
    private var hintsUsedOnCurrentLevel = 0


    /**
     * Hints used on current round.
     */
    protected var hintsUsedOnCurrentRound = 0
        /**
         * Subclasses can read this count, but only this class changes it: startNextRound,
         * onGameRestartingOrReloading, setToFirstRound and onRestartFabClicked zero it, and
         * onHelpHintSuccessConsumed adds one.
         */
        private set


    /**
     * Is 50/50 case. Reset to false on each new round and on restart.
     */
    protected var isFiftyFifty = false

    /**
     * Pass round used on current level.
     */
    private var passRoundUsedOnCurrentLevel = 0

    /**
     * Whether undo is allowed on the first round.
     */

    @set:JvmName("updateCanUndoFirstRound")
    protected var canUndoFirstRound: Boolean = false

    /** Subclasses switch the first-round undo on with this call (the property's setter under its Java name). */
    fun setCanUndoFirstRound(canUndoFirstRound: Boolean) {
        // Writes through the property setter, whose JVM name was changed so that it does not clash
        // with this function's own JVM signature. When true, canUseUndo also allows undo on round
        // 1.
        this.canUndoFirstRound = canUndoFirstRound
    }

    /**
     * stopTime used on current level. Used to count how many time, user has used stopTime / pause time
     * on current level
     */
    protected var stopTimerUsedOnCurrentLevel = 0
        /**
         * Incremented in onHintStopTimerSuccessConsumed and zeroed by setToFirstRound and
         * onRestartFabClicked; with the default getMaxStopPerLevel of 1 the stop-timer help is
         * offered once per level.
         */
        private set

    /**
     * Stop timer used on current round.
     */
    private var stopTimerUsedOnCurrentRound = 0

    /**
     * Undo used on current level.
     */
    private var undoUsedOnCurrentLevel = 0

    /**
     * Is activity destroyed. Set once the activity has been destroyed.
     */
    protected var isDestroyedActivity: Boolean = false
        /**
         * Set only by onDestroyedActivity; nothing in this class clears it again.
         */
        private set

    /**
     * Random instance used to generate the games.
     */
    private var random: Random = Random()

    /**
     * Pause read text game rounds.
     */
    internal var pauseReadTextRounds: Int = 0

    /**
     * Pause read text milliseconds.
     */
    private var pauseReadTextTimerMilliseconds: Long = 4500


    /**
     * Round of game.
     */
    @get:JvmName("roundValue")
    @set:JvmName("roundAssign")
    protected var round: Int = 1

    /** The call form of [round] (net subclasses ask `getRound()`). */
    protected fun getRound(): Int = round

    /** The call form that net subclasses use to move [round]. */
    protected fun setRound(value: Int) { round = value }

    /**
     * Can use Hint only on some games
     */
    protected var canUseHint = true

    /**
     * Reports the same counter as round, which starts at 1 and is moved by increaseTheRound,
     * setToFirstRound and setRound.
     */
    override val currentRound: Int
        get() = round

    /**
     * getTotalRounds() for the presenters that read it as a property.
     */
    val totalRounds: Int
        /**
         * The getter gets its own JVM name because the default getTotalRounds() would clash with
         * the function that it calls.
         */
        @JvmName("totalRoundsValue") get() = getTotalRounds()

    /**
     * Without parentheses, isAllowGameClick resolves to the property below, so this is a
     * delegation and not a recursive call.
     */
    override fun isAllowGameClick(): Boolean = isAllowGameClick

    /**
     * The same check for the screens that read it as a property.
     */
    val isAllowGameClick: Boolean
        /**
         * Renamed for the JVM so that the property's default isAllowGameClick() does not clash
         * with the function above.
         */
        @JvmName("allowGameClickValue") get() {

            // Game clicks are accepted only while a round is live and none of the three view
            // animations is running; during the layout animation between rounds, for example,
            // isLayoutAnimating makes this false.
            val result = (!this.isGameOver
                    && this.isGameStarted
                    && !this.view.isAnimaingGameView()
                    && !this.view.isAnimatingMiniTimer()
                    && !this.view.isLayoutAnimating())

            return result
        }
    ////////////////////////////////////////////////// LIFE-CYCLE //////////////////////////////////////////////////


    override fun is590dp(): Boolean
        = mediaRepository.is590dp()

    override fun is720do(): Boolean
        = mediaRepository.is720do()

    /**
     * Sets the view's bad and medium thresholds for this level, then resets the per-round state
     * and applies the stored animation setting.
     */
    override fun bind(boundView: View) {
        super.bind(boundView)

        // Time-based levels pass their thresholds on padded by 1000 ms; a bad duration of 30000
        // reaches the view as 31000.
        if (Levels.isBasedOnTimestamp(view.levelId)) {
            view.setBadTime(Levels.getBadDurationForLevel(view.levelId).toLong() + 1000)
            view.setMediumTime(Levels.getMediumDurationForLevel(view.levelId).toLong() + 1000)
        } else {
            // Other levels get thresholds that the timer cannot reach, with medium one below bad.
            view.setBadTime(java.lang.Long.MAX_VALUE)
            view.setMediumTime(java.lang.Long.MAX_VALUE - 1)
        }

        // Clears game over, the per-round counters and the fifty-fifty flag, and shows the game
        // view before any round is started.
        onGameRestartingOrReloading()
        overrideAnimations()
    }

    /**
     * The result and any error are both ignored. The subscription is not kept in disposables, so
     * clearing them does not cancel it.
     */
    private fun overrideAnimations() {
        localUserProfileFactory.provideOverrideAnimationsUsecase().execute()
                .subscribe({
                    //no-op
                }, {
                    //no-op
                })
    }

    override fun onPause() {
        super.onPause()

        // The timer is paused only while the game is live; after game over, onGameFailed has
        // already paused it, and the undo snackbar is dismissed instead.
        if (!isGameOver) {
            view.pauseTimer()
        }
        if (isGameOver) {
            view.dismissSnackbar()
        }
    }


    override fun onDestroyedActivity() {
        try {

            // Marking the game over and not started makes isAllowGameClick and the power-up checks
            // refuse further input before the pending subscriptions are dropped.
            isGameOver = true
            isGameStarted = false
            // Drops every subscription held in disposables, including round generation and hint
            // re-enable timers; the subscriptions that are not added to it keep running.
            this.disposables.clear()
            isDestroyedActivity = true
            view.clearAnimations()
        } catch (e: Throwable) {
            // ignored
        }

    }

    /**
     * Set pause read round.
     * Number of rounds that start with a read-text pause
     * @param pauseReadTextRounds
     */
    override fun setPauseReadTextRounds(pauseReadTextRounds: Int) {
        // With a value of 2, rounds 1 and 2 open with the read-text pause; see
        // isPauseReadTextThisRound.
        this.pauseReadTextRounds = pauseReadTextRounds
    }

    /**
     * Set pause read milliseconds.
     * Duration of the read-text pause
     * @param pauseReadTextTimerMilliseconds
     */
    override fun setPauseReadMilliseconds(pauseReadTextTimerMilliseconds: Long) {
        // Used in onLayoutAnimatedOut both as the mini timer's length and, after integer division
        // by 1000, as whole seconds of main-timer pause; the default 4500 gives a 4 second pause.
        this.pauseReadTextTimerMilliseconds = pauseReadTextTimerMilliseconds
    }


    /**
     * On detach.
     */

    final override fun onDetach() {
        // onDetach and onAttach are final so that the flag is set whatever a subclass does;
        // subclasses hook in through onActivityDetached and onActivityAttached instead.
        isAttached = false
        onActivityDetached()
    }

    /**
     * On attach.
     */
    final override fun onAttach() {
        isAttached = true
        onActivityAttached()
    }

    /**
     * Empty by default; called right after isAttached becomes true.
     */
    open fun onActivityAttached() {

    }

    /**
     * Empty by default; called right after isAttached becomes false.
     */
    open fun onActivityDetached() {

    }


    ////////////////////////////////////////////////// UTILS //////////////////////////////////////////////////

    /**
     * Rand int.
     *
     * @param min the min
     * @param max the max
     * @return the int
     */
    fun randInt(min: Int, max: Int): Int {
        // Returns a value in min..max inclusive. nextInt(max - min + 1) yields 0..max-min and
        // adding min shifts it, so min 3 and max 5 return 3, 4 or 5. A max of 0 returns 0 without
        // drawing, whatever min is.
        if (max == 0) {
            return 0
        }
        // If max - min + 1 is not positive, Random.nextInt throws IllegalArgumentException.
        return random.nextInt(max - min + 1) + min
    }

    /**
     * Rand int.
     *
     * @param max the max
     * @return the int
     */
    fun randInt(max: Int): Int {
        // Returns 0..max-1. A max of 0 returns 0 instead of reaching nextInt(0), which would
        // throw; a negative max still throws.
        if (max == 0) {
            return 0
        }
        return random.nextInt(max)
    }

    /**
     * Rand boolean.
     *
     * @return the boolean
     */
    fun randBool(): Boolean {
        return random.nextBoolean()
    }

    ////////////////////////////////////////////////// PRIVATE ROUNDS //////////////////////////////////////////////////


    /**
     * Resets the per-round state when the game restarts or reloads.
     */
    open fun onGameRestartingOrReloading() {
        // The round number and the per-level counters stay as they are; setToFirstRound resets
        // those.
        isGameOver = false
        hintsUsedOnCurrentRound = 0
        stopTimerUsedOnCurrentRound = 0
        isFiftyFifty = false
        view.showGameView()
    }

    /**
     * Marks the game as started and shows the game view.
     */
    open fun onGameStarted() {
        // Reached from onLayoutAnimatedIn once a round's layout has animated in; from here
        // isAllowGameClick can become true.
        isGameStarted = true
        isGameOver = false
        view.showGameView()
    }

    override fun onLayoutAnimatedIn() {
        onGameStarted()
    }



    ////////////////////////////////////////////////// OVERRIDABLE GAME SETTINGS //////////////////////////////////////////////////
    /**
     * Gets failed text.
     *
     * @return the failed text
     */
    open fun getFailedText(): String {
        // By default the failure message comes from the view; onGameFailed passes whatever this
        // returns to showFailedView.
        return view.failedText
    }


    /**
     * Gets max hints per level.
     *
     * @return the max hints per level
     */
    open fun getMaxHintsPerLevel(): Int {
        // The default allows as many hints in the level as there are rounds: 10 rounds allow 10
        // hints in total, and getMaxHintsPerRound still caps any single round.
        return totalRounds
    }


    /**
     * Gets max hints per round.
     *
     * @return the max hints per round
     */
    open fun getMaxHintsPerRound(): Int {
        // Caps hints within one round in canUseHelpHints; the count is zeroed on every
        // startNextRound.
        return 2
    }


    /**
     * Gets max stop hints per level.
     *
     * @return the max stop hints per level
     */
    open fun getMaxStopPerLevel(): Int {
        // Per-level cap on the stop-timer help, checked in canUseHelpStopTimer.
        return 1
    }

    /**
     * Gets max stop per round.
     *
     * @return the max stop per round
     */
    open fun getMaxStopPerRound(): Int {
        return 1
    }

    /**
     * Gets max undo per level.
     *
     * @return the max undo per level
     */
    open fun getMaxUndoPerLevel(): Int {
        // Per-level cap on undo, checked in canUseUndo and therefore also in canUseSaveMe.
        return 100
    }

    /**
     * Gets max pass round per level.
     *
     * @return the max pass round per level
     */
    open fun getMaxPassRoundPerLevel(): Int {
        // Compared with passRoundUsedOnCurrentLevel, which counts only the rounds passed before
        // the last one.
        return 100
    }

    /**
     * Gets the accuracy of the finished level; -1 when the level is not accuracy based.
     *
     * @return the accuracy
     */
    open fun getAccuracy(): Double {
        // updateLevelProgressData scores levels that are not time-based from this value, so with
        // the default the rounded -1.0 is what gets compared against the bulb thresholds there.
        return -1.0
    }


    ///////////////////////// OTHERS ///////////////////////////////////

    override fun isFirstRound(): Boolean {
        // round starts at 1, so this holds until the first increaseTheRound.
        return round == 1
    }

    override fun isPauseReadTextThisRound(): Boolean {
        // True for rounds 1 through pauseReadTextRounds; with the default of 0, no round pauses.
        return pauseReadTextRounds >= round
    }


    /**
     * Increase the round..
     */
    fun increaseTheRound() {
        // Increments first, so the refreshed label shows the new round number.
        round++
        updateRoundText()
    }


    /**
     * Update all round text.
     */
    fun updateRoundText() {
        // Shows the round as round out of totalRounds, for example 3 of 10.
        view.updateRoundText(round, totalRounds)
    }

    /**
     * Set round to 1
     */
    fun setToFirstRound() {
        // Resets the round to 1 and the hint, stop-timer and undo counters.
        // passRoundUsedOnCurrentLevel and isFiftyFifty are left alone; onRestartFabClicked clears
        // the pass-round count itself.
        round = 1
        hintsUsedOnCurrentLevel = 0
        hintsUsedOnCurrentRound = 0
        stopTimerUsedOnCurrentLevel = 0
        stopTimerUsedOnCurrentRound = 0
        undoUsedOnCurrentLevel = 0
        updateRoundText()
    }

    /**
     * isLastRound() for the presenters that read it as a property.
     */
    val isLastRound: Boolean
        /**
         * The getter gets its own JVM name so that it does not clash with the isLastRound()
         * function below.
         */
        @JvmName("lastRoundValue") get() = isLastRound()

    /**
     * Is last round boolean.
     *
     * @return the boolean
     */
    fun isLastRound(): Boolean {
        // Uses >= rather than ==, so a round number beyond totalRounds still counts as the last.
        return round >= totalRounds
    }

    /**
     * Is game round even boolean.
     *
     * @return the boolean
     */
    fun isEvenRound(): Boolean {
        // Round 1 is odd, so the first even round is 2.
        return round % 2 == 0
    }

    override fun onViewCreatedSuccessfully() {

        // After game over, a recreated view gets neither a new round nor a running timer.
        if (isGameOver) {
            return
        }

        // A fresh view with no round started and no mini timer animating in shows the round label,
        // starts the first round's layout cycle and starts the timer. In every other case a round
        // is already under way and only the timer restarts.
        if (!isGameStarted && !view.isAnimatingInMiniTimer()) {
            updateRoundText()
            startNextRound()
            view.startTimer()
        } else {
            view.startTimer()
        }
    }


    /**
     * After an interstitial closes, the level screen is restored and the listener is cleared so
     * that later ad events stop reaching this presenter; checkInterstitial sets it again before
     * the next ad.
     */
    override fun onAdClosed() {
        view.setLevelFragment()
        interstitialAdRepository.setAdListener(null)
    }

    override fun onAdOpened() {
    }


    ///////////////////////// LEVEL MANAGE ///////////////////////////////////

    /**
     * On level passed successfully.
     */
    open fun onSuccessfullyPassedLevel() {
        // The loading indicator stays until the save chain reaches hideLoading. A dailyId of 0
        // keys the progress by levelId; any other value keys it by dailyId.
        view.showLoading()

        if (view.dailyId == 0) {
            onSuccessfullyPassedLevelPass2(view.levelId)
        } else {
            onSuccessfullyPassedLevelPass2(view.dailyId)
        }

    }

    /**
     * On successfully passed level pass 2
     * @param levelId
     */
    private fun onSuccessfullyPassedLevelPass2(levelId: Int) {

        // The three callbacks handle a found record, an error and completion without a value. Both
        // a null record and an empty completion fall back to a fresh empty record for the id, so a
        // first play is still saved.
        levelsUsecaseFactory.provideGetLevelUsecase(levelId).execute()
                .subscribe(
                        { levelProgressData ->
                            if (levelProgressData == null) {
                                updateLevelProgressData(Levels.provideEmptyLevelProgressData(levelId))
                            } else {
                                // A stored categoryId of 0 is filled in from Levels before
                                // scoring, since the next-level lookup and the upload rules below
                                // depend on the category.
                                if (levelProgressData.categoryId == 0) {
                                    levelProgressData.categoryId = Levels.getCategoryOfLevelId(levelId)
                                }
                                updateLevelProgressData(levelProgressData)
                            }
                        },
                        { throwable ->
                            view.handleError(throwable)
                        },
                        { updateLevelProgressData(Levels.provideEmptyLevelProgressData(levelId)) }
                )
    }

    /**
     * Update level progress data.
     *
     * @param previousProgressData
     */

    fun updateLevelProgressData(previousProgressData: LevelProgressData) {

        // Works on a duplicate of the loaded record; countPlayed goes up by one on every finished
        // play.
        val newProgressData = previousProgressData!!.duplicate()

        newProgressData.countPlayed++

        val levelId = view.levelId
        // finalMinutes holds view.currentMilliseconds; it is stored as bestTime and passed on as
        // the final milliseconds.
        var finalMinutes = view.currentMilliseconds
        var accuracy = getAccuracy()
        // The bulbs earned by this play, from 1 to 3, are set by one of the four branches below.
        var lightBulbs = 0

        val isTimeBased = Levels.isBasedOnTimestamp(levelId)

        if (isTimeBased) {
            // Where isBiggerWinning is true, a time under the bad duration earns 1 bulb, under the
            // medium duration 2, and anything else 3. With bad 20000 and medium 40000, a 30000 ms
            // run earns 2. The stored best is replaced when it is 0 (never set) or smaller.
            if (Levels.isBiggerWinning(levelId)) {
                lightBulbs = if (finalMinutes < Levels.getBadDurationForLevel(levelId)) {
                    1
                } else if (finalMinutes < Levels.getMediumDurationForLevel(levelId)) {
                    2
                } else {
                    3
                }
                if (newProgressData.bestTime == 0L || newProgressData.bestTime < finalMinutes) {
                    newProgressData.bestTime = finalMinutes
                    newProgressData.lightBulbs = lightBulbs
                    newProgressData.shouldUpload = true
                }
            } else {
                // Otherwise the thresholds are inclusive upper limits. With medium 30000 and bad
                // 60000, a 30000 ms run earns 3, a 45000 ms run 2 and a 70000 ms run 1. The best
                // is replaced when unset or strictly slower.
                lightBulbs = if (finalMinutes <= Levels.getMediumDurationForLevel(levelId)) {
                    3
                } else if (finalMinutes <= Levels.getBadDurationForLevel(levelId)) {
                    2
                } else {
                    1
                }
                if (newProgressData.bestTime == 0L || newProgressData.bestTime > finalMinutes) {
                    newProgressData.bestTime = finalMinutes
                    newProgressData.lightBulbs = lightBulbs
                    newProgressData.shouldUpload = true
                }
            }
        } else {
            // Accuracy is rounded half-up to two places before any comparison, so 87.456 becomes
            // 87.46. BigDecimal(Double) throws NumberFormatException for NaN or infinity.
            accuracy = BigDecimal(accuracy).setScale(2, RoundingMode.HALF_UP).toDouble()

            // The duration getters act as accuracy thresholds here: at least medium earns 3, at
            // least bad 2, else 1. The record is replaced when no accuracy is stored (-1.0) or the
            // new one is equal or higher, and bestTime is overwritten along with it.
            if (Levels.isBiggerWinning(levelId)) {
                lightBulbs = if (accuracy >= Levels.getMediumDurationForLevel(levelId)) {
                    3
                } else if (accuracy >= Levels.getBadDurationForLevel(levelId)) {
                    2
                } else {
                    1
                }
                if (newProgressData.bestAccuracy == -1.0 || newProgressData.bestAccuracy <= accuracy) {
                    newProgressData.bestTime = finalMinutes
                    newProgressData.bestAccuracy = accuracy
                    newProgressData.lightBulbs = lightBulbs
                    newProgressData.shouldUpload = true
                }
            } else {
                // In this branch a lower value earns more: under medium earns 3, under bad 2, else
                // 1. The record is replaced only when unset or strictly beaten.
                lightBulbs = if (accuracy < Levels.getMediumDurationForLevel(levelId)) {
                    3
                } else if (accuracy < Levels.getBadDurationForLevel(levelId)) {
                    2
                } else {
                    1
                }
                if (newProgressData.bestAccuracy == -1.0 || newProgressData.bestAccuracy > accuracy) {
                    newProgressData.bestTime = view.currentMilliseconds
                    newProgressData.bestAccuracy = accuracy
                    newProgressData.lightBulbs = lightBulbs
                    newProgressData.shouldUpload = true
                }
            }
        }


        // A finished level is always stored as unlocked.
        newProgressData.unlocked = true

        // Daily plays and category 11 are never flagged for upload, whatever the branches above
        // set.
        if (view.dailyId != 0) {
            newProgressData.shouldUpload = false
        }

        if (newProgressData.categoryId == 11) {

            newProgressData.shouldUpload = false
        }

        // Stored bulbs never drop. A stored 3 stays 3 after a 1-bulb run, while a stored 1 rises
        // to 2 even when the time or accuracy record was not beaten.
        if (newProgressData.lightBulbs < lightBulbs) {
            newProgressData.lightBulbs = lightBulbs
        }


        // The next level is looked up only after this save completes. With no next level (id 0),
        // the bulbs are added and the success screen is shown here; otherwise
        // updateLevelProgressDataPass2 unlocks the next level and then does the same.
        levelsUsecaseFactory.provideAddLevelProgressDataUsecase(newProgressData).execute()
                .subscribe(
                        {
                            val nextLevelId = Levels.getNextLevel(newProgressData.categoryId, newProgressData.levelId)


                            // Also unlocks the level that follows this one in the list Levels keys
                            // as 12, apart from the next level in this level's own category.
                            unlockNextLevelIfPlayedFromAllLevels(newProgressData.levelId)

                            if (nextLevelId == 0) {

                                // The profile receives this play's bulbs, not the difference from
                                // the stored best, so each replay adds bulbs again.
                                localUserProfileFactory.provideAddLightBulbsUsecase(lightBulbs).execute()
                                        .subscribe({
                                            view.hideLoading()

                                            view.setSuccessLevel(newProgressData, finalMinutes, accuracy, lightBulbs)
                                            publishToLeaderboard(newProgressData)

                                        }, { throwable -> view.handleError(throwable) })
                            } else {
                                // A missing next-level record, whether null or an empty
                                // completion, is replaced by an empty one, so the unlock is still
                                // written.
                                levelsUsecaseFactory.provideGetLevelUsecase(nextLevelId).execute()
                                        .subscribe(
                                                { oldProgressData: LevelProgressData? ->
                                                    updateLevelProgressDataPass2(
                                                            oldProgressData?: Levels.provideEmptyLevelProgressData(nextLevelId),
                                                            newProgressData, lightBulbs, finalMinutes, accuracy)

                                                }, { throwable -> view!!.handleError(throwable) },
                                                {
                                                    updateLevelProgressDataPass2(
                                                            Levels.provideEmptyLevelProgressData(nextLevelId),
                                                            newProgressData, lightBulbs, finalMinutes, accuracy)
                                                }
                                        )
                            }
                        },
                        { throwable -> view.handleError(throwable) }
                )

        // Runs at once, not after the save. For non-daily plays, a copy holding this play's own
        // time, accuracy and bulbs goes to the monthly record, whether or not the all-time best
        // was beaten.
        if (!view.isDaily()) {
            val thisMonthProgressData = newProgressData.duplicate()
            thisMonthProgressData.bestTime = finalMinutes
            thisMonthProgressData.bestAccuracy = accuracy
            thisMonthProgressData.lightBulbs = lightBulbs
            updateThisMonth(thisMonthProgressData)
        }

        // Analytics receives this play's bulbs before any of the saves above have finished.
        pushLevelUpAnalytics(levelId, lightBulbs)

    }

    /**
     * Unlock next level if played from all levels
     */
    private fun unlockNextLevelIfPlayedFromAllLevels(levelId: Int) {

        // Daily plays never unlock anything through this path.
        if (view.isDaily()) return

        // A result of 0 or less means nothing follows, and nothing is read or written.
        val nextLevelId = Levels.getNextLevel(12, levelId)

        if (nextLevelId > 0) {

            levelsUsecaseFactory.provideGetLevelUsecase(nextLevelId).execute()
                    .subscribe(
                            { oldProgressData: LevelProgressData? ->

                                val data = oldProgressData ?:
                                        Levels.provideEmptyLevelProgressData(nextLevelId)

                                // An already unlocked level keeps its upload flag, while a newly
                                // unlocked one is flagged. The record is saved either way, and
                                // every outcome, errors included, is ignored.
                                if (!data.unlocked) {
                                    data.unlocked = true
                                    data.shouldUpload = true
                                }

                                levelsUsecaseFactory.provideAddLevelProgressDataUsecase(data).execute()
                                        .subscribe( {
                                            //Do nothing
                                        }, {
                                            //Do nothing
                                        })
                            }, {
                                //Do nothing
                            },
                            {
                                //Do nothing
                            }
                    )
        }
    }

    /**
     * Update this month.
     * Stores this month's result when it beats the stored one, or when none is stored yet.
     * @param thisMonthProgress the new progress data this month
     */
    private fun updateThisMonth(thisMonthProgress: LevelProgressData) {

        // The callbacks handle a found record, an error and no record. A found time-based record
        // is replaced only by a strictly faster time, and any other only by strictly higher
        // accuracy. With no record, this one is always added, and each successful add is then
        // published.
        levelsUsecaseFactory.provideGetThisMonthLevelUsecase(thisMonthProgress.levelId).execute()
                .subscribe(
                        { oldLeaderboardThisMonth ->
                            val mustAddThisMonth: Boolean

                            if (Levels.isBasedOnTimestamp(oldLeaderboardThisMonth.levelId)) {
                                mustAddThisMonth = thisMonthProgress.bestTime < oldLeaderboardThisMonth.bestTime
                            } else {
                                mustAddThisMonth = thisMonthProgress.bestAccuracy > oldLeaderboardThisMonth.bestAccuracy
                            }

                            if (mustAddThisMonth) {
                                levelsUsecaseFactory.provideAddThisMonthLevelUsecase(thisMonthProgress).execute()
                                        .subscribe(
                                                { publishThisMonthToLeaderboard(thisMonthProgress) },
                                                { }
                                        )
                            }
                        },
                        { },
                        {
                            levelsUsecaseFactory.provideAddThisMonthLevelUsecase(thisMonthProgress).execute()
                                    .subscribe(
                                            { publishThisMonthToLeaderboard(thisMonthProgress) },
                                            { }
                                    )
                        }
                )
    }

    /**
     * Update level progress data.
     * Pass 2
     * @param oldLevelProgressData the progress data of the next level
     * @param newProgressData      the new progress data
     * @param lightBulbs           the light bulbs won
     * @param finalMilliseconds    the final milliseconds
     * @param finalAccuracy        the final accuracy
     */
    private fun updateLevelProgressDataPass2(oldLevelProgressData: LevelProgressData, newProgressData: LevelProgressData, lightBulbs: Int, finalMilliseconds: Long, finalAccuracy: Double) {

        // A locked next level is unlocked and flagged for upload; a daily play, or category 11 on
        // either record, clears that flag again.
        if (!oldLevelProgressData.unlocked) {
            oldLevelProgressData.unlocked = true
            oldLevelProgressData.shouldUpload = true
        }

        if (view.isDaily()) {
            oldLevelProgressData.shouldUpload = false
        }
        if (oldLevelProgressData.categoryId == 11 || newProgressData.categoryId == 11) {
            oldLevelProgressData.shouldUpload = false
        }


        // The steps run in order: save the next level, add the bulbs, hide loading and show
        // success, then publish. An error at either step goes to handleError and the success
        // screen is not shown.
        levelsUsecaseFactory.provideAddLevelProgressDataUsecase(oldLevelProgressData).execute()
                .subscribe(
                        {
                            localUserProfileFactory.provideAddLightBulbsUsecase(lightBulbs).execute()
                                    .subscribe({
                                        view.hideLoading()
                                        view.setSuccessLevel(newProgressData, finalMilliseconds, finalAccuracy, lightBulbs)
                                        publishToLeaderboard(newProgressData)

                                    }, { throwable -> view.handleError(throwable) })

                        }, { throwable -> view.handleError(throwable) })
    }

    /**
     * Publishes this month's result to the leaderboard when logged in and online.
     */
    private fun publishThisMonthToLeaderboard(thisMonthProgress: LevelProgressData) {

        // Both checks are Singles zipped into one boolean, so publishing needs both to be true.
        // The checks run on the execution scheduler and the callback on the post-execution
        // scheduler.
        val isLoggedIn = leaderboardFactory.provideIsLoggedInUsecase().execute()
        val isNetwork = localUserProfileFactory.provideGetIsNetworkAvailableUsecase().execute()

        Single.zip(
                isLoggedIn, isNetwork,
                BiFunction<Boolean, Boolean, Boolean> { isLoggedIn1, isNetworkAvailable -> isLoggedIn1 && isNetworkAvailable }
        )
                .subscribeOn(executionContext.getExecutionScheduler())
                .observeOn(executionContext.getPostExecutionScheduler())
                .subscribe(
                        { isSuccess ->
                            if (isSuccess) {

                                // The three string fields are left empty here; the entry carries
                                // the category, the level, this play's time and accuracy, and
                                // Levels.thisMonth.
                                val leaderboardThisMonth = LeaderboardThisMonth("", "", "", thisMonthProgress.categoryId,
                                        thisMonthProgress.levelId, thisMonthProgress.bestTime,
                                        thisMonthProgress.bestAccuracy, Levels.thisMonth)

                                leaderboardFactory.provideUpdateLeaderboardThisMonthUsecase(leaderboardThisMonth)
                                        .execute().subscribe(
                                        {
                                            // The level's monthly entry is marked uploaded only
                                            // after the leaderboard accepts it; failures at either
                                            // step are ignored and leave it unmarked.
                                            levelsUsecaseFactory.provideUpdateUploadedThisMonthUsecase(thisMonthProgress.levelId).execute()
                                                    .subscribe(
                                                            { /*no-op*/ },
                                                            { }
                                                    )
                                        },
                                        { }
                                )
                            }
                        },
                        { }
                )
    }

    /**
     * Publishes the level progress to the leaderboard.
     */
    protected fun publishToLeaderboard(newLevelProgressData: LevelProgressData) {

        // Records that are not flagged for upload skip the leaderboard; only the profile's total
        // bulbs are pushed to the cloud profile, and any failure there is ignored.
        if (!newLevelProgressData.shouldUpload) { //When the level is not uploaded, only the cloud light bulbs are updated

            localUserProfileFactory.provideGetLightBulbsUsecase().execute()
                    .subscribe(
                            { sumLightbulbs: Long ->
                                cloudUserProfileFactory.provideUpdateLightbulbsUsecase(sumLightbulbs).execute()
                                        .subscribe(
                                                { /* updated */ },
                                                { /* no-op */ }
                                        )

                            },
                            { /* no-op */ }
                    )
            return
        }

        // Uses the same logged-in and network gate as the monthly publish.
        val isLoggedIn = leaderboardFactory.provideIsLoggedInUsecase().execute()
        val isNetwork = localUserProfileFactory.provideGetIsNetworkAvailableUsecase().execute()
        Single.zip(isLoggedIn, isNetwork,
                BiFunction<Boolean, Boolean, Boolean> { isLoggedIn1, isNetworkAvailable -> isLoggedIn1 && isNetworkAvailable }
        )
                .subscribeOn(executionContext.getExecutionScheduler())
                .observeOn(executionContext.getPostExecutionScheduler())
                .subscribe(
                        { isSuccess ->

                            if (isSuccess) {


                                // Pairs the triple of sums from the levels store with the
                                // profile's bulb total, so both are read before any upload starts.
                                val allsumLighbulbsAndLightbulbs = Single.zip(
                                        levelsUsecaseFactory.provideGetAllSumLightBulbsUsecase().execute(),
                                        localUserProfileFactory.provideGetLightBulbsUsecase().execute(),
                                        BiFunction<RPairTriple<Int, Int, Int>, Long, RPairDouble<RPairTriple<Int, Int, Int>, Long>> { t1: RPairTriple<Int, Int, Int>, t2: Long -> RPairDouble(t1, t2) }
                                )
                                        .subscribeOn(executionContext!!.getExecutionScheduler())
                                        .observeOn(executionContext!!.getPostExecutionScheduler())

                                // The uploads run one after another through andThen: leaderboard
                                // score, cloud level, cloud bulb total, then marking the level
                                // uploaded locally. A failure stops the chain, and the later steps
                                // do not run.
                                allsumLighbulbsAndLightbulbs.subscribe(
                                        { pair: RPairDouble<RPairTriple<Int, Int, Int>, Long> ->

                                            leaderboardFactory.provideUpdateLeaderboardScoreUsecase(newLevelProgressData).execute()
                                                    .andThen(cloudUserProfileFactory.provideUpdateCloudLevelUsecase(newLevelProgressData).execute())
                                                    .andThen(cloudUserProfileFactory.provideUpdateLightbulbsUsecase(pair.second).execute())
                                                    .andThen(levelsUsecaseFactory.provideUpdateUploadedLevelUsecase(newLevelProgressData.levelId).execute())
                                                    .subscribe(
                                                            {
                                                                println("Android: publishToLeaderboard success")

                                                                // The bulb leaderboard is updated only when the
                                                                // first sum is positive and differs from the last
                                                                // one stored. A stored 40 and a new 42 upload, while
                                                                // a repeated 42 does not; the new value is stored as
                                                                // the last one only after the upload succeeds.
                                                                localUserProfileFactory.provideGetLastGreenBulbsUsecase().execute()
                                                                        .subscribe(
                                                                                { lastSumAlllGreenBulbs: Int ->
                                                                                    if (pair.first.first > 0 && pair.first.first != lastSumAlllGreenBulbs) {

                                                                                        leaderboardFactory.provideUpdateLeaderboardBulbsUsecase(pair.first.first, pair.first.second, pair.first.third).execute()
                                                                                                .andThen(localUserProfileFactory.provideUpdateLastGreenBulbsUsecase(pair.first.first).execute())
                                                                                                .subscribe({
                                                                                                    println("Android: Success Uploaded")
                                                                                                }, { println("Android: publishToLeaderboard fail 5") })
                                                                                    }
                                                                                },
                                                                                { println("Android: publishToLeaderboard fail 4") }
                                                                        )

                                                            },
                                                            { println("Android: publishToLeaderboard fail 3") }
                                                    )
                                        },
                                        { println("Android: publishToLeaderboard fail 2") }
                                )
                            }
                        },
                        { println("Android: publishToLeaderboard fail 1") }
                )
    }


    ///////////////////////// POWER-UPS ///////////////////////////////////

    /**
     * Can use save me.
     *
     * @return the boolean
     */
    open fun canUseSaveMe(): Boolean {
        // Save me is offered under exactly the conditions that allow undo.
        return canUseUndo()
    }

    /**
     * Can use hints.
     *
     * @return the boolean
     */
    open fun canUseHelpHints(): Boolean {
        // The hint limits apply per round and per level. With the defaults and 5 rounds, two hints
        // in the current round block a third, even though the level total of 2 is under 5.
        return (!isGameOver
                && hintsUsedOnCurrentRound < getMaxHintsPerRound()
                && hintsUsedOnCurrentLevel < getMaxHintsPerLevel())
    }

    /**
     * Can use stop timer.
     *
     * @return the boolean
     */
    open fun canUseHelpStopTimer(): Boolean {

        // Refused during a forced pause, after game over, or once the per-round or per-level count
        // is reached; with the defaults of 1 and 1, that is one stop per level.
        val result = (!view.isForcedPauseForSeconds()
                && !isGameOver
                && stopTimerUsedOnCurrentRound < getMaxStopPerRound()
                && stopTimerUsedOnCurrentLevel < getMaxStopPerLevel())

        return result
    }

    /**
     * Can use undo.
     *
     * @return the boolean
     */
    open fun canUseUndo(): Boolean {
        // Undo applies only to a failed game. It needs game over, a round past the first unless
        // canUndoFirstRound is set, and fewer undos than the level cap.
        return isGameOver && (canUndoFirstRound || round != 1) && undoUsedOnCurrentLevel < getMaxUndoPerLevel()
    }

    /**
     * Can use pass round.
     *
     * @return the boolean
     */
    open fun canUseHelpPassRound(): Boolean {
        // The counter grows only when a round before the last is passed; see
        // onHintPassRoundSuccessConsumed.
        return passRoundUsedOnCurrentLevel < getMaxPassRoundPerLevel()
    }

    /**
     * Can use pass level.
     *
     * @return the boolean
     */
    open fun canUseHelpPassLevel(): Boolean {
        // Offered only for non-daily, time-based levels, since onHintPassLevelSuccessConsumed sets
        // the timer from the level's medium duration.
        return !view.isDaily() && Levels.isBasedOnTimestamp(view.levelId)
    }


    override fun onSaveMeClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // The picker offers save me, pass round and pass level here; hints and stop timer are
        // passed as false.
        this.view.setUsePowerUp(view.levelId, canUseSaveMe(), false, false, canUseHelpPassRound(), canUseHelpPassLevel())
    }


    override fun onUndoLastActionClicked() {
        // Throttled by RClickUtils with a 500 ms window and refused while paused. The undo count
        // goes up before payment, so a payment that fails still counts.
        if (!RClickUtils.allowClick(500L) || paused) return

        undoUsedOnCurrentLevel++
        vibrateClickIfNeeded()
        playClickIfNeeded()


        // Takes the save-me price from the profile's bulbs; the Boolean reports whether there were
        // enough. On success the game resumes and the click throttle is released. Otherwise the
        // not-enough-bulbs screen receives the current availability of each help.
        disposables.add(localUserProfileFactory.provideTakeLightBulbsUsecase(PowerUp.getPowerUpSpend(PowerUp.SAVE_ME).toInt()).execute()
                .subscribe(
                        { success: Boolean? ->
                            if (success!!) {
                                onSaveMeSuccessConsumed()
                                RClickUtils.allowClick()
                            } else {
                                view.setNotEnoughBulbsFragment(view.levelId, canUseSaveMe(), PowerUp.SAVE_ME, canUseHelpHints(), canUseHelpStopTimer(), canUseHelpPassRound(), canUseHelpPassLevel())
                            }
                        },
                        { throwable -> view.handleError(throwable) }
                )
        )
    }

    final override fun onHelpHintsClicked() {

        // Ignored after game over; otherwise the picker receives the current availability of every
        // help, and the press is logged.
        if (this.isGameOver) {
            return
        }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        this.view.setUsePowerUp(view.levelId, canUseSaveMe(), canUseHelpHints(), canUseHelpStopTimer(), canUseHelpPassRound(), canUseHelpPassLevel())

        pushHintPressedAnalytics(view.levelId)

    }


    override fun onPauseClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()


        // The timer is paused before the pause screen receives the elapsed milliseconds.
        view.pauseTimer()
        view.setPauseFragment(view.currentMilliseconds)
    }

    /**
     * Back during a level opens the pause screen, as the pause button does; the press is consumed.
     */
    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as consumed.
        onPauseClicked()
        return true
    }

    override fun onRestartFabClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // The order matters. onGameRestartingOrReloading clears game over, setToFirstRound resets
        // round 1 and its counters, and with isGameStarted false, startNextRound begins the
        // layout-out cycle that generates round 1.
        view.resetTimer()
        view.resetViewsToInitial()
        onGameRestartingOrReloading()
        setToFirstRound()
        isGameStarted = false
        startNextRound()
        view.startTimer()

        // The counters are cleared again after the restart, and the pass-round count is cleared
        // only here.
        hintsUsedOnCurrentRound = 0
        hintsUsedOnCurrentLevel = 0
        stopTimerUsedOnCurrentRound = 0
        stopTimerUsedOnCurrentLevel = 0
        passRoundUsedOnCurrentLevel = 0
    }


    override fun onResume() {
        super.onResume()

        // Releases the click throttle, which may have been held since an undo press.
        RClickUtils.allowClick()

        // A failed game that can still undo gets its snackbar back. Otherwise the help hint is
        // disabled for 1 second, or, when isForcedDisabledSaveMe is set, for 3 seconds and only
        // while a forced pause is running.
        if (canUseUndo()) {
            showSnakeBar()
        } else  {

            if (!isForcedDisabledSaveMe) {
                disableUseHelpHint(1)
            } else if (view.isForcedPauseForSeconds()) {
                disableUseHelpHint(3)
            }
        }
    }


    /**
     * Disables the help hint and enables it again after the given duration.
     * @param duration the duration in seconds
     */
    fun disableUseHelpHint(duration: Int) {

        println("disableHelpHintFor: $duration")

        view.disableUseHelpHint()

        // The re-enable runs on the post-execution scheduler. It is held in disposables, so a
        // clear before it fires, as in onMiniTimerStart, leaves the hint disabled until something
        // else enables it.
        disposables.add(Completable.timer(duration.toLong(), TimeUnit.SECONDS, executionContext.getPostExecutionScheduler())
                .subscribe({ view.enableUseHelpHint() })
        )
    }

    open fun onGameFailed() {

        // The order matters. Pending subscriptions, such as re-enable timers and a round being
        // generated, are dropped before the hint is enabled and the failure shown, and isGameOver
        // is set before showSnakeBar because canUseUndo requires it.
        view.pauseTimer()

        vibrateFailedIfNeeded()
        playWrongIfNeeded()
        RClickUtils.allowClick()
        this.disposables.clear()
        view.enableUseHelpHint()
        view.showFailedView(getFailedText())
        isGameOver = true
        showSnakeBar()

        // Either the restart tutorial or the ad check follows; never both.
        checkTutorialFailed()
        pushLevelFailedAnalytics(view.levelId)
    }

    /**
     * Check tutorial failed.
     * Shows the restart tutorial if needed, otherwise checks the interstitial ad
     */
    private fun checkTutorialFailed() {

        // An error in the tutorial check falls back to the ad check.
        disposables.add(localUserProfileFactory.provideShouldShowTutorialRestartHintUsecase().execute()
                .subscribe({ shouldShow ->

                    if (shouldShow) {
                        view?.showFailedTutorial()
                    } else {
                        checkInterstitial()
                    }
                }, {
                    checkInterstitial()
                })
        )
    }

    override fun onTutorialFailedClosed() {
        // The update result is ignored either way.
        disposables.add(localUserProfileFactory.provideUpdateShouldShowTutorialRestartHintUsecase().execute()
                .subscribe({
                    //no-op
                }, {
                    //no-op
                })
        )
    }

    /**
     * Need to show interstitial ad.
     */
    private fun checkInterstitial() {

            // The ad steps are skipped when the profile flag is true. Otherwise this presenter
            // becomes the ad listener and the repository counts one action. If an ad is due it is
            // shown after a delay, and if not, a consent dialog may be shown instead.
            disposables.add(localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute()
                    .subscribe(
                            { is2BillionEnabled ->
                                if (!is2BillionEnabled) {

                                    interstitialAdRepository.setAdListener(this)
                                    interstitialAdRepository.newAction()

                                    if (interstitialAdRepository.shouldShowAd()) {

                                        // The 400 ms delay is not held in disposables, so clearing
                                        // them does not cancel it; the paused check at the end
                                        // keeps the ad from opening over a paused screen.
                                        Completable.timer(400, TimeUnit.MILLISECONDS)
                                                .subscribeOn(executionContext.getExecutionScheduler())
                                                .observeOn(executionContext.getPostExecutionScheduler())
                                                .subscribe({
                                                    //success
                                                    if (!paused) {
                                                        interstitialAdRepository.showAd(view.getActivityView())
                                                    }

                                                }, {
                                                    //error
                                                    //no-op
                                                })

                                    } else if (interstitialAdRepository.shouldShowConsentDialog()) {
                                        interstitialAdRepository.showAdConsentDialog(view.getActivityView())
                                    }
                                }
                            },
                            { throwable -> view.handleError(throwable) }
                    )
            )
    }

    /**
     * Show snake bar.
     */
    fun showSnakeBar() {

        // Nothing is shown unless undo is possible; the snackbar shows the current bulb total and
        // the save-me price.
        if (!canUseUndo()) return

        disposables.add(localUserProfileFactory.provideGetLightBulbsUsecase().execute()
                .subscribe(
                        { sumLightbulbs: Long ->
                            view.showRedoSnakbar(sumLightbulbs, PowerUp.getPowerUpSpend(PowerUp.SAVE_ME))
                        },
                        { throwable -> view.handleError(throwable) }
                )
        )
    }

    /**
     * Generate game. Runs off the main thread; subclasses generate the round here.
     */
    open fun generateGame() {

        // Called inside Completable.fromAction on the execution scheduler, before
        // updateViewGeneratedGame runs on the post-execution scheduler; overrides build the round
        // here and call super to clear the fifty-fifty flag.
        isFiftyFifty = false
        RClickUtils.allowClick()
    }



    /**
     * On mini timer ended
     */
    override fun onMiniTimerEnd() {

        // Read-text rounds bring the layout in only after the mini timer ends, since
        // onLayoutAnimatedOut skipped that step for them.
        disableUseHelpHint(1)

        if (isPauseReadTextThisRound()) {
            view.startLayoutAnimateToIn()
        }
    }

    /**
     * On mini timer start
     */
    override fun onMiniTimerStart() {

        // Clearing disposables also cancels any pending hint re-enable timer, so the hint stays
        // disabled until onMiniTimerEnd starts a fresh 1 second one.
        view.disableUseHelpHint()
        disposables.clear()
    }

    /**
     * On game correct.
     */
    open fun onGameCorrect() {

        // isGameStarted goes false so that clicks stop until the next round animates in. On the
        // last round, success feedback plays, the timer pauses and the level is saved; otherwise
        // the round number goes up and the next cycle starts.
        view.clearAnimations()
        isGameStarted = false
        if (isLastRound()) {

            vibrateSuccessIfNeeded()
            playSuccessIfNeeded()

            view.pauseTimer()

            onSuccessfullyPassedLevel()

        } else {
            increaseTheRound()
            startNextRound()
        }
    }

    /**
     * Start new round: animates the current layout out; the next round is generated when it ended.
     */
    open fun startNextRound() {

        hintsUsedOnCurrentRound = 0

        RClickUtils.allowClick()

        // The out animation ends in onLayoutAnimatedOut, which generates the next round; the
        // counters below are reset after it has been started.
        view.startLayoutAnimateToOut()
        hintsUsedOnCurrentRound = 0
        stopTimerUsedOnCurrentRound = 0
        isFiftyFifty = false
    }

    /**
     * On layout animate out ended.
     */
    override fun onLayoutAnimatedOut() {

        // Generation runs on the execution scheduler and the view update on the post-execution
        // scheduler. Read-text rounds start the mini timer and pause the main timer for whole
        // seconds, so 4500 ms pauses it for 4; other rounds animate in at once, leading to
        // onLayoutAnimatedIn. Held in disposables, so a clear cancels generation.
        this.disposables.add(Completable.fromAction { this.generateGame() }
                .subscribeOn(executionContext.getExecutionScheduler())
                .observeOn(executionContext.getPostExecutionScheduler())
                .subscribe(
                        {

                            updateViewGeneratedGame()

                            if (isPauseReadTextThisRound()) {

                                view.startMiniTimer(pauseReadTextTimerMilliseconds)
                                view.pauseTimerForSeconds((pauseReadTextTimerMilliseconds / 1000).toInt())

                            } else {
                                view.startLayoutAnimateToIn()
                            }
                        },
                        { throwable -> view.handleError(throwable) }
                )
        )
    }

    /**
     * The same round number is played again: the game is revived, and startNextRound builds a
     * fresh round without increaseTheRound.
     */
    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        startNextRound()
        pushSaveMeConsumedAnalytics(view.levelId)
    }

    /**
     * Make save me consumed modifications needed
     */
    fun makeSaveMeConsumedModificationsNeeded() {

        // Resets the views, restarts the timer and sets the flags so that the game counts as
        // running again and canUseUndo turns false.
        view.resetViewsToInitial()
        view.showGameView()
        view.startTimer()
        isGameOver = false
        isGameStarted = true
        isFiftyFifty = false


        // Drop the milliseconds part of the timer
        if (view.currentMilliseconds > 1000) {
            // Trims the sub-second part, so 12345 ms becomes 12000 by adding -345. Values of 1000
            // or less, and exact seconds, are left as they are.
            val mod = view.currentMilliseconds % 1000
            if (1 <= mod && mod < 1000) {
                view.addTime(-mod)
            }
        }

    }


    override fun onHelpHintSuccessConsumed() {
        // Each hint counts toward both the round and the level limits; the hint button is disabled
        // for 1 second and the timer restarts.
        hintsUsedOnCurrentLevel++
        hintsUsedOnCurrentRound++

        disableUseHelpHint(1)
        view.startTimer()

        pushHintHelpAnalytics(view.levelId)
    }


    override fun onHintStopTimerSuccessConsumed() {
        // Restarts the timer and then pauses it for 5 seconds; the hint button stays disabled for
        // the same 5 seconds.
        view.startTimer()
        view.pauseTimerFor5Seconds()
        stopTimerUsedOnCurrentLevel++
        stopTimerUsedOnCurrentRound++

        disableUseHelpHint(5)

        pushPauseTimerConsumedAnalytics(view.levelId)
    }

    override fun onHintPassRoundSuccessConsumed() {
        // On the last round, passing simply completes the level and is not counted. On other
        // rounds it counts toward getMaxPassRoundPerLevel, and onGameCorrect moves on to the next
        // round.
        if (isLastRound()) {
            onGameCorrect()
        } else {
            view.startTimer()
            passRoundUsedOnCurrentLevel++
            disableUseHelpHint(1)
            onGameCorrect()
            view.postDismissSnackbar()
        }

        pushPassRoundConsumedAnalytics(view.levelId)
    }

    override fun onHintPassLevelSuccessConsumed() {

        // Sets the elapsed time to exactly the level's medium duration: at 50000 ms with a medium
        // of 30000 it adds -20000. The level then finishes as if solved.
        val currentMillis = view.currentMilliseconds
        val targetMillis = Levels.getMediumDurationForLevel(view.levelId).toLong()
        val timeToAdd = targetMillis - currentMillis
        view.addTime(timeToAdd)
        view.clearAnimations()
        isGameStarted = false
        vibrateSuccessIfNeeded()
        playSuccessIfNeeded()

        view.pauseTimer()
        onSuccessfullyPassedLevel();
    }


    override fun checkIsGameOver(): Boolean {
        return this.isGameOver
    }

    override fun checkIsGameStarted(): Boolean {
        return this.isGameStarted
    }


    ///////////////////////// SKIP MEMORIZE HINT ///////////////////////////////////

    /**
     * Shows the skip memorize hint on the second round, if it should still be shown.
     */
    fun showSkipMemorizeToastIfNeeded() {
        // Only on round 2; the stored flag decides whether the hint appears.
        if (round == 2) {
            disposables.add(localUserProfileFactory.provideGetShouldShowSkipMemorizeHintUsecase().execute()
                    .subscribe({ shouldShow ->
                        if (shouldShow) {
                            view.showSkipMemorizeHint()
                        }
                    }, {
                        //no-op
                    })
            )
        }
    }

    /**
     * Marks that the user skipped memorizing.
     */
    fun updateUserSkippedMemorize() {
        // Persists the skip-memorize hint update; both outcomes are ignored.
        disposables.add(localUserProfileFactory.provideUpdateShouldShowSkipMemorizeHintUsecase().execute()
                .subscribe({
                    //no-op
                }, {
                    //no-op
                })
        )
    }


    ///////////////////////// My analytics /////////////////////////
    private fun pushHintHelpAnalytics(levelId: Int) {
        // Each analytics helper sends the level's category, looked up from Levels, along with the
        // id.
        this.analyticsRepository.pushHintHelp(Levels.getCategoryOfLevelId(levelId), levelId)
    }

    private fun pushHintPressedAnalytics(levelId: Int) {
        this.analyticsRepository.pushHintPressed(Levels.getCategoryOfLevelId(levelId), levelId)
    }

    private fun pushLevelUpAnalytics(levelId: Int, lightbulbs: Int) {
        this.analyticsRepository.pushLevelPassed(Levels.getCategoryOfLevelId(levelId), levelId, lightbulbs)
    }

    private fun pushLevelFailedAnalytics(levelId: Int) {
        this.analyticsRepository.pushLevelFailed(Levels.getCategoryOfLevelId(levelId), levelId)
    }

    private fun pushSaveMeConsumedAnalytics(levelId: Int) {
        this.analyticsRepository.pushHintSaveMe(Levels.getCategoryOfLevelId(levelId), levelId)
    }

    private fun pushPauseTimerConsumedAnalytics(levelId: Int) {
        this.analyticsRepository.pushHintPauseTimer(Levels.getCategoryOfLevelId(levelId), levelId)
    }

    private fun pushPassRoundConsumedAnalytics(levelId: Int) {
        this.analyticsRepository.pushHintPassRound(Levels.getCategoryOfLevelId(levelId), levelId)
    }

    ///////////////////////// END of My analytics /////////////////////////

    ///////////////////////// LEVEL SCREEN (app.game.levels.LevelPresenter) /////////////////////////
    // BaseLevelFragment hosts these presenters as well and calls them under the app names; each one
    // is the net step above that does the same job.

    /** The level's view was created: the first round starts, or the timer resumes. */
    override fun start() = onViewCreatedSuccessfully()

    /** These levels start by themselves, with no tap-to-start page. */
    override fun isTapToStart(): Boolean = false

    /** The screen's buttons: pause, hint, and the undo snackbar's action. */
    override fun onButtonClicked(view: android.view.View) {
        // Dispatches by view id; any other id is ignored.
        when (view.id) {
            R.id.pause_textView -> onPauseClicked()
            R.id.hint_textView -> onHelpHintsClicked()
            R.id.snackbar_action -> onUndoLastActionClicked()
        }
    }

    override fun onSaveMeConsumed() = onSaveMeSuccessConsumed()

    override fun onRestartLevel() = onRestartFabClicked()

    override fun onHintConsumed() = onHelpHintSuccessConsumed()

    override fun onPassRoundConsumed() = onHintPassRoundSuccessConsumed()

    /**
     * Destroying the screen runs the same teardown as onDestroyedActivity.
     */
    override fun onDestroy() = onDestroyedActivity()

    override fun restart() = onRestartFabClicked()

    /**
     * A level error is handled with the full teardown, so the game is marked over and all held
     * subscriptions are dropped.
     */
    override fun levelError() = onDestroyedActivity()

    override fun onPauseLevel() = onPauseClicked()

    override fun onHelpClosed() = onTutorialFailedClosed()

    /**
     * onNext counts as a consumed pass-round help.
     */
    override fun onNext() = onHintPassRoundSuccessConsumed()

    /**
     * Continuing counts as a consumed save me, which revives the current round.
     */
    override fun onContinue() = onSaveMeSuccessConsumed()

    /**
     * Preparing the level starts a round cycle through the layout-out animation.
     */
    override fun prepareLevel() = startNextRound()

    /**
     * Reports whether a help hint can be used right now, not a stored unlock state.
     */
    override fun hasUnlocked(): Boolean = canUseHelpHints()

    override fun onHelp() = onHelpHintsClicked()

    override fun onRetry() = onRestartFabClicked()

    /**
     * A wrong answer fails the whole game through onGameFailed.
     */
    override fun onWrong() = onGameFailed()

}

/** isEvenRound() read as a property (`if (isEvenRound)`), as the level presenters do. */
val BaseLevelPresenterImpl<*>.isEvenRound: Boolean
    get() = isEvenRound()
