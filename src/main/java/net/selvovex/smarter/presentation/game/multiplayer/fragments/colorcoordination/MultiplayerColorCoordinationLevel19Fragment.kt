/*
 * Multiplayer colour-coordination grid level built on the level 19 generator, reporting level id
 * 819. injectDependencies wires its presenter to the shared repositories and the host activity's
 * multiplayer API, and the fragment serves as that presenter's level 19 view. It picks the
 * brightest or darkest question and can animate away every grid card of a given colour.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel19PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel19View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel19GeneratorImpl

class MultiplayerColorCoordinationLevel19Fragment: MultiplayerBaseColorCoordinationLevelFragment<MultiplayerBaseGridLayoutLevelPresenter>(), MultiplayerColorCoordinationLevel19View {

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity with a non-null
        // multiplayerGameLogicApi that also implements MultiplayerApiObserver; otherwise the !! or
        // a cast throws.
        presenter = MultiplayerColorCoordinationLevel19PresenterImpl(levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory, mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory, leaderboardFactory = leaderboardFactory,
                executionContext = executionContext, interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository, baseColorGeneratorLevel = ColorCoordinationLevel19GeneratorImpl(),
                multiplayerGameLogicApiRepository = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
                multiplayerApiObserver = activity as MultiplayerApiObserver)
    }

    /**
     * This makes the same choice as level 18, but with the cc3 question strings.
     */
    override fun setAskTitle(isBrightest: Boolean) {
        if(isBrightest) setAskTitle(R.string.cc3_ask_brightest)
        else setAskTitle(R.string.cc3_ask_darkest)
    }

    /**
     * Every grid child is cast to RCardView, so any other child type throws. Each card whose
     * background colour equals the given colour int is zoomed out: two matching cards both
     * animate, and none do if nothing matches.
     */
    override fun animateOutColorByColor(color: Int) {
        (0 until gridLayout.childCount)
                .filter { (gridLayout.getChildAt(it) as RCardView).getBackgroundColor() == color }
                .forEach { animateZoomOut(gridLayout.getChildAt(it)) }
    }

    override fun getLevelId(): Int {
        return 819
    }
}
