/*
 * Reuses the level 42 screen and swaps in the level 43 generator through createRepository, with
 * its own level id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel8Generator

class MathLevel43Fragment : MathLevel42Fragment() {
    override fun createRepository() = MathLevel43GeneratorImpl()

    override fun getLevelId() = 543

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
