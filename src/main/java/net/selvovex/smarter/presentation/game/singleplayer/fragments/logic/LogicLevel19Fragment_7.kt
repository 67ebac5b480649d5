/*
 * Runs level 419 on the true/false screen with LogicLevel7GeneratorImpl. Each question is shown
 * through a fade out and in that sets the background, the text and a text color picked at random
 * from five. Its reset only clears animations and does not call the base reset.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom

class LogicLevel19Fragment_7 : BaseTrueFalseLevelFragment() {

    /**
     * Picks are independent, so the same color can appear on consecutive questions.
     */
    private val colors = listOf(RColor.GREEN, RColor.YELLOW, RColor.RED, RColor.BLUE, RColor.PURPLE)

    override fun getLevelId(): Int {
        return 419
    }

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel7GeneratorImpl()
    }

    override fun resetViewsToInitial() {
        clearAnimations()
    }

    override fun showTitle(title: String) {

        // The background, color and text are set inside the callback passed with ask_textView and
        // the two 200L values, not before the call.
        animateFadeOutIn({
            ask_textView.setBackgroundResource(R.drawable.ask_background)
            ask_textView.setTextColor(getRandomColor())
            ask_textView.text = title
        }, ask_textView, 200L, 200L)

    }

    fun getRandomColor(): Int {
        // Uses colors.size as the bound, so the pick follows the list if colors are added or
        // removed.
        return colors[RRandom.randInt(colors.size)]
    }
}
