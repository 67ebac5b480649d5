/*
 * Runs a five-round pick-the-largest level. Each round draws five distinct decimal values, keeps
 * the largest as winningClass, shows the values, and judges a tapped line against that winner.
 * generateGame must run for a round before updateViewGeneratedGame, onLineClicked or
 * onHelpHintSuccessConsumed, since all of them use the fields it fills. The view is told to ask
 * for the largest in every round.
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

class AccuracyLevel16PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository)
    : BaseLevelPresenterImpl<AccuracyLevel16View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), AccuracyLevel16Presenter {

    /**
     * Values shown this round, drawn without repeats from one shuffled list, so the largest is
     * unique.
     */
    private var class01: Float = 0.toFloat()
    private var class02: Float = 0.toFloat()
    private var class03: Float = 0.toFloat()
    private var class04: Float = 0.toFloat()
    private var class05: Float = 0.toFloat()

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


    /**
     * Each branch shuffles the round's candidate integers and keeps the first five as fractions;
     * every list has five or more entries. A round outside 1 to 5 keeps the old values and only
     * recomputes the winner from them.
     */
    override fun generateGame() {
        if(round == 1){
            val list = arrayListOf<Int>()
            // Parsed as 1..8, giving 0.1 to 0.8.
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
            // Thirteen candidates, 20 to 80 by fives, giving 0.20 to 0.80.
            for(a in 20..80 step 5){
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
            // Seven candidates, 50 to 68 by threes.
            for(a in 50..70 step 3){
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
            // Seven candidates, 60 to 78 by threes.
            for(a in 60..80 step 3){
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
            // Six candidates, 45 to 55 by twos, so only one of them is left out.
            for(a in 45..55 step 2){
                list.add(a)
            }

            Collections.shuffle(list)
            class01 = list[0].toFloat() / 100f
            class02 = list[1].toFloat() / 100f
            class03 = list[2].toFloat() / 100f
            class04 = list[3].toFloat() / 100f
            class05 = list[4].toFloat() / 100f

        }

        // Example: 0.47, 0.55, 0.45, 0.51 and 0.49 give 0.55.
        winningClass = Math.max(Math.max(class01, Math.max(class02, class03)), Math.max(class04, class05))
    }

    override fun updateViewGeneratedGame() {
        // Always asks for the largest, matching the max taken in generateGame.
        view.setAskTitle(true)
        view.setFactor1(class01)
        view.setFactor2(class02)
        view.setFactor3(class03)
        view.setFactor4(class04)
        view.setFactor5(class05)
    }

    override fun onLineClicked(classSelected: Float, index: Int) {
        // Ignored while game clicks are blocked or when RClickUtils throttles them.
        if (!isAllowGameClick || !RClickUtils.allowClick(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // This is exact float equality, so the view must send back the same value it received
        // through setFactor1..setFactor5.
        if(classSelected == winningClass){
            onGameCorrect()
        } else {
            // The view then marks the wrong index and shows the winning value.
            onGameFailed()
            view.setFailed(index)
            view.setWinning(winningClass)
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Only the winning value is handed to the view for this hint.
        view.setFiftyFifty(winningClass)
    }
}
