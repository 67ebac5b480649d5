/*
 * Configures a three-round text quiz level backed by MathLevel4Generator, with hints disabled, one
 * pause-read round, large answer size, and onResumeGenerate returning true.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel4Fragment : BaseQuizzLevelFragment() {
    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel4Generator()
    }

    override fun canUseHint(): Boolean {
        return false
    }

    override fun getLevelId() = 504

    override fun getPauseReadTextRounds() = 1

    override fun getTotalRounds(): Int {
        return 3
    }

    init {
        // The initializer runs during construction, and therefore before the base fragment's
        // lifecycle methods.
        largeAnswerSize = true
    }

    override fun onResumeGenerate(): Boolean {
        return true
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
