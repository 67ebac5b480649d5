/*
 * Runs a five-round pick-the-extreme level. Each round draws five distinct decimal values, stores
 * them with the one that wins, shows them through the view, and then judges a tapped line against
 * the stored winner. generateGame fills class01..class05 and winningClass, and
 * updateViewGeneratedGame pushes them to the view. onLineClicked and onHelpHintSuccessConsumed
 * read winningClass, so generateGame has to run for a round before the other three. Which extreme
 * wins flips with isEvenRound(), and the view's ask title is set from the same test, so both stay
 * in step.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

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
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel14PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository)
    : BaseLevelPresenterImpl<AccuracyLevel14View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), AccuracyLevel14Presenter {

    /**
     * The five values shown this round. Each round's draw takes them from one shuffled list of
     * distinct integers, so no two are equal and the winner is unique.
     */
    private var class01: Float = 0.toFloat()
    private var class02: Float = 0.toFloat()
    private var class03: Float = 0.toFloat()
    private var class04: Float = 0.toFloat()
    private var class05: Float = 0.toFloat()

    /**
     * The smallest or largest of class01..class05, depending on isEvenRound(); onLineClicked
     * compares each tap against it.
     */
    private var winningClass: Float = 0.toFloat()


    /**
     * One hint per round, five per level, over five rounds.
     */
    override fun getMaxHintsPerRound(): Int
        = 1

    override fun getMaxHintsPerLevel(): Int
        = 5

    override fun getTotalRounds(): Int
        = 5


    init {
        pauseReadTextRounds = 0
    }


    /**
     * Each branch builds the round's list of candidate integers, shuffles it, keeps the first five
     * and scales them to a fraction. Every list has at least five entries, so list[4] is always in
     * range. A round outside 1 to 5 leaves the previous values in place and only recomputes the
     * winner from them.
     */
    override fun generateGame() {
        if(round == 1){
            val list = arrayListOf<Int>()
            // 9 - 1 binds tighter than .., so this is 1..8: eight candidates, giving values from
            // 0.1 to 0.8 in steps of 0.1.
            for(a in 1..9 - 1){
                list.add(a)
            }

            Collections.shuffle(list)
            class01 = list[0].toFloat() / 10f
            class02 = list[1].toFloat() / 10f
            class03 = list[2].toFloat() / 10f
            class04 = list[3].toFloat() / 10f
            class05 = list[4].toFloat() / 10f

        } else if(round == 2){
            val list = arrayListOf<Int>()
            // Seven candidates, 30 to 60 by fives, so values lie in 0.30 to 0.60 and differ by at
            // least 0.05.
            for(a in 30..60 step 5){
                list.add(a)
            }

            Collections.shuffle(list)
            class01 = list[0].toFloat() / 100f
            class02 = list[1].toFloat() / 100f
            class03 = list[2].toFloat() / 100f
            class04 = list[3].toFloat() / 100f
            class05 = list[4].toFloat() / 100f

        } else if(round == 3){
            val list = arrayListOf<Int>()
            // Eleven candidates, 45 to 75 by threes, giving 0.45 to 0.75.
            for(a in 45..75 step 3){
                list.add(a)
            }

            Collections.shuffle(list)
            class01 = list[0].toFloat() / 100f
            class02 = list[1].toFloat() / 100f
            class03 = list[2].toFloat() / 100f
            class04 = list[3].toFloat() / 100f
            class05 = list[4].toFloat() / 100f

        } else if(round == 4){
            val list = arrayListOf<Int>()
            // Seven candidates, 50 to 68 by threes, because 71 passes the end.
            for(a in 50..70 step 3){
                list.add(a)
            }

            Collections.shuffle(list)
            class01 = list[0].toFloat() / 100f
            class02 = list[1].toFloat() / 100f
            class03 = list[2].toFloat() / 100f
            class04 = list[3].toFloat() / 100f
            class05 = list[4].toFloat() / 100f

        } else if(round == 5){
            val list = arrayListOf<Int>()
            // Twelve candidates, 46 to 57, so values can differ by as little as 0.01.
            for(a in 46..58 - 1){
                list.add(a)
            }

            Collections.shuffle(list)
            class01 = list[0].toFloat() / 100f
            class02 = list[1].toFloat() / 100f
            class03 = list[2].toFloat() / 100f
            class04 = list[3].toFloat() / 100f
            class05 = list[4].toFloat() / 100f

        }

        // For example, with 0.3, 0.7, 0.1, 0.5 and 0.8 the winner is 0.1 when isEvenRound() is
        // true and 0.8 otherwise.
        if (isEvenRound()) {
            winningClass = Math.min(Math.min(Math.min(class01, class02), Math.min(class03, class04)), class05)
        } else {
            winningClass = Math.max(Math.max(Math.max(class01, class02), Math.max(class03, class04)), class05)
        }
    }

    override fun updateViewGeneratedGame() {
        // Passes true when the largest value wins, matching the choice made in generateGame.
        view.setAskTitle(!isEvenRound())
        view.setFactor1(class01)
        view.setFactor2(class02)
        view.setFactor3(class03)
        view.setFactor4(class04)
        view.setFactor5(class05)
    }

    override fun onLineClicked(classSelected: Float, index: Int) {
        // Taps are ignored while game clicks are blocked or when RClickUtils throttles them.
        if (!isAllowGameClick || !RClickUtils.allowClick(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // This is exact float equality, so classSelected must be the same value the view received
        // through setFactor1..setFactor5, not one rebuilt from displayed text.
        if(classSelected == winningClass){
            onGameCorrect()
        } else {
            // After the failure is reported, the view is told which index was wrong and which
            // value was the winner.
            onGameFailed()
            view.setFailed(index)
            view.setWinning(winningClass)
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The view gets only the winning value for this hint.
        view.setFiftyFifty(winningClass)
    }
}
