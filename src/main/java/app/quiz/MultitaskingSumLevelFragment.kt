/*
 * Sets up a multitasking level by plugging a TapSequenceLevel presenter, fed by a
 * RandomLevelGenerator, into the base fragment, and gives it its id, title, two rounds and
 * per-column animation times. Column 1's time depends on the presenter's level, and columns 2 and
 * 3 take a random amount off that time.
 */
package app.quiz
import net.selvovex.smarter.R

import app.game.levels3.TapSequenceLevel
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel5Fragment_14

class MultitaskingSumLevelFragment : MultitaskingLevel5Fragment_14() {
    override fun getLevelId() = 538

    override fun getLevelTitle() = StringResources.getString(R.string.game_title_multitasking_sum_level)

    override fun getTotalRounds() = 2

    /**
     * The cast needs injectDependencies to have set a TapSequenceLevel first. Level 1 gives 17000,
     * level 2 gives 16000, and any other level gives 15000.
     */
    override fun getColumn1MinAnimationTime(): Long {
        val presenter = presenter as TapSequenceLevel
        when (presenter.level) {
            1 -> return 17000
            2 -> return 16000
            else -> return 15000
        }
    }

    /**
     * Each call draws a new random multiple of 550 and reads column 1's time again, so repeated
     * calls can return different values.
     */
    override fun getColumn2MinAnimationTime() = getColumn1MinAnimationTime() - (RandomUtils.nextInt(1, 4) * 550)
    override fun getColumn3MinAnimationTime() = getColumn1MinAnimationTime() - (RandomUtils.nextInt(1, 4) * 650)

    override fun injectDependencies() {
        presenter = TapSequenceLevel(
            gameState, levelRepo, scoreTracker, timerSource, hintManager,
            timeSource, progressTracker, adManager, RandomLevelGenerator()
        )
    }
}
