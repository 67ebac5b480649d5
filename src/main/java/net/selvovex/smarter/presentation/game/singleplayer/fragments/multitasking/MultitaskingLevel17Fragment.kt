/*
 * Sets up a two-round tap level by giving a TapSequenceLevel presenter the injected repositories
 * and factories plus a MultitaskingLevel17GeneratorImpl, then feeds the base fragment its level
 * id, round count, three column animation times and a failure message. The column times read
 * presenter.level, so injectDependencies must have set presenter before any of them is called.
 * Columns 2 and 3 start from column 1's time and subtract a random offset.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import app.game.levels3.TapSequenceLevel
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel17Fragment :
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
                MultitaskingLevel17GeneratorImpl()
        )
    }

    override fun getLevelId(): Int = 217



    override fun getTotalRounds(): Int = 2

    /**
     * Level 1 gives 17000, level 2 gives 16000, and any other level, including 0 or values above
     * 2, gives 15000.
     */
    override fun getColumn1MinAnimationTime(): Long {
        return when (presenter.level) {
            1 -> 17000
            2 -> 16000
            else -> 15000
        }
    }

    override fun getColumn2MinAnimationTime(): Long {
        // Each call draws a new random multiplier, so two calls can return different values; at
        // level 1 with a draw of 2 this is 17000 - 1100 = 15900.
        return getColumn1MinAnimationTime() - 550 * RRandom.randInt(1, 4)
    }

    override fun getColumn3MinAnimationTime(): Long {
        // Same as column 2 but with 650 per step; at level 2 with a draw of 3 this gives 16000 -
        // 1950 = 14050.
        return getColumn1MinAnimationTime() - 650 * RRandom.randInt(1, 4)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_shape)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
