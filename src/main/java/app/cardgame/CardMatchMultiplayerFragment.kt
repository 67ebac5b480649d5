/*
 * Runs one multiplayer memory round in which cards must be tapped in the fixed order held in
 * cardQueue. prepareInBackground fills the queue from the base class's pendingSteps and then
 * shuffles pendingSteps. onLevelPrepared reads both ends of the queue, so it depends on that fill.
 * checkStep takes the queue head on each accepted tap, and useHint uses the same path.
 * onSaveMeConsumed rebuilds pendingSteps from what is left without changing the queue's order.
 */
package app.cardgame

import android.widget.TextView
import androidx.cardview.widget.CardView
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.dexterity.GameSettingsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.level.ui.MultiplayerCardLevelFragment
import app.levels.multiplayer.BaseMemoryLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.repository.media.MediaRepository
import app.multiplayer.grid.MultiplayerNumberGridFragment
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import throttle.ClickThrottle
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import java.util.ArrayDeque
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

class CardMatchMultiplayerFragment(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    gameSettingsRepository: GameSettingsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMemoryLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, gameSettingsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver) {

    // cards in the order they have to be picked
    val cardQueue = ArrayDeque<IntPair<Int, Int>>()
    /**
     * 0 means nothing has been matched yet. onSaveMeConsumed shows the match toast only when this is
     * nonzero.
     */
    var lastMatched = 0

    init {
        hasReward=true
    }



    /**
     * The grid is fixed at 2 rows by 6 columns, which is 12 cells, whatever the round.
     */
    fun getGridSize()=2
    @JvmName("gridRowsOfLevel") // the base property's getter has this JVM signature
    fun getGridRows() = 2
    @JvmName("gridColumnsOfLevel") // the base property's getter has this JVM signature
    fun getGridColumns() = 6

    override fun prepareInBackground() {
        super.prepareInBackground()
        cardQueue.clear()

        // On odd rounds addFirst reverses the order, so steps with values 1, 2, 3 give a queue of
        // 3, 2, 1. On even rounds addLast keeps 1, 2, 3.
        if(!isEvenRound())
            pendingSteps!!.forEach(cardQueue::addFirst)
        else
            pendingSteps!!.forEach(cardQueue::addLast)

        // The shuffle comes after the copy, so only pendingSteps is randomized and the queue keeps
        // the pick order.
        pendingSteps!!.shuffle()

        // Reset here so the toast in onSaveMeConsumed does not report a value left over from an
        // earlier round.
        lastMatched = 0
    }

    override fun onLevelPrepared() {
        super.onLevelPrepared()

        val fragment = requireView() as MultiplayerCardLevelFragment<*>

        val ascending = isEvenRound()

        // The queue must not be empty here. Its head and tail are the first and last values to
        // pick, for example 3 and 1 on an odd round, and isEvenRound chooses between desc1 and
        // desc2.
        val rangeStart = cardQueue.peekFirst().first
        val rangeEnd = cardQueue.peekLast().first

        if (ascending)
            fragment.animateAskTitle(StringResources.getString(R.string.multiplayer_leveldescription_cardmatch_desc1, rangeStart.toString(), rangeEnd.toString()))
        else
            fragment.animateAskTitle(StringResources.getString(R.string.multiplayer_leveldescription_cardmatch_desc2, rangeStart.toString(), rangeEnd.toString()))
    }


    override fun useHint() {
        introShown = true

        super.useHint()

        // Zeroed before each checkStep call, because checkStep returns early unless
        // ClickThrottle.clickThrottled() is true.
        ClickThrottle.timeSpent = 0

        val numbers = cardQueue

        // Each hint call passes the current head's own value, so when it is accepted it matches
        // and polls that card, and the second peek then sees the next card. The toast names that
        // second card. With two cards left the hint ends the round, and with none it does nothing.
        if(numbers.size>1){
            var card = numbers.peek()

            checkStep(card.first, card.second, 0)

            ClickThrottle.timeSpent = 0

            card = numbers.peek()
            checkStep(card.first, card.second, 0)

            requireView()
            ToastUtils.showToast(StringResources.getString(2131820979, card.first.toString()))

        }else if(numbers.size==1){
            val card = numbers.peek()
            checkStep(card.first, card.second, 0)
        }


    }

    override fun checkStep(cardValue: Int, cardIndex: Int, shake: Int) {
        if(!isPlayable()) return

        if(!ClickThrottle.clickThrottled())
            return

        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        // The head is taken off before the comparison, so a miss has to put it back.
        val number = cardQueue.poll()

        if (number.first == cardValue) {
            lastMatched = number.first
            // The last match ends the round through onCorrectAnswer with no zoom-out. Earlier
            // matches zoom out every card whose text equals the value, duplicates included.
            if (cardQueue.size == 0) {
                onCorrectAnswer()
            } else {
                val fragment = requireView() as MultiplayerCardLevelFragment<*>
                for(viewIndex in 0 until fragment.gridLayout.childCount){
                    val view = fragment.gridLayout.getChildAt(viewIndex) as CardView
                    val nestedView = view.getChildAt(0) as TextView
                    if(nestedView.text==cardValue.toString()){
                        fragment.animateZoomOut(fragment.gridLayout.getChildAt(viewIndex))
                    }
                }
            }
        } else {
            // The card goes back to the front so it stays the one required. pulseByIndex gets the
            // expected value, and shakeByIndex gets the caller's shake.
            cardQueue.addFirst(number)

            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).pulseByIndex(number.first, 0, 0)
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).shakeByIndex(0, 0, shake)
            startObserving()

        }
    }

    override fun onSaveMeConsumed() {
        // When the two counts are equal, nothing has been matched yet and the base class handles
        // the case.
        val fullCount = pendingSteps!!.size
        val filledCount = cardQueue.size
        if (fullCount - filledCount == 0) {
            super.onSaveMeConsumed()
            return
        }

        onContinue()

        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).clearChildAnimations()

        // Size is kept: with 12 steps and 7 cards queued, the rebuilt list has 7 cards plus 5
        // padding pairs, shuffled into the new grid.
        pendingSteps!!.clear()
        pendingSteps!!.addAll(cardQueue)
        // already matched cards come back as blank (0, 0) slots
        for (i in 0 until fullCount - filledCount) {
            pendingSteps!!.add(IntPair(0, 0))
        }

        pendingSteps!!.shuffle()

        (requireView() as MultiplayerNumberGridFragment).animateGridChange(gridRows, gridColumns, pendingSteps!!)

        ClickThrottle.timeSpent = 0

        if (lastMatched != 0) {
            requireView()
            ToastUtils.showToast(StringResources.getString(2131820979, lastMatched.toString()))
        }
    }
}
