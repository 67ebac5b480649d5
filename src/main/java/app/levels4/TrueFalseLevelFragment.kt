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

    override fun onClearAnimations() {
        // Does not call super. Only clearAnimations runs.
        clearAnimations()
    }

    override fun getLevelId(): Int {
        return 430
    }

    override val dependencies: AnswerChecker get() {
        return MixedTrueFalseRoundProvider()
    }


    override fun showTitle(title: String) {
        // Segments and text are swapped between a 200 ms fade-out and a 200 ms fade-in, so the
        // change is not seen.
        animateFadeOutIn({
            setSegments(options,ZERO_VALUE)
            setAskText(title, options[ZERO_VALUE])

        }, ask_textView, 200L, 200L)

    }

    /**
     * The ask text's backdrop for this title (RunnableTask kind 17 does the same step): the segmented
     * background drawable; the colour at [index] of [colors] is the one setAskText gives the text.
     */
    private fun setSegments(colors: List<Int>, index: Int) {
        ask_textView.setBackgroundResource(2131165307)
    }

    /** Shows [title] as the ask text in [color]. */
    private fun setAskText(title: String, color: Int) {
        ask_textView.setTextColor(color)
        ask_textView.text = title
    }

    // The ask text view of BaseLevelFragment; RunnableTask recolours it.
    fun getAskTextView() = ask_textView

    companion object {
        const val ZERO_VALUE = 0
    }

}
