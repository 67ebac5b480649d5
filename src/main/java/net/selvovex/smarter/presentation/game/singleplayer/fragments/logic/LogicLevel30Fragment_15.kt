/*
 * Runs level 430 as a true/false level fed by LogicLevel15GeneratorImpl, and changes how each
 * title is shown. The text view fades and the new title gets a text color picked at random from
 * five.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom

class LogicLevel30Fragment_15 : BaseTrueFalseLevelFragment() {

    private val colors = listOf(RColor.GREEN, RColor.YELLOW, RColor.RED, RColor.BLUE, RColor.PURPLE)

    override fun getLevelId(): Int = 430

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel15GeneratorImpl()
    }

    override fun resetViewsToInitial() {
        clearAnimations()
    }

    // Shows the new title in a randomly picked text color
    override fun showTitle(title: String) {
        // The Runnable sets the background, text color and text together and is passed to
        // animateFadeOutIn along with ask_textView and the values 200 and 200.
        animateFadeOutIn(
            Runnable {
                ask_textView.setBackgroundResource(R.drawable.ask_background)
                ask_textView.setTextColor(getRandomColor())
                ask_textView.text = title
            },
            ask_textView,
            200,
            200
        )
    }

    /**
     * randInt receives 5, the list size. Each pick is independent, so two titles in a row can
     * share a color.
     */
    fun getRandomColor(): Int = colors[RRandom.randInt(colors.size)]

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
