/*
 * Sets up the multitasking level by giving the presenter a TapSequenceLevel built from the base
 * fragment's shared services plus a StandardRoundFactory. It also derives the three column
 * durations from the presenter's current level. The duration getters cast presenter to
 * TapSequenceLevel, so they depend on injectDependencies having run first.
 */
package multitasking

import app.game.levels3.TapSequenceLevel
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel5Fragment_14 as MultitaskingBaseLevelFragment

class MultitaskingLevelFragment : MultitaskingBaseLevelFragment() {

    override fun getLevelId() = 218
    override fun getLevelTitle(): String
        = StringResources.text(R.string.multitasking)

    override fun injectDependencies() {
        presenter = TapSequenceLevel(gameState
                                        , levelRepo
                                        , scoreTracker
                                        , timerSource
                                        , hintManager
                                        , timeSource
                                        , progressTracker
                                        , adManager
                                        , StandardRoundFactory()
        )
    }

    override fun getTotalRounds(): Int
        = 2

    /**
     * Level 1 gives 17000, level 2 gives 16000, and any other level 15000.
     */
    override val column1Duration: Long
        get() = when((presenter as TapSequenceLevel).level) {
            1 -> 17000L
            2 -> 16000L
            else -> 15000L
        }

    /**
     * Recomputed with a new random draw on every read, so two reads can differ; at level 1 a draw
     * of 2 gives 17000 - 1100 = 15900.
     */
    override val column2Duration: Long
        get() = column1Duration - RandomUtils.nextIntInRange(1, 4) * 550

    /**
     * Same scheme with a step of 650; a draw of 3 at level 2 gives 16000 - 1950 = 14050.
     */
    override val column3Duration: Long
        get() = column1Duration - RandomUtils.nextIntInRange(1, 4) * 650
}
