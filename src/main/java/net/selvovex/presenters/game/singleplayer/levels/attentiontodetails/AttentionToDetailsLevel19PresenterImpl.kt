/*
 * Runs the level 19 grid round in the same way as level 14. The first generated entry gives the
 * number of target copies and the target image, and the grid is then shuffled. Each correct tap is
 * counted until the target count is met, while any other tap fails the round. It uses the
 * Level17View contract and shows the wrongly tapped image in the failure highlight. It allows no
 * hints and has neither a save-me override nor an alternating title. The round count comes from
 * the view, except for one daily level.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.base.levelId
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
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class AttentionToDetailsLevel19PresenterImpl internal constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                                  localUserProfileFactory: LocalUserProfileFactory,
                                                                  mediaRepository: MediaRepository,
                                                                  cloudUserProfileFactory: CloudUserProfileFactory,
                                                                  leaderboardFactory: LeaderboardFactory,
                                                                  executionContext: ExecutionContext,
                                                                  interstitialAdRepository: InterstitialAdRepository,
                                                                  analyticsRepository: AnalyticsRepository,
                                                                  baseColorGeneratorLevel: BaseGridLayoutLevelGenerator)
    : BaseGridLayoutLevelPresenterImpl<AttentionToDetailsLevel17View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext, interstitialAdRepository,
        analyticsRepository, baseColorGeneratorLevel), AttentionToDetailsLevel19Presenter {

    private var correctImageResId: Int = 0
    private var winningCount: Int = 0
    private var tappedCount: Int = 0

    init {
        useYourOwnHintSuccess = true
        pauseReadTextRounds = 1
    }

    override fun generateGame() {
        super.generateGame()
        // Reads the count and target id from the first entry before the shuffle moves it.
        winningCount = array!![0].first!!
        correctImageResId = array!![0].second!!
        tappedCount = 0
        Collections.shuffle(array!!)
    }

    public override fun onItemClicked(index : Int, imageResId: Int, position: Int) {
        if(!isAllowGameClick || !RClickUtils.allowClick(100L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        //check if it is correct and animate accordingly
        if(imageResId == correctImageResId) {
            tappedCount++
            view.animateOut(position)
            // The round ends on the tap that reaches winningCount, e.g. on the second correct tap
            // when it is 2.
            if(tappedCount >= winningCount) {
                onGameCorrect()
            }
        }else {
            //animate the failed
            view.setCorrect(0, correctImageResId, 0)
            // Unlike level 14, the tapped image id is passed to setFailed along with its position.
            view.setFailed(0, imageResId, position)
            onGameFailed()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(true, 0, correctImageResId, 0)
    }

    override fun getTotalRounds(): Int {
        // A daily game with levelId 642 is fixed at two rounds; every other game asks the view.
        return if(view.isDaily() && view.levelId == 642) 2 else view.getTotalRounds()
    }

    /**
     * No hints are allowed, either per level or per round.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }
}
