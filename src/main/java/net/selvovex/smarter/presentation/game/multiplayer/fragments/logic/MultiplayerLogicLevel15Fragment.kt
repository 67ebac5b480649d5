/*
 * Runs level 415 as a multiplayer true/false level with questions from LogicLevel15GeneratorImpl.
 * It changes how the question is shown by drawing each title in a colour picked at random from a
 * fixed list.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel15GeneratorImpl
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom

class MultiplayerLogicLevel15Fragment : MultiplayerBaseTrueFalseLevelFragment() {

    override fun getLevelId() = 415

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel15GeneratorImpl()
    }

    /**
     * The five colours a question title can be drawn in.
     */
    private val colors = listOf(RColor.GREEN,
            RColor.YELLOW,
            RColor.RED,
            RColor.BLUE,
            RColor.PURPLE)

    /**
     * The index comes from RRandom.randInt with the list size, so adding a colour widens the pick
     * without other changes.
     */
    fun getRandomColor() = colors[RRandom.randInt(colors.size)]

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Background, colour and text are swapped inside the runnable passed to animateFadeOutIn,
     * between its two 200 ms phases.
     */
    override fun setAskTitle(title: String) {
        animateFadeOutIn(Runnable {
            ask_textView.setBackgroundResource(R.drawable.ask_background)
            ask_textView.setTextColor(getRandomColor())
            ask_textView.text = title
        }, ask_textView, 200L, 200L)
    }

    /**
     * Only clears running animations and does not call the base reset.
     */
    override fun resetViewsToInitial() {
        clearAnimations()
    }
}
