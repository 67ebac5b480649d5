/*
 * Sets up quiz level 533 with six rounds, the large answer size and questions from a
 * MathLevel18Generator that is created anew on each provideQuizGenerator call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel33Fragment_18 : BaseQuizzLevelFragment() {

    init {
        isLargeAnswerSize = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int {
        return 533
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel18Generator()
    }

    override fun getTotalRounds(): Int {
        return 6
    }

    override fun onResumeGenerate(): Boolean = true
}
