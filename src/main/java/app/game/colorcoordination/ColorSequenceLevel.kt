/*
 * Runs a memory level in two phases: the player watches a row of colours in a random order, then
 * must put a reshuffled copy back into that order. The playerTurn flag is true while watching and
 * false while the player gives input. prepareInBackground builds the colours only while watching,
 * and onLevelPrepared shows them locked. onLevelShown schedules a delayed start after 6000 ms. A
 * tap or onMiniTimerEnd calls onPauseGrid, which switches to input and animates the row out. The
 * next preparation then shows a shuffled copy with editing enabled. onSequenceInput checks each
 * arrangement against colors, and a full match goes back to watching and counts a correct answer.
 */
package app.game.colorcoordination

import net.selvovex.smarter.R
import android.graphics.Color
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.ColorCoordinationLevel20FragmentListener
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.palette.EmptyMarker
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import throttle.ClickThrottle
import app.ui.dispatch.RunnableTask
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import app.palette.LevelTouchListener
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel20Fragment

class ColorSequenceLevel (levelsUsecaseFactory: LevelsUseCaseFactory,
                          localUserProfileFactory: LocalUserProfileFactory,
                          mediaRepository: MediaRepository,
                          cloudUserProfileFactory: CloudUserProfileFactory,
                          leaderboardFactory: LeaderboardFactory,
                          executionContext: SchedulerProvider,
                          interstitialAdRepository: InterstitialAdRepository,
                          analyticsRepository: AnalyticsRepository,
                          private val colorSource: EmptyMarker) : AbstractLevelPresenter (executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory),
                            ColorCoordinationLevel20FragmentListener {

    /**
     * This is true in the watching phase and false in the input phase. resetState, onNext and a
     * correct answer set it back to true, and only onPauseGrid sets it to false.
     */
    private var playerTurn = true
    /**
     * Holds the order to memorise. It is also the answer key that onSequenceInput compares
     * against.
     */
    private val colors = ArrayList<Int>()

    override fun prepareInBackground() {
        // The colours are rebuilt only while watching. When the level is prepared again for input,
        // colors stays unchanged, so the player is checked against the order they actually saw.
        if (playerTurn) {
            super.prepareInBackground()
            colors.clear()
            // getForLevel returns 4 colours for level 1, 5 for level 2, 6 for levels 3 and 4, and
            // 7 for any later level, each time in a new random order.
            colors.addAll(getForLevel(levelNumber))
        }
    }

    fun getMaxRounds(): Int = 10

    fun getGridLevel(): Int = 3

    override fun resetState() {
        super.resetState()
        // A replay always starts in the watching phase, and cancelPendingAnimations clears any
        // animation still running from the previous play.
        playerTurn = true
        (view as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    /**
     * There are five rounds.
     */
    override fun roundsCount(): Int = 5

    /**
     * A tap, throttled to one per 1500 ms, gives the click feedback; in the watching phase it ends
     * the watching at once.
     */
    fun onItemClick() {
        // Taps are ignored unless the level is playable and at least 1500 ms have passed since the
        // last accepted tap. A rejected tap gets no feedback either.
        if (isPlayable() && ClickThrottle.isAllowed(1500)) {
            observeCoins()
            observeProfile()

            // Only a tap during watching ends the phase early, and it also cancels the pending
            // delayed start. During input a tap only gives feedback.
            if (playerTurn) {
                (view as BaseLevelFragment<*>).cancelDelayedStart()
                onPauseGrid()
            }
        }
    }

    override fun onLevelPrepared() {
        if (playerTurn) {
            (view as ColorCoordinationLevel20Fragment).let {
                it.animateAskTitle(StringResources.getString(R.string.view_card_carefully))
                // While watching, the list gets a LevelTouchListener, and both the adapter and
                // touchCallback are disabled, so the shown order cannot be dragged or changed
                // before it is hidden.
                it.recyclerView.setOnTouchListener(LevelTouchListener(it, 0))
                it.adapter.enabled = false
                it.touchCallback.enabled = false
            }
            (view as ColorCoordinationLevel20Fragment).setColors(colors)
            // The skip-memorise toast is offered only in the watching phase, where a tap can
            // actually skip it.
            showSkipMemorizeToastIfNeeded()
        } else {
            (view as BaseLevelFragment<*>).cancelDelayedStart()
            (view as ColorCoordinationLevel20Fragment).let {
                // In the input phase the touch listener is removed and the adapter and
                // touchCallback are enabled, so items can be rearranged. shuffledCopy guarantees
                // the row does not start already solved.
                it.animateAskTitle(StringResources.getString(R.string.select_choices))
                it.recyclerView.setOnTouchListener(null)
                it.adapter.enabled = true
                it.touchCallback.enabled = true
            }
            (view as ColorCoordinationLevel20Fragment).setColors(colors.shuffledCopy().toMutableList())
        }
        // The throttle is reset in both phases so that a tap from the previous phase does not
        // swallow the first tap of the new one.
        ClickThrottle.reset()
    }

    fun onPauseGrid() {
        // Both a tap and the study timer can reach this method. The guard lets only the first call
        // switch phase and start the slide-out animation.
        if (!playerTurn) return

        // The flag is switched before the animations start, so any preparation they trigger
        // already runs in the input phase and keeps the current colours.
        playerTurn = false
        (view as BaseLevelFragment<*>).pauseAnimations()
        // The watched order slides out; prepared again in the input phase, it comes back shuffled.
        (view as BaseLevelFragment<*>).startLayoutAnimateToOut()
    }

    /** The watching time is over (the frame's study-time hook): the watching ends as on a tap. */
    override fun onMiniTimerEnd() = onPauseGrid()

    override fun onNext() {
        // The flag is set back to watching before super.onNext, so whatever the base class
        // prepares next builds a fresh colour list for the new round.
        playerTurn = true
        super.onNext()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        // While watching, the level starts itself after 6000 ms. In the input phase any such
        // pending start is cancelled so it cannot fire during answering.
        if (playerTurn) (view as BaseLevelFragment<*>).scheduleDelayedStart(6000)
        else (view as BaseLevelFragment<*>).cancelDelayedStart()
    }

    override fun useHint() {
        // The hint task is posted to the list view's queue with the fragment and the answer
        // colours, so it runs on the UI thread after the current work rather than right away.
        super.useHint()
        (view as ColorCoordinationLevel20Fragment).let { f ->
            f.recyclerView.post(RunnableTask(11, f, colors))
        }
    }

    /**
     * The click feedback plays before the checks, so rejected input still gets it.
     */
    override fun onSequenceInput(list: ArrayList<Int>) {
        observeCoins()
        observeProfile()
        // Input is dropped when the list is empty, during watching, after the level is finished or
        // before it is ready.
        if (list.size == 0 || playerTurn || isFinished || !isReady) return

        // The check compares each position of the player's list with colors. Example: colors
        // [A,B,C] with input [A,C,B] mismatches at index 1, so nothing happens and the player can
        // keep rearranging.
        if (list.withIndex().find { it.value != colors[it.index] } == null) {
            // The flag is set back to watching before onCorrectAnswer, so the following round
            // prepares new colours instead of reusing this answer.
            playerTurn = true
            onCorrectAnswer()
        }
    }

    companion object {
        /**
         * Each call builds a new list from theme colours. Levels 3 and 4 use the same six colours,
         * and later levels add a seventh fixed colour.
         */
        private fun getForLevel(level: Int): List<Int> =
                when (level) {
                    1 -> listOf(ThemeResources.getColor2(R.color.blue300), ThemeResources.getColor2(R.color.green500), ThemeResources.getColor2(R.color.red700), ThemeResources.getColor2(R.color.orange200)).shuffled()
                    2 -> listOf(ThemeResources.getColor2(R.color.blue300), ThemeResources.getColor2(R.color.green500), ThemeResources.getColor2(R.color.red700),
                            ThemeResources.getColor2(R.color.orange200), ThemeResources.getColor2(R.color.purple200)).shuffled()
                    3 -> listOf(ThemeResources.getColor2(R.color.blue300), ThemeResources.getColor2(R.color.green500), ThemeResources.getColor2(R.color.red700),
                            ThemeResources.getColor2(R.color.orange200), ThemeResources.getColor2(R.color.purple200), ThemeResources.getColor2(R.color.lightGreen200)).shuffled()
                    4 -> listOf(ThemeResources.getColor2(R.color.blue300), ThemeResources.getColor2(R.color.green500), ThemeResources.getColor2(R.color.red700),
                            ThemeResources.getColor2(R.color.orange200), ThemeResources.getColor2(R.color.purple200), ThemeResources.getColor2(R.color.lightGreen200)).shuffled()
                    else ->
                        listOf(ThemeResources.getColor2(R.color.blue300),
                                ThemeResources.getColor2(R.color.green500),
                                ThemeResources.getColor2(R.color.red700),
                                ThemeResources.getColor2(R.color.orange200),
                                ThemeResources.getColor2(R.color.purple200),
                                ThemeResources.getColor2(R.color.lightGreen200),
                                Color.parseColor("#00796B"))
                    .shuffled()
                }

        // Shuffles again until the order differs from the original one.
        fun ArrayList<Int>.shuffledCopy(): List<Int> {
            // The shuffled list is compared element by element with the original. Example: [R,G,B]
            // shuffling back to [R,G,B] gives no mismatch, so the function recurses and tries
            // again.
            val shuffled = this.shuffled()
            if(this.withIndex().find { it.value != shuffled[it.index] } == null)
                // The recursion ends only once some position differs, so the list needs at least
                // two different values. Here colors holds four to seven of them.
                return shuffledCopy()
            return shuffled
        }
    }
}
