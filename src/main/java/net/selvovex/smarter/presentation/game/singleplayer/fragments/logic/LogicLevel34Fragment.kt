/*
 * Configures level 434 as a three-round text quiz using the big-ask layout, enlarged answer views
 * and a one-second disable period, with questions coming from LogicLevel34GeneratorImp.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzLevelFragment

class LogicLevel34Fragment : BaseQuizzLevelFragment() {

    /**
     * Set in the initializer so the flag is in place from construction, before any fragment
     * lifecycle callback runs.
     */
    init {
        setLargeAnswerSize(true)
    }

    override fun provideQuizGenerator(): BaseQuizzTextGenerator = LogicLevel34GeneratorImp()
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int {
        return 434
    }

    override fun getTotalRounds(): Int = 3
    override fun getLayoutResId(): Int = R.layout.base_quizz_big_ask_level_fragment
    override fun getDisableSeconds(): Long = 1L

}
