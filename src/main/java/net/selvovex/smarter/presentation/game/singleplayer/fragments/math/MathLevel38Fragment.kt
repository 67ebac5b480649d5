/*
 * Level 538 tap-the-numbers screen on MultitaskingLevel5Fragment_14. It is wired to a
 * TapSequenceLevel presenter fed by MathLevel38GeneratorImpl, lasts two rounds and shows a
 * wrong-number failure message. Its column animation times are set from the presenter's current
 * level.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import app.game.levels3.TapSequenceLevel
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel5Fragment_14
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MathLevel38Fragment : MultitaskingLevel5Fragment_14() {

    override fun getLevelId(): Int
        = 538

    override fun injectDependencies() {
        presenter = TapSequenceLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, MathLevel38GeneratorImpl())
    }

    override fun getTotalRounds(): Int
        = 2

    override fun getFailedText(): String
        {
            return RStringUtils.getString(R.string.failed_wrong_number)
        }

    /**
     * Level 1 gets 17000 and level 2 gets 16000; every other level value, including 0 or anything
     * above 2, gets 15000.
     */
    override fun getColumn1MinAnimationTime(): Long
        = when (presenter.level) {
            1 -> 17000L
            2 -> 16000L
            else -> 15000L
        }

    /**
     * The draw is made again on each call, so repeated calls can differ. A draw of 2 at level 1
     * gives 17000 - 1100 = 15900.
     */
    override fun getColumn2MinAnimationTime(): Long
        = getColumn1MinAnimationTime() - RRandom.randInt(1, 4) * 550

    override fun getColumn3MinAnimationTime(): Long
        = getColumn1MinAnimationTime() - RRandom.randInt(1, 4) * 650


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
