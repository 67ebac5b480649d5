package app.game.levels3

/**
 * Screen of multitasking level 11 (MultitaskingLevel11Fragment_12), driven by
 * MemorySequencePresenter: four card slots whose images are shown for a while, each with a label.
 */
interface MemorySequenceView {

    fun getLevelId(): Int

    fun getTitle(): String

    fun showImageAnimated(position: Int, drawableId: Int, startDelay: Long, duration: Long)

    fun setImageForPosition(position: Int, drawableId: Int)

    fun setTextForPosition(position: Int, text: String)

    fun showSelectedCard(position: Int)

    fun showHint()

    fun cancelAnimations()
}
