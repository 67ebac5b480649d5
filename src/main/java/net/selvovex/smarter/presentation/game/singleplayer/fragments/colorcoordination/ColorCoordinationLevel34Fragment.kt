package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel21PresenterImpl

/**
 * Level 834: the game of level 828 (tap every card of the colour that fills most of the grid,
 * ColorCoordinationLevel21PresenterImpl) on the 6 x 10 grid of ColorCoordinationLevel34GeneratorImpl.
 * The app copies in app/levels/LevelFactory pair the same way (app.palette.RCardGridLevelFragment
 * for 834 is the card screen of ForegroundCardLevelFragment, 828, on GridTapLevel).
 */
class ColorCoordinationLevel34Fragment : ColorCoordinationLevel28Fragment() {

    override fun getLevelId(): Int = 834

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel21PresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = ColorCoordinationLevel34GeneratorImpl()
        )
    }
}
