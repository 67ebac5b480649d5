package app.game.level2

import connecter.ConnecterHeader

/**
 * Screen of the sorting levels that OptionLevelPresenter drives (MathLevel26, MathLevel30,
 * ColorCoordinationLevel38, MultitaskingLevel19): a list of items that are dragged off one by one.
 * A wrong answer puts the item back at its position; the level passes once the list is empty.
 */
interface ColorCoordinationLevel38View {

    fun getLevelId(): Int

    fun getResultText(isCorrect: Boolean): String

    fun setDragEnabled(isVisible: Boolean)

    fun setItems(values: List<ConnecterHeader>)

    fun insertItem(position: Int, ConnecterHeader: ConnecterHeader)

    fun isListEmpty(): Boolean

    fun postUpdate()

    fun animateNextRound()
}
