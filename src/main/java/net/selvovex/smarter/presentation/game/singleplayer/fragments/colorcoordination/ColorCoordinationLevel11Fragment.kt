/*
 * Color level 811 that asks for either the brightest or the darkest color. injectDependencies
 * builds the level's own presenter with ColorCoordinationLevel11GeneratorImpl. The presenter
 * passes a flag to setAskTitle to choose which prompt appears.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel11Presenter
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel11PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel11View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel11Fragment: BaseColorCoordinationLevelFragment<ColorCoordinationLevel11Presenter>(),
        ColorCoordinationLevel11View {


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int
        = 811

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel11PresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = ColorCoordinationLevel11GeneratorImpl()
        )
    }


    /**
     * Left empty, so a setExtraFifty call from the presenter changes nothing on screen for this
     * level.
     */
    override fun setExtraFifty(flag: Boolean, textColor: Int, imageId: Int, viewId: Int) {}

    /**
     * true shows the brightest prompt and false the darkest; both come from the cc1 strings, while
     * level 813 uses the cc3 ones.
     */
    override fun setAskTitle(brightest: Boolean) {
        if(brightest) {
            setAskTitle(R.string.cc1_ask_brightest)
        }else{
            setAskTitle(R.string.cc1_ask_darkest)
        }
    }
}
