/*
 * View contract for the image quiz: choices, image, result marks and round count.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseQuizzImagesLevelView : MultiplayerBaseLevelView {

    fun initViews()

    fun setValues(items: List<Int>)

    fun setCorrect(itemCorrect: Int)

    fun setFailed(index: Int)

    fun setFityFifty(choiceCorrect: Int)

    fun setImage(image: Int)

    val totalRounds: Int

}
