/*
 * Runs a tap-the-ball level. Every tap while the game is live counts as one round, and reaching
 * the round total wins the level. A ball fall reported before the win fails the game.
 * isPassedLevel makes a fall reported after the win be ignored, and generateGame clears it for
 * each new game. Hints are turned off entirely.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class DexterityLevel11PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                    localUserProfileFactory: LocalUserProfileFactory,
                                    mediaRepository: MediaRepository,
                                    cloudUserProfileFactory: CloudUserProfileFactory,
                                    leaderboardFactory: LeaderboardFactory,
                                    executionContext: ExecutionContext,
                                    interstitialAdRepository: InterstitialAdRepository,
                                    analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<DexterityLevel11View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), DexterityLevel11Presenter {

    /**
     * Set when the tap count reaches the total; onBallFall checks it so a later fall cannot turn
     * the win into a failure.
     */
    private var isPassedLevel = false

    override fun updateViewGeneratedGame() {
        // Passes one less than the total, which is 15 with the 16 rounds set below.
        view.setAskTitle(totalRounds - 1)
        view.showBall()

    }






    override fun generateGame() {
        super.generateGame()

        isPassedLevel = false
    }












    override fun onBallTapped() {
         if (isGameOver) return


         // Each accepted tap advances the round. When round reaches 16, the ball animation is
         // stopped and success is reported.
         round++
         updateRoundText()
         if (round >= totalRounds) {
             isPassedLevel = true
             view.stopBallAnimation()
             onGameCorrect()
         }
      }

     override fun onBallFall() {
         if (isGameOver || isPassedLevel) return

         onGameFailed()
     }



    override fun getTotalRounds(): Int {
        return 16
    }




    /**
     * Hint limits are zero here, and canUseHelpHints below turns help hints off as well.
     */
    override fun getMaxHintsPerRound(): Int {
        return 0
    }


    override fun getMaxHintsPerLevel(): Int {
        return 0
    }


    override fun canUseHelpHints(): Boolean {
        return false
    }
}
