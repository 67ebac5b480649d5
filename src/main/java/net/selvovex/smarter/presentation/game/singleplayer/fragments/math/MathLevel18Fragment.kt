/*
 * Configures a seven-round text quiz with id 518 and questions from MathLevel18Generator. It sets
 * onResumeGenerate to true and turns on large answers.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel18Fragment : BaseQuizzLevelFragment() {

    override fun getTotalRounds(): Int = 7

    override fun getLevelId(): Int = 518

    override fun provideQuizGenerator(): BaseQuizzTextGenerator = MathLevel18Generator()

    override fun onResumeGenerate(): Boolean = true

    /**
     * The flag is set at construction, before any view is created.
     */
    init {
        isLargeAnswerSize = true
    }
}
