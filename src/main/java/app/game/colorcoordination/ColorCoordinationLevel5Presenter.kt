/*
 * Runs a memorise-then-reorder colour level whose two phases hang on activePhase. While it is
 * true, the palette is shown in order with reordering disabled and a delayed start is scheduled.
 * Once onPauseLevel sets it false, the same palette is shown shuffled and the player drags it into
 * order. onTimerTick leads into that switch. onRestartLevel, onNext and a correct checkSolution
 * return to memorising, and only then does prepareInBackground load a new palette.
 */
package app.game.colorcoordination

import throttle.ClickThrottle
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.levels.ColorOrderListener
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.palette.ColorPalettes
import app.palette.LevelTouchListener
import app.ui.util.StringResources
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel5Fragment

class ColorCoordinationLevel5Presenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val sequenceProvider: ColorPalettes
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
), ColorOrderListener {

    /**
     * The palette in its correct order: shown as is while memorising, shuffled for answering and
     * used as the key in checkSolution.
     */
    val colors = arrayListOf<Int>()
    var activePhase = true

    override fun roundsCount(): Int {
        requireView()
        return 3
    }

    fun getMaxRounds(): Int =  10

    override fun prepareInBackground() {
        // In the answer phase preparation returns early, so the palette being reordered is never
        // replaced mid-answer.
        if (!activePhase) return
        super.prepareInBackground()
        colors.clear()
        colors.addAll(ColorPalettes.paletteForLevel(levelNumber) as List<Int>)
    }

    fun getLevelType(): Int = 3

    override fun onRestartLevel() {
        super.onRestartLevel()
        activePhase = true
        (requireView() as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    override fun onPauseLevel() {
        super.onPauseLevel()
        // The guard makes the switch happen once; pausing again while already answering does not
        // pause animations a second time.
        if (!activePhase) return
        activePhase = false
        (requireView() as BaseLevelFragment<*>).pauseAnimations()
    }

    override fun onNext() {
        // Set before super.onNext() so anything it triggers sees the memorising phase.
        activePhase = true
        super.onNext()
    }

    override fun useHint() {
        super.useHint()
        val fragment = requireView() as ColorCoordinationLevel5Fragment
        // post runs showColorCombination on the list's UI thread, and the hint shows colors in
        // their correct order.
        fragment.recyclerView.post { fragment.showColorCombination(colors) }
    }

    override fun onLevelShown() {
        super.onLevelShown()
        // While memorising, the fragment's start is delayed by 6000; otherwise any pending delayed
        // start is cancelled so it cannot fire during answering.
        if (activePhase) {
            (requireView() as BaseLevelFragment<*>).scheduleDelayedStart(6000)
        } else {
            (requireView() as BaseLevelFragment<*>).cancelDelayedStart()
        }
    }

    override fun onLevelPrepared() {
        if (activePhase) {
            // Memorising phase: show the colours in their original order, reordering is disabled
            val fragment = requireView() as ColorCoordinationLevel5Fragment
            fragment.animateAskTitle(StringResources.getString(2131820782))
            fragment.recyclerView.setOnTouchListener(LevelTouchListener(fragment, 4))
            val inputFragment = requireView() as ColorCoordinationLevel5Fragment
            val adapter = inputFragment.adapter
            // Disabling both the adapter and the touch callback stops the player moving items
            // while memorising.
            adapter.enabled = false
            inputFragment.touchCallback.enabled = false
            val colorFragment = requireView() as ColorCoordinationLevel5Fragment
            colorFragment.adapter.items.clear()
            val colorAdapter = colorFragment.adapter
            colorAdapter.items.addAll(colors)
            colorAdapter.notifyDataSetChanged()
            showSkipMemorizeToastIfNeeded()
        } else {
            // Answer phase: show the colours shuffled and let the player reorder them
            (requireView() as BaseLevelFragment<*>).cancelDelayedStart()
            val fragment = requireView() as ColorCoordinationLevel5Fragment
            fragment.animateAskTitle(StringResources.getString(2131820781))
            fragment.recyclerView.setOnTouchListener(null)
            val inputFragment = requireView() as ColorCoordinationLevel5Fragment
            inputFragment.adapter.enabled = true
            inputFragment.touchCallback.enabled = true
            val colorFragment = requireView() as ColorCoordinationLevel5Fragment
            // sortedColors never returns the original order, so the answer phase cannot begin
            // already solved.
            val shuffledColors = colors.sortedColors()
            colorFragment.adapter.items.clear()
            val colorAdapter = colorFragment.adapter
            colorAdapter.items.addAll(shuffledColors)
            colorAdapter.notifyDataSetChanged()
        }
        ClickThrottle.reset()
    }

    override fun checkSolution(list: ArrayList<Int>) {
        observeCoins()
        observeProfile()
        // Ignores an empty list, and any list that arrives while memorising, after the level has
        // finished or before isReady.
        if (list.size == 0) return
        if (activePhase || isFinished) return
        if (!isReady) return
        // Each submitted position must hold the same colour as colors at that index, and only
        // indices present in list are checked. The first mismatch returns with no result.
        for ((index, value) in list.withIndex()) {
            if (value != colors[index]) return
        }
        // Set back to the memorising phase before finishing, so the next prepareInBackground call is not
        // skipped and loads a fresh palette.
        activePhase = true
        onCorrectAnswer()
    }

    fun onTimerTick() {
        // Acts only while the level is active and when ClickThrottle.check(1200) passes. While
        // memorising, a tick ends that phase early by cancelling the delayed start and calling
        // onPauseLevel.
        if (isActive()) {
            if (ClickThrottle.check(1200)) {
                observeCoins()
                observeProfile()
                if (activePhase) {
                    (requireView() as BaseLevelFragment<*>).cancelDelayedStart()
                    onPauseLevel()
                }
            }
        }
    }

    companion object {
        /** Shuffles the list again until its order differs from the original one. */
        fun List<Int>.sortedColors(): List<Int> {
            val shuffledColors = this.shuffled()
            // The comparison is by value, so [1, 2] shuffled to [1, 2] counts as unchanged and
            // triggers another shuffle, while [2, 1] is returned.
            val haveEqualValuesInSameOrder = mapIndexed { index, value -> value == shuffledColors.get(index) }.all { it }
            return if (haveEqualValuesInSameOrder) {
                this.sortedColors()
            } else shuffledColors
        }
    }
}
