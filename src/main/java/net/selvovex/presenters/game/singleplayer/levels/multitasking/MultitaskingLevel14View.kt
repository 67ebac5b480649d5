/*
 * Screen operations that MultitaskingLevel14PresenterImpl drives: showing the image lists,
 * reporting the round total, per-balloon out, fail and success animations, and pausing and
 * resuming animations.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelView

interface MultitaskingLevel14View : BaseLevelView {
    fun setImages(images: List<List<Int>>)
    fun getTotalRounds(): Int
    fun animateOut(balloonIndex: Int)
    fun animateFailed(balloonIndex: Int)
    fun animateSuccess(correctIndices: List<Int>)
    fun pauseAnimations()
    fun resumeAnimation()
}
