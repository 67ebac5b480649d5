/*
 * Plugs a TapSequenceLevel presenter, built from the inherited dependencies plus a
 * QuestionGenerator2, into the multitasking fragment base, and supplies that base with its round
 * count, level id, title and per-column animation times.
 */
package app.quiz
import net.selvovex.smarter.R

import app.game.levels3.TapSequenceLevel
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel5Fragment_14

class MultitaskingTimerFragment : MultitaskingLevel5Fragment_14() {
    override fun injectDependencies() {
        presenter = TapSequenceLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, QuestionGenerator2())
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun getColumn1MinAnimationTime(): Long {
        // The cast needs injectDependencies to have set presenter first; any level other than 1 or
        // 2, including 0, falls to 15000.
        return when ((presenter as TapSequenceLevel).level) {
            1 -> 17000L
            2 -> 16000L
            else -> 15000L
        }
    }

    override fun getColumn2MinAnimationTime(): Long {
        // Each call draws again, so column 2 and column 3 can change between calls; for example,
        // level 1 with a draw of 2 gives 17000 - 2 * 550 = 15900 here and 17000 - 2 * 650 = 15700
        // in column 3.
        return getColumn1MinAnimationTime() - RandomUtils.randomInt(1, 4) * 550
    }

    override fun getColumn3MinAnimationTime(): Long {
        return getColumn1MinAnimationTime() - RandomUtils.randomInt(1, 4) * 650
    }

    override fun getLevelId(): Int {
        return 539
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.mem_sequences_timer)
    }
}
