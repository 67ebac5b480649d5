/*
 * Sets up a true/false level with id 419 on BaseTrueFalseLevelFragment, supplying
 * ImageMatchQuestions as its answer checker and animating the prompt text when the title changes.
 */
package app.levels4

import app.game.levels.AnswerChecker
import app.ui.util.ThemeResources
import java.util.Arrays
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class TrueFalseLevelFragment3 : BaseTrueFalseLevelFragment() {

    /**
     * Built once per fragment from five theme colours; Arrays.asList gives a fixed-size list, so
     * add or remove throws.
     */
    val choices: List<Int> = Arrays.asList<Int>(
        ThemeResources.colorCardFront,
        ThemeResources.colorCardBack,
        ThemeResources.colorTextSecondary,
        ThemeResources.colorButton,
        ThemeResources.colorButtonText
    )

    /**
     * A getter, so every read creates a new ImageMatchQuestions rather than reusing one.
     */
    override val dependencies: AnswerChecker get() {
        return ImageMatchQuestions()
    }

    override fun onClearAnimations() {
        clearAnimations()
    }

    override fun getLevelId(): Int {
        return 419
    }

    override fun showTitle(title: String) {
        // The text is set inside the lambda handed to animateFadeOutIn, along with two 200 ms
        // durations.
        animateFadeOutIn({ ask_textView.text = title }, ask_textView, 200L, 200L)
    }


    // The title text view of BaseLevelFragment; RunnableTask recolours it.
    fun getTitleView() = ask_textView

    companion object {
        const val DEFAULT_INDEX2 = 0
    }
}
