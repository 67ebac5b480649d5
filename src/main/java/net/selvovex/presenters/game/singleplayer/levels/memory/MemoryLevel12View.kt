/*
 * Declares the level-12 screen: a memorize phase animating one image at a time under a version
 * number, an answer section with numpad, and failure text.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel12View : BaseLevelView {

    fun setMemorizeImagesSection()
    fun setVersion(version: Int)
    fun animateImage(version: Int, imageId: Int, delay: Long, duration: Long)
    fun resetCenterImage()
    fun setWaitForAnswerSection(count: Int)
    fun getFailedText(count: Int): String
    fun disableNumpad()
    fun enableNumpad()
    fun updateChildrenVisibilitiesBeforeAnimationIn()

}
