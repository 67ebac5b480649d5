package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

/**
 * The screen of MemoryLevel6PresenterImpl, written from its calls: images are shown one after
 * another (each animation tagged with the presenter's version), then the numpad takes the answer.
 */
interface MemoryLevel6View : BaseLevelView {
    fun setVersion(version: Int)
    fun updateChildrenVisibilitiesBeforeAnimationIn()
    fun disableNumpad()
    fun enableNumpad()
    fun resetCenterImage()
    fun setMemorizeImagesSection()
    fun animateImage(version: Int, image: Int, delay: Long, duration: Long)
    fun setWaitForAnswerSection(imageCount: Int)
    fun getFailedText(correctCount: Int): String
}
