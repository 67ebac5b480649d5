/*
 * This screen keeps the level 12 fragment's behaviour but supplies the level 25 image-quiz
 * generator and reports level id 125.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator

class AttentionToDetailsLevel25Fragment : AttentionToDetailsLevel12Fragment(){

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel25GeneratorImpl()
    }

    override fun getLevelId(): Int = 125
}
