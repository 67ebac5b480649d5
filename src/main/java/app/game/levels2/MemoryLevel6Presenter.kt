/*
 * Runs a memory round in which icons are flipped one at a time and the player then answers how
 * many times one chosen icon appeared. prepareInBackground builds (icon, count) pairs and stores
 * the asked pair in currentCard. It expands the pairs into one shuffled sequence held in both
 * pendingCards and allCards, and stamps the fragment with a new roundId. onLevelPrepared then
 * either starts flipping through flipNextCard or, once canFlip is false, shows the question with
 * the numpad. useHint replays the same sequence from allCards under a fresh round id.
 */
package app.game.levels2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.memory.levels.IconPairGenerator
import app.memory.levels.SlideTransitionTask
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel6Fragment
import app.ui.grid.ValueUtils
import java.util.ArrayDeque
import java.util.Collections

class MemoryLevel6Presenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val iconPairGenerator: IconPairGenerator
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

    /**
     * Icons still to be flipped this round, consumed from the front by flipNextCard.
     */
    val pendingCards = ArrayDeque<Int>()
    /**
     * Full shuffled sequence of the round, refilled only by prepareInBackground, so useHint can
     * replay it unchanged in the same order.
     */
    val allCards = ArrayDeque<Int>()
    /**
     * The pair the question is about: first is the icon's drawable id shown in top_imageView,
     * second is how many times that icon was placed in the sequence, which title() formats.
     */
    var currentCard = IntPair<Int, Int>()

    fun hasTimer() = false

    override fun prepareInBackground() {
        // Once canFlip is false, a repeated preparation keeps the current sequence and question
        // instead of dealing new ones; this class itself only ever sets canFlip to true.
        if(!canFlip) return
        super.prepareInBackground()
        // Levels other than 2 and 3 take their counts from IconPairGenerator; levels 2 and 3
        // spread 7 and 8 random draws over the same five icons.
        val list : List<IntPair<Int, Int>> = when(levelNumber){
            1 -> IconPairGenerator.randomIconCounts()
            2 -> {
                // drawable resource ids of the icons
                val cards = ArrayList<Int>()
                ValueUtils.addFourInts(2131166330, 2131166332, 2131166321, 2131166123, cards)
                cards.add(2131166331)
                // Every icon starts at 0, so an icon that is never drawn stays in the map with
                // count 0 and can still become the asked icon, which makes 0 a possible answer.
                val whichVisited = HashMap<Int, Int>()
                for(key in cards){
                    whichVisited.put(key,0)
                }

                val qList = ArrayList<IntPair<Int, Int>>()

                // Each of the 7 draws adds one to a randomly picked icon, so the counts always sum
                // to 7; for example, draws landing 3, 2 and 2 times on three icons leave the other
                // two at 0.
                for(i in 0 until 7){
                    val current = RandomUtils.randomInt(0, whichVisited.size - 1)

                    whichVisited.put(cards[current], whichVisited[cards[current]]!! + 1)
                }

                // HashMap iteration order is unspecified, so qList does not follow the order of
                // cards.
                for(entry in whichVisited.entries){
                    qList.add(IntPair(entry.key, entry.value))
                }
                qList
            }
            3 -> {
                // drawable resource ids of the icons
                val cards = ArrayList<Int>()
                ValueUtils.addFourInts(2131166330, 2131166332, 2131166321, 2131166123, cards)
                cards.add(2131166331)
                val whichVisited = HashMap<Int, Int>()
                for(key in cards){
                    whichVisited.put(key,0)
                }

                val qList = ArrayList<IntPair<Int, Int>>()

                // Same scheme as level 2 with one more draw, so here the counts sum to 8.
                for(i in 0 until 8){
                    val current = RandomUtils.randomInt(0, whichVisited.size - 1)

                    whichVisited.put(cards[current], whichVisited[cards[current]]!! + 1)
                }

                for(entry in whichVisited.entries){
                    qList.add(IntPair(entry.key, entry.value))
                }
                qList
            }
            else -> IconPairGenerator.randomIconCounts()
        }

        // Any pair may be asked, including one whose count is 0.
        currentCard = list[randomInRange(0, list.size - 1)]

        // Expands each pair into that many copies of its icon id; for example (A,2),(B,0),(C,3)
        // gives A,A,C,C,C, and a pair with count 0 contributes nothing.
        val ids = ArrayList<Int>()
        for (entry in list) {
            if (entry.second!! > 0) {
                var i = 0
                while (i < entry.second!!) {
                    ids.add(entry.first!!)
                    i++
                }
            }
        }

        // Both deques get the same shuffled order, so the sequence replayed after a hint matches
        // the first showing.
        Collections.shuffle(ids)
        pendingCards.clear()
        pendingCards.addAll(ids)
        allCards.clear()
        allCards.addAll(ids)
        (view as MemoryLevel6Fragment).currentStep = ++roundId
    }

    override fun title(): String {
        // The asked count is passed as a string argument to the string resource.
        return StringResources.getString(2131820833, currentCard.second!!.toString())
    }

    override fun roundsCount() = 3

    /**
     * The numpad is disabled before the base handling runs, so no further digits are taken for
     * this question.
     */
    override fun onWrongAnswer() {
        (view as MemoryLevel6Fragment).numpad.disable()
        super.onWrongAnswer()
    }

    fun getMode() = 0

    override fun canUseHint() = false

    override fun resetState() {
        super.resetState()
        // Re-arming canFlip makes the next preparation deal a fresh sequence and onLevelPrepared
        // start flipping again.
        canFlip = true
    }

    /**
     * canFlip chooses the phase: true starts showing cards from pendingCards, while false shows
     * the asked icon, resets and enables the numpad, and enables the hint button for the answer.
     */
    override fun onLevelPrepared() {
        if(canFlip){
            flipNextCard()
        }else{
            val imageRes = currentCard.first!!
            val fragment = view as MemoryLevel6Fragment
            fragment.numpad.reset()
            fragment.isCenterShown = false
            fragment.animateAskText(2131821333)
            fragment.top_imageView.setImageResource(imageRes)
            (view as MemoryLevel6Fragment).numpad.enable()
            (view as BaseLevelFragment<*>).enableHintButton()
        }
    }

    /**
     * True while the sequence is being shown; false selects the answering branch of
     * onLevelPrepared and makes prepareInBackground return early.
     */
    var canFlip = true
    /**
     * Incremented by prepareInBackground and useHint and copied into the fragment's currentStep,
     * so each showing of the sequence has its own id.
     */
    var roundId = 0



    override fun onRoundStartInternal() {
        canFlip = true
        super.onRoundStartInternal()
    }
    /**
     * pendingCards is refilled from allCards and the round id moves on, so tasks tagged with the
     * old id no longer match, and flipping restarts at once.
     */
    override fun useHint() {
        super.useHint()
        pendingCards.clear()
        pendingCards.addAll(allCards)
        (view as MemoryLevel6Fragment).currentStep = ++roundId
        canFlip = true
        flipNextCard()
        (view as MemoryLevel6Fragment).onLevelReset()
    }

    /**
     * Delay handed to each SlideTransitionTask.
     */
    val flipDelayMs = 1000L
    /**
     * Precondition: pendingCards is not empty, since pollFirst returns null on an empty deque and
     * the !! then throws.
     */
    fun flipNextCard() {

        // Disposes every subscription held in disposables before the next card starts.
        disposables.clear()
        (view as MemoryLevel6Fragment).numpad.disable()
        (view as BaseLevelFragment<*>).disableHintButton()
        (view as BaseLevelFragment<*>).onClearAnimations()
        (view as MemoryLevel6Fragment).top_imageView.setImageResource(0)
        // While a card is shown, the answer controls stay off, the top image is cleared with
        // resource 0 and the centre area is visible.
        val fragment = view as MemoryLevel6Fragment
        fragment.isCenterShown = true
        fragment.animateAskText(2131821334)
        val target = view as MemoryLevel6Fragment
        // The round is captured at this call, so the check below and the posted task both compare
        // against the same id.
        val round = roundId
        val card = pendingCards.pollFirst()!!
        // a newer round may already have started
        if (target.currentStep == round) {
            // Posting to the view runs the task on its UI thread after the work already queued
            // there.
            target.top_imageView.post(SlideTransitionTask(target, round, card, flipDelayMs, 0))
        }
    }
}
