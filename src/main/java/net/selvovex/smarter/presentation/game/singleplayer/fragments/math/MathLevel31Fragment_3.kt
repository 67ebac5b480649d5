/*
 * Sets up quiz level 531 with five rounds, the large answer size and questions from a
 * MathLevel3Generator that is created anew on each provideQuizGenerator call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel31Fragment_3 : BaseQuizzLevelFragment() {

    init {
        isLargeAnswerSize = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int {
        return 531
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel3Generator()
    }

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun onResumeGenerate(): Boolean = true
}
