/*
 * Presents a logic doors level whose answers are checked by a TrueFalseItemChecker built from the
 * injected generator. After the base class prepares a level, the current item's position is looked
 * up in the text mapper's table. The view then either shows a top and bottom hint pair or removes
 * its texts. The view must also implement BaseLogicDoorsView, because the hint calls go through a
 * cast.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import app.game.levels.LogicLevelPresenter
import app.game.levels.TrueFalseItemChecker

class BaseLogicDoorsPresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                  localUserProfileFactory: LocalUserProfileFactory,
                                  mediaRepository: MediaRepository,
                                  cloudUserProfileFactory: CloudUserProfileFactory,
                                  leaderboardFactory: LeaderboardFactory,
                                  executionContext: ExecutionContext,
                                  interstitialAdRepository: InterstitialAdRepository,
                                  analyticsRepository: AnalyticsRepository,
                                  private val logicLevel1Generator: BaseTrueFalseLevelGenerator,
                                  logicDoorsTextMapper: LogicDoorsTextMapper
)
    : LogicLevelPresenter(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        TrueFalseItemChecker(logicLevel1Generator)
){

    /**
     * Always false, because the isForceLtr getter is fixed to false.
     */
    override fun hasNextLevel(): Boolean = isForceLtr

    val isForceLtr: Boolean
        get() = false

    private val map: Map<Int, RPairDouble<Int, Int>> = logicDoorsTextMapper.mapper

    /**
     * Cast on every access; a view that does not implement BaseLogicDoorsView throws
     * ClassCastException here.
     */
    private val logicView get() = view as BaseLogicDoorsView

    override fun onLevelPrepared() {
        super.onLevelPrepared()
        // level is treated as 1-based: level 1 reads levelList[0].
        val item = levelList[level-1]

        val rpd = map[item.position]
        // hints are shown only before the invisible round
        if(rpd==null || level>=logicView.getInvisibleRound()){
            logicView.removeTexts()
        }else{
            logicView.setTopBottomHint(rpd.first, rpd.second)
        }
    }
}
