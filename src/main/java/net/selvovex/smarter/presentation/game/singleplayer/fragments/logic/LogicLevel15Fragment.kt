/*
 * True/false level whose ask title fades out and back in with a fixed background and a text color
 * picked from five colors each time.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom

class LogicLevel15Fragment : BaseTrueFalseLevelFragment() {

    /**
     * randomColor indexes into this list with RRandom.randInt(colors.size).
     */
    private val colors = listOf(RColor.GREEN, RColor.YELLOW, RColor.RED, RColor.BLUE, RColor.PURPLE)

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator =
            LogicLevel15GeneratorImpl()


    /**
     * Only clears animations, without calling the base reset.
     */
    override fun resetViewsToInitial() {
        clearAnimations()
    }

    override fun setAskTitle(title: String) {

        // The background, color and text are updated inside the animateFadeOutIn callback on
        // ask_textView, with 200 and 200 as its timing arguments.
        animateFadeOutIn({
            ask_textView.setBackgroundResource(2131165275)
            ask_textView.setTextColor(randomColor)
            ask_textView.text = title
        },
                ask_textView, 200, 200)

    }


    override fun getLevelId(): Int = 415

    /**
     * Evaluated on every read, so each title may get a new color, and repeats are possible.
     */
    val randomColor: Int
        get() = colors[RRandom.randInt(colors.size)]
}
