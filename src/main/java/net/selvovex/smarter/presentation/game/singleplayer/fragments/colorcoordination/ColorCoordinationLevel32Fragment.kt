package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel26PresenterImpl

/**
 * Level 832: the game of level 826 (find the three colours, ColorCoordinationLevel26PresenterImpl)
 * on the fixed palettes of ColorCoordinationLevel32GeneratorImpl, with its own question. The app
 * copy of this level in app/levels/LevelFactory (app.palette.ColorThemeScreen) is likewise the
 * level-826 screen with other palettes and question 2131820777.
 */
class ColorCoordinationLevel32Fragment : ColorCoordinationLevel26Fragment() {

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel26PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            ColorCoordinationLevel32GeneratorImpl()
        )
        presenter.setPauseReadTextRounds(1)
    }

    override fun getLevelId(): Int = 832

    override fun setAskTitle(visible: Boolean) {
        setAskTitle(2131820777)
    }
}
