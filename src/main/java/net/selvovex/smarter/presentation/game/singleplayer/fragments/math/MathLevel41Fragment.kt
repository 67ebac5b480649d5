/*
 * Runs the level 40 screen with the level 41 generator, so the same presenter flow asks for the
 * oldest person instead of the youngest.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.base.pauseReadTextRounds
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel40PresenterImpl

class MathLevel41Fragment : MathLevel40Fragment() {
    override fun injectDependencies() {
        presenter = MathLevel40PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            MathLevel41GeneratorImpl()
        )
        // This is set after the presenter is built, because the property belongs to the presenter
        // instance just created.
        presenter.pauseReadTextRounds = 1
    }

    override fun getLevelId() = 541

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
