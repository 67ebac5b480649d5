/*
 * Drives a multiplayer true/false logic-doors level by extending the multiplayer true/false
 * presenter, then showing or clearing the door hint texts after each round's view update. The
 * generator is passed to the superclass, and the text mapper's map is read once, at construction.
 * For the current round, the item's image key is looked up in that map. A pair that is found
 * becomes the top and bottom hint, unless the view's invisible round has already been reached, in
 * which case the texts are removed.
 */
package net.selvovex.presenters.game.multiplayer.base

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.logic.BaseLogicDoorsView
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicDoorsTextMapper

class MultiplayerBaseLogicGoorsPresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepository: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository,
                                             logicLevel1Generator: BaseTrueFalseLevelGenerator,
                                             logicDoorsTextMapper: LogicDoorsTextMapper,
                                             multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                             multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseTrueFalsePresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                                          cloudUserProfileFactory, leaderboardFactory, executionContext,
                                          interstitialAdRepository, analyticsRepository, logicLevel1Generator,
                                          multiplayerGameLogicApiRepository, multiplayerApiObserver),
        MultiplayerBaseTrueFalsePresenter {


    private val logicLevel1Generator: BaseTrueFalseLevelGenerator = logicLevel1Generator

    // Keyed by a level item's image value; each pair supplies the top and bottom hint values
    // passed to the view.
    private val map: Map<Int, RPairDouble<Int, Int>> = logicDoorsTextMapper.mapper

    // Runs the superclass update first, then only adjusts the hint texts on top of it.
    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // round is 1-based, so round 1 reads index 0; the cast throws if the list holds another
        // item type.
        val item = logicItemsList[round - 1] as TrueFalseItem
        val rpd = map.get(item.image)
        // Texts are removed when the image has no map entry, or once round reaches the view's
        // invisible round; with an invisible round of 3, rounds 1 and 2 show hints and round 3
        // onward shows none. Otherwise both pair values must be non-null, or !! throws.
        if (rpd == null || round  >= (view as BaseLogicDoorsView).getInvisibleRound()) {
            (view as BaseLogicDoorsView).removeTexts()
        } else {
            (view as BaseLogicDoorsView).setTopBottomHint(rpd.first!!, rpd.second!!)
        }
    }
}
