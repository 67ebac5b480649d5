/*
 * Sets up a quiz level with text questions from MathLevel15Generator. It runs 7 rounds with one
 * reading-pause round and large answer text. It generates again on resume, and hints are turned
 * off.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class MathLevel15Fragment : BaseQuizzLevelFragment() {

    init {
        // Runs at construction, before any base class view setup uses the answer size.
        setLargeAnswerSize(true)
    }

    override fun getLevelId(): Int {
        return 515
    }

    override fun getTotalRounds(): Int {
        return 7
    }

    override fun getPauseReadTextRounds(): Int {
        return 1
    }

    override fun onResumeGenerate(): Boolean {
        return true
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator {
        return MathLevel15Generator()
    }

    override fun canUseHint(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
