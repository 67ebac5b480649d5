package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelView

interface BaseQuizzLevelView : BaseLevelView {

    fun getTotalRounds(): Int
    fun getDisableSeconds(): Long
    /**
     * Read by the presenter once, when it binds.
     */
    fun getPauseReadTextRounds(): Int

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

/**
 * The round count, answer lock and reading rounds read as properties (`view.totalRounds`), as the
 * presenters read them; the quiz fragments give them as getTotalRounds() / getDisableSeconds() /
 * getPauseReadTextRounds().
 */
val BaseQuizzLevelView.totalRounds: Int
    get() = getTotalRounds()

val BaseQuizzLevelView.disableSeconds: Long
    get() = getDisableSeconds()

val BaseQuizzLevelView.pauseReadTextRounds: Int
    get() = getPauseReadTextRounds()
