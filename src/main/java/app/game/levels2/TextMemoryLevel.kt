/*
 * Runs a word-memory round. While memorizing, prepareRound takes words from wordProvider, shuffles
 * them, holds the first back as correctText and lists the rest; in the answer phase the list shows
 * all words and the player picks one. onTouchReleased or a timer end leaves the memorize phase
 * through onMiniTimerEnd. onNext, onRoundStartInternal, resetState and a correct pick set
 * memorizing back to true. onTextSelected compares the pick with correctText, and on a wrong pick
 * it posts both texts to the list.
 */
package app.game.levels2

import words.ShowTextRunnable
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel7.MemoryLevel7GeneratorImpl as WordProvider
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.memory.levels.DispatchRunnable
import app.palette.LevelTouchListener
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel7.MemoryLevel7Fragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository

class TextMemoryLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val wordProvider: WordProvider
) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory),
    IndexedLevel {

    /**
     * Starts true, so the first prepareRound generates words.
     */
    private var memorizing = true
    /**
     * Every generated word for the round; the answer list shows all of them.
     */
    private val values = ArrayList<String>()

    /**
     * values minus its first word, shown while memorizing and handed to the hint.
     */
    private val texts = ArrayList<String>()
    private var correctText = ""


    /**
     * Only the memorize phase generates words; the answer phase reshuffles the same words, so the
     * answer order differs from the memorize order.
     */
    override fun prepareRound() {

        if(memorizing) {
            super.prepareRound()

            values.clear()

            // For example, after the shuffle values [d, a, c] gives correctText d and texts [a,
            // c]. generate must return at least one word or values[0] throws.
            values.addAll(wordProvider.generate(level))
            values.shuffle()

            // The first word is held back; the others are shown while memorizing.
            correctText = values[0]

            texts.clear()
            values.forEachIndexed { index, s -> if(index > 0) texts.add(s) }

        } else {
            values.shuffle()
        }
    }

    /**
     * Builds the title from correctText, so it always names the held-back word of the current
     * round.
     */
    override fun title(): String = StringResources.getString(R.string.wich_was_first, correctText)

    /**
     * One pick per 1000 passes the throttle. While memorizing, a pick only pauses the timer.
     */
    override fun onTextSelected(text: String) {

        if (!isPlayable()) return
        if (!ClickThrottle.isAllowed(1000)) return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        if (memorizing) {
            (view as BaseLevelFragment<*>).rTimer.pause()

        } else if (text == correctText) {

            // Locks further picks and resets memorizing before onCorrectAnswer, so the next
            // prepareRound draws new words.
            isReady = false

            memorizing = true

            onCorrectAnswer()

        } else {

            // Locks picks and reports the wrong answer. It then posts the picked text with 0 and
            // correctText with 1; posted tasks run later on the list's thread, in posting order.
            isReady = false

            onWrongAnswer()

            val fragment = view as MemoryLevel7Fragment
            fragment.recyclerView.post(ShowTextRunnable(fragment, text, 0))
            fragment.recyclerView.post(ShowTextRunnable(fragment, correctText, 1))
        }
    }

    override fun resetState() {
        super.resetState()
        memorizing = true
        (view as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    override fun roundsCount() = 2
    // A wrong pick locks the answers (isReady = false) and the level's title names the right card:
    // the pick ends the round (the base would wait for a second pick that can never come).
    override fun maxWrong() = 1

    /**
     * Only acts while memorizing, pausing the timer and ending the phase; in the answer phase it
     * just takes a throttle slot.
     */
    override fun onTouchReleased() {
        if (!isPlayable()) return
        if (!ClickThrottle.isAllowed(1000)) return

        if (memorizing) {
            (view as BaseLevelFragment<*>).rTimer.pause()
            onMiniTimerEnd()
        }
    }

    /**
     * The memorize branch shows texts, which omit correctText, and attaches a LevelTouchListener.
     * The answer branch pauses the timer, removes that listener and shows all values. Both rebuild
     * the adapter items from scratch and notify a full change.
     */
    override fun onLevelPrepared() {

        if(memorizing) {
            val fragment = view as MemoryLevel7Fragment
            fragment.animateAskTitle(StringResources.getString(R.string.memorize___three_dots____))
            fragment.recyclerView.setOnTouchListener(LevelTouchListener(fragment, 15))
            fragment.clearAnimations()
            fragment.adapter.items.clear()
            val adapter = fragment.adapter
            adapter.items.addAll(texts)
            adapter.notifyDataSetChanged()
        } else {
            (view as BaseLevelFragment<*>).rTimer.pause()
            val fragment = view as MemoryLevel7Fragment
            fragment.animateAskTitle(StringResources.getString(R.string.find_the_correct_example))

            fragment.recyclerView.setOnTouchListener(null)
            fragment.clearAnimations()
            fragment.adapter.items.clear()
            val adapter = fragment.adapter
            adapter.items.addAll(values)
            adapter.notifyDataSetChanged()
        }

        ClickThrottle.markClicked()
    }

    override fun onRoundStartInternal() {
        memorizing = true
        super.onRoundStartInternal()
    }

    /**
     * After the base handling, a call in the answer phase only zeroes the throttle's last click
     * time. A call in the memorize phase switches to the answer phase and starts the
     * out-animation.
     */
    override fun onMiniTimerEnd() {

        super.onMiniTimerEnd()

        if (!memorizing) {
            ClickThrottle.lastClickTime = 0L
            return
        }

        memorizing = false
        (view as BaseLevelFragment<*>).startLayoutAnimateToOut()
    }

    override fun onNext() {
        memorizing = true
        super.onNext()
    }

    /**
     * In the memorize phase a delayed start is scheduled with 7000. In the answer phase the timer
     * is paused instead.
     */
    override fun onLevelShown() {

        super.onLevelShown()

        if (memorizing) {
            (view as BaseLevelFragment<*>).scheduleDelayedStart(7000)
        } else {
            (view as BaseLevelFragment<*>).rTimer.pause()
        }
    }

    /**
     * Posts a DispatchRunnable with 9, the fragment and texts to the list, so it runs after work
     * already queued on the list's thread.
     */
    override fun useHint() {
        super.useHint()
        val fragment = view as MemoryLevel7Fragment
        fragment.recyclerView.post(DispatchRunnable(9, fragment, texts))
    }
}
