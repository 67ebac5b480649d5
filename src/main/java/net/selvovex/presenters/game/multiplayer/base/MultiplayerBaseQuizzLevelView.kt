/*
 * Quiz-level view contract: shows choices and an image, marks right and wrong answers, locks
 * options, and supplies lock seconds, the round count, and permissions for resume generation and
 * hints.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseQuizzLevelView : MultiplayerBaseLevelView {
    fun canUseHint(): Boolean
    fun enableOptions()

    fun disableOptions()
    fun initViews()
    fun setValues(values: List<String>)
    fun setCorrect(correct: String)
    fun setFailed(failed: String)

    fun setImage(image: Int)

    fun setFityFifty(winningText: String)

    fun getDisableSeconds(): Long

    fun onResumeGenerate(): Boolean

    fun getTotalRounds(): Int
}
