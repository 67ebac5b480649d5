/*
 * Configures a five-round text quiz with id 511 and questions from MathLevel11Generator. It sets
 * onResumeGenerate to true and turns on large answers.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel11Fragment : BaseQuizzLevelFragment() {

    override fun getTotalRounds(): Int = 5

    override fun getLevelId(): Int = 511

    override fun provideQuizGenerator(): BaseQuizzTextGenerator = MathLevel11Generator()

    override fun onResumeGenerate(): Boolean = true

    /**
     * The flag is set at construction, before any view is created.
     */
    init {
        isLargeAnswerSize = true
    }
}
