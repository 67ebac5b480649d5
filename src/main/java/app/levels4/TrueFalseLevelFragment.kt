package app.levels4

import app.game.levels.AnswerChecker
import app.ui.util.ThemeResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class TrueFalseLevelFragment : BaseTrueFalseLevelFragment() {

    /**
     * Theme colours are read when the fragment is created. Entry ZERO_VALUE, colorCardFront, also
     * colours the ask text.
     */
    val options = listOf(ThemeResources.colorCardFront, ThemeResources.colorCardBack, ThemeResources.colorTextSecondary, ThemeResources.colorButton, ThemeResources.colorButtonText)

    override fun clearCardAnimations() {
        // Does not call super. Only clearAnimations runs.
        clearAnimations()
    }

    override fun getLevelType(): Int {
        return 430
    }

    override fun getDependencies(): AnswerChecker {
        return MixedTrueFalseRoundProvider()
    }


    override fun showTitle(title: String) {
        // Segments and text are swapped between a 200 ms fade-out and a 200 ms fade-in, so the
        // change is not seen.
        animateFadeOutIn({
            setSegments(options,ZERO_VALUE)
            setAskText(title, options[ZERO_VALUE])

        }, getAskTextView(), 200L, 200L)

    }

    companion object {
        const val ZERO_VALUE = 0
    }

}
