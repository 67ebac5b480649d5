/*
 * Runs a true/false level from LogicLevel7GeneratorImpl in which each new title fades in on a
 * transparent background, tinted with one of five colors.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom

class LogicLevel7Fragment : BaseTrueFalseLevelFragment() {

    private val colors = listOf(RColor.GREEN, RColor.YELLOW, RColor.RED, RColor.BLUE, RColor.PURPLE)

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator = LogicLevel7GeneratorImpl()

    override fun getLevelId(): Int = 407

    /**
     * This override does not call super, so the base reset is skipped and only animations are
     * cleared.
     */
    override fun resetViewsToInitial() {
        clearAnimations()
    }

    override fun setAskTitle(title: String) {
        // The title is shown in a randomly picked color
        animateFadeOutIn(Runnable {
            ask_textView.setBackgroundResource(R.drawable.background_ask_transparent)
            ask_textView.setTextColor(getRandomColor())
            ask_textView.text = title
        }, ask_textView, 200, 200)
    }

    /**
     * The index comes from RRandom.randInt(colors.size), so it must lie in 0 until 5 or the list
     * lookup throws.
     */
    fun getRandomColor(): Int = colors[RRandom.randInt(colors.size)]
}
