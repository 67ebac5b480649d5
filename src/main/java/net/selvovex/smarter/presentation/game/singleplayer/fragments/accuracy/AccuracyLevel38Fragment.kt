/*
 * Reuses the level 43 screen for level 38. It swaps in a level-25 presenter driven by the level-38
 * generator and replaces only the question, the failure text and the level id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel25PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel38Fragment : AccuracyLevel43Fragment() {
    override fun injectDependencies() {
        // This presenter and generator pair is what sets level 38 apart from its parent screen.
        // The layout and views come from AccuracyLevel43Fragment.
        presenter = (
            AccuracyLevel25PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                AccuracyLevel38GeneratorImpl1())
        )
    }


    override fun setAskTitle() {
        setAskTitle(R.string.question_ac_level_37_before)
    }

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_square)


    override fun getLevelId()
        = 38
}
