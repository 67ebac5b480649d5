/*
 * Configures a level built on MultitaskingLevel5Fragment_14 with id 217, two rounds and a
 * TapSequenceLevel presenter fed by MultitaskingLevel17GeneratorImpl. Its per-column minimum
 * animation times shrink as the presenter's level rises.
 */
package multitasking

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel5Fragment_14
import app.game.levels3.TapSequenceLevel
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel17GeneratorImpl
import app.ui.util.RandomUtils
import app.ui.util.StringResources

class MultitaskingLevel2Fragment : MultitaskingLevel5Fragment_14() {
    override fun getLevelId(): Int {
        return 217
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.push_in_desc)
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun injectDependencies() {
        presenter = TapSequenceLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            MultitaskingLevel17GeneratorImpl()
        )
    }

    override fun getColumn1MinAnimationTime(): Long {
        // The presenter must already be a TapSequenceLevel, so this depends on injectDependencies
        // having run.
        val count = (presenter as TapSequenceLevel).level
        return when (count) {
            1 -> {
                17000L
            }

            2 -> {
                16000L
            }

            else -> {
                15000L
            }
        }
    }

    override fun getColumn2MinAnimationTime(): Long {
        // Each call re-reads the level and draws again, so two calls can differ. At level 2, a
        // draw of 3 gives 16000 - 3 * 550 = 14350 ms.
        return getColumn1MinAnimationTime() - RandomUtils.randomInRange(1, 4) * 550
    }

    override fun getColumn3MinAnimationTime(): Long {
        // This uses the same scheme with 650 ms steps: level 1 and a draw of 2 give 17000 - 1300 =
        // 15700 ms.
        return getColumn1MinAnimationTime() - RandomUtils.randomInRange(1, 4) * 650
    }
}
