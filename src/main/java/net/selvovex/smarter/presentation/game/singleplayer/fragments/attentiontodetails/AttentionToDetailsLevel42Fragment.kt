/*
 * Level 142 reuses the whole AttentionToDetailsLevel41Fragment screen and only replaces the
 * presenter, which is built from the shared factories and repositories without any generator
 * argument.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel42PresenterImpl

class AttentionToDetailsLevel42Fragment :
    AttentionToDetailsLevel41Fragment() {

    override fun getLevelId(): Int = 142

    override fun injectDependencies() {
        presenter = (
            AttentionToDetailsLevel42PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository
            )
        )
        // mode is set immediately after the presenter is assigned, within the same injection step,
        // so the new presenter starts with mode 0.
        presenter.mode = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
