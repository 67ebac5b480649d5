/*
 * Reuses all the screen behavior of AccuracyLevel25Fragment_43, changing only the level id, the
 * generator given to the presenter, the prompt and the failure text. Everything else, including
 * views and click handling, is inherited.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel25PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel16Fragment_28 : AccuracyLevel25Fragment_43() {

    override fun getLevelId(): Int {
        return 16
    }

    override fun injectDependencies() {
        // Same arguments as the presenter in AccuracyLevel10Fragment_25, except for the final
        // generator, AccuracyLevel38GeneratorImpl1.
        presenter = AccuracyLevel25PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                AccuracyLevel38GeneratorImpl1()
        )
    }

    override fun setAskTitle() {
        // Uses the accuracy49_ask prompt in place of the parent's title.
        setAskTitle(R.string.accuracy49_ask)
    }

    /**
     * Failure text shown when a wrong square is tapped.
     */
    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_square)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
