package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelView

interface BaseQuizzLevelView : BaseLevelView {

    val totalRounds: Int
    val disableSeconds: Long
    /**
     * Read by the presenter once, when it binds.
     */
    val pauseReadTextRounds: Int

    fun initViews()
    fun setImage(eImage: Int)
    fun setValues(anInt: List<String>)
    fun setCorrect(eOption: String)
    fun setFityFifty(eOption: String)
    fun setFailed(eOption: String)
    fun disableOptions()
    fun enableOptions()

    /**
     * Returning true lets the presenter replace the question when the game resumes past round 1.
     */
    fun onResumeGenerate(): Boolean
    fun canUseHint(): Boolean
}
