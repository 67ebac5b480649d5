/*
 * Level 35 screen that keeps all the behaviour of AccuracyLevel45Fragment_39 but supplies the
 * level 35 generator and reports id 35.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

/**
 * A simple [Fragment] subclass.
 */
class AccuracyLevel35Fragment_39 : AccuracyLevel45Fragment_39() {


    override fun provideGenerator(): BaseGridLayoutLevelGenerator {
        return AccuracyLevel35GeneratorImpl()
    }

    override fun getLevelId() = 35

    /**
     * Adds nothing beyond the parent's cleanup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
