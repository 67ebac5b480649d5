package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import app.palette.BrownTealPaletteProvider
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel13PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

/**
 * Level 833: the game of level 813 (tap the shades in order, ColorCoordinationLevel13PresenterImpl)
 * on the brown and teal shade ramps of BrownTealPaletteProvider (3 x 3). In the app copy of the
 * presenter (app.game.colorcoordination.ShuffledCardLevel) this level is variant 1, the same steps
 * as 813's variant 0; its screen (app.palette.ZoomOutTilesFragment) keeps one question.
 */
class ColorCoordinationLevel33Fragment : BaseColorCoordinationLevelFragment<ColorCoordinationLevel13PresenterImpl>(),
        ColorCoordinationLevel13View {

    override fun getLevelId(): Int = 833

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel13PresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = BrownTealPaletteProvider()
        )
    }

    /** Every card of that colour zooms out. */
    override fun animateOutColorByColor(color: Int) {
        for (index in 0 until gridLayout.childCount) {
            if ((gridLayout.getChildAt(index) as RCardView).backgroundColor == color) {
                animateZoomOut(gridLayout.getChildAt(index))
            }
        }
    }

    /** The same question whichever way the round asks. */
    override fun setAskTitle(isMemorize: Boolean) {
        setAskTitle(R.string.question_instruction_5)
    }
}
