/*
 * Sets up the two-round level-18 tap game by giving a TapSequenceLevel presenter the injected
 * services and a MultitaskingLevel18GeneratorImpl, and supplies level id 218, the round count,
 * per-column animation times and the failure message. The timing getters read presenter.level, so
 * injectDependencies must run first. Column 2 and 3 times are column 1's time minus a random
 * multiple of a fixed step.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import app.game.levels3.TapSequenceLevel
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel18Fragment :
  MultitaskingLevel5Fragment_14() {

    override fun injectDependencies() {
        presenter = TapSequenceLevel(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                MultitaskingLevel18GeneratorImpl()
        )
    }

    override fun getLevelId(): Int = 218



    override fun getTotalRounds(): Int = 2

    /**
     * Level 1 gives 17000, level 2 gives 16000, and any other level gives 15000.
     */
    override fun getColumn1MinAnimationTime(): Long {
        return when (presenter.level) {
            1 -> 17000
            2 -> 16000
            else -> 15000
        }
    }

    override fun getColumn2MinAnimationTime(): Long {
        // A new random multiplier is drawn on every call; at level 1 with a draw of 3 this is
        // 17000 - 1650 = 15350.
        return getColumn1MinAnimationTime() - 550 * RRandom.randInt(1, 4)
    }

    override fun getColumn3MinAnimationTime(): Long {
        // Uses 650 per step; at level 2 with a draw of 1 this gives 16000 - 650 = 15350.
        return getColumn1MinAnimationTime() - 650 * RRandom.randInt(1, 4)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_shape)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
