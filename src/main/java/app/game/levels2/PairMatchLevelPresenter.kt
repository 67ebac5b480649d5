package app.game.levels2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import app.game.config.SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.ui3.LevelsUseCaseFactory
import app.kotlin.collections.CollectionUtils2
import app.levels6.IntPair
import clicks.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.concurrent.TimeUnit

class PairMatchLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val cardProvider: BarLevelHost
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    val selectedCards = ArrayList<IntPair<Int, Int>>()
    val cardValues = ArrayList<Int>()
    var needsReload = true
    var canSelect = true

    val matchDelayMs = 700L
    val hideDelayMs = 500L

    init {
        attempts = 0
    }

    override fun getColumnCount() = 2
    override fun getMode() = 1

    /**
     * Clears any half-made pick. Cards are reshuffled only while needsReload is set, so a reload
     * after the memorize phase keeps the layout.
     */
    override fun loadRound() {
        selectedCards.clear()
        if (needsReload) {
            cardValues.clear()
            cardValues.addAll(CollectionUtils2.shuffledCopy(cardProvider.getCards(levelNumber)!!))
            super.loadRound()
        }
        // Picks stay blocked until scheduleDelayedAction re-enables them, hideDelayMs (500 ms)
        // after the cards are covered.
        canSelect = false
    }

    override fun onLevelRestarted() {
        super.onLevelRestarted()
        needsReload = true
        (getView() as BaseLevelFragment).cancelPendingAnimations()
    }

    override fun getTypeId() = 2

    override fun onTap() {
        (getView() as PairMatchView).hideMessage()
        (getView() as PairMatchView).setupBoard(
            2131165467, cardProvider.getColumnCount(levelNumber), cardValues
        )
        selectedCards.clear()
        // needsReload marks the memorize phase, with the cards face up; onPauseLevel or a tap in
        // onCardPicked ends it.
        needsReload = true
        (getView() as PairMatchView).revealAllCards()
        (getView() as PairMatchView).showMemorizeLabel()
        onBoardShown()
    }

    override fun onPauseLevel() {
        super.onPauseLevel()
        // Runs once per memorize phase, so a second pause while the cards are already covered
        // changes nothing.
        if (!needsReload) return

        needsReload = false
        (getView() as PairMatchView).coverAllCards()
        (getView() as PairMatchView).hideMemorizeLabel()
        scheduleDelayedAction()
    }

    override fun onHidden() {
        needsReload = true
        super.onHidden()
    }

    override fun onStartTimer() {
        super.onStartTimer()
        (getView() as BaseLevelFragment).scheduleDelayedStart(6000)
    }

    override fun onReplay() {
        super.onReplay()
        selectedCards.clear()
        needsReload = true
        (getView() as PairMatchView).revealAllCards()
        (getView() as PairMatchView).showMemorizeLabel()
        (getView() as BaseLevelFragment).scheduleDelayedStart(6000)
    }

    @Synchronized
    fun onCardPicked(cardIndex: Int, cardValue : Int) {
        // Taps while paused or not resumed are dropped before any state changes.
        if(isPaused || !isResumed) return

        // During the memorize phase a tap only skips memorizing, at most once per 60 ms and not
        // while an animation is pending. It never counts as a pick.
        if(needsReload) {
            if (ClickThrottle.canClick(60)) {
                stopHintTimer()
                startHintTimer()
                if (!(getView() as BaseLevelFragment).isAnimationPending) {
                    (getView() as BaseLevelFragment).cancelDelayedStart()
                    skipMemorizing()
                }
                return
            }
        }
        if(!canSelect) return
        stopHintTimer()
        startHintTimer()
        // selectedCards holds at most one pick here, because it is cleared after every second
        // pick.
        if (selectedCards.size == 0) { //Select first card
            selectedCards.add(IntPair(cardIndex, cardValue))
            (getView() as PairMatchView).revealCard(cardIndex)
        } else if (selectedCards.size == 1) { //selected the second card
            // Tapping the same card again flips it back and cancels the pick.
            if (selectedCards[0].first == null || selectedCards[0].first != cardIndex) {
                //he selected another card
                if (selectedCards[0].second != null && selectedCards[0].second == cardValue) {
                    (getView() as PairMatchView).revealCard(cardIndex)
                    (getView() as PairMatchView).markMatched(cardIndex)
                    (getView() as PairMatchView).markMatched(selectedCards[0].first!!)
                    // On a match both cards stay revealed and selection stays open at once.
                    canSelect = true

                } else {
                    (getView() as PairMatchView).revealCard(cardIndex)
                    // On a mismatch selection is blocked. Both cards flip back after matchDelayMs
                    // (700 ms), and picking resumes after hideDelayMs (500 ms).
                    canSelect = false
                    (getView() as PairMatchView).hideCardsDelayed(cardIndex, matchDelayMs, selectedCards[0].first!!)
                    scheduleDelayedAction()

                }
            } else {
                (getView() as PairMatchView).hideCard(cardIndex)
            }
            selectedCards.clear()
        } else {

            for (pair in selectedCards) {
                (getView() as PairMatchView).hideCard(pair.first!!)
                selectedCards.clear()
                scheduleDelayedAction()
            }
        }
    }

    fun scheduleDelayedAction() {
        // lets the player pick cards again once the delay has passed
        G6.a_2.m(hideDelayMs, TimeUnit.MILLISECONDS, d7.i_2.a).h { canSelect = true }
    }
}
