/*
 * Declares the tutorial screen's view contract: arrow button visibility, page selection and count
 * queries, title and subtitle ids, and switching to the level fragment.
 */
package net.selvovex.presenters.game.singleplayer.tutorial

import net.selvovex.presenters.View

interface TutorialFragmentView : View {

    fun setLeftButtonVisible(visible: Boolean)
    fun setRightButtonVisible(visible: Boolean)
    fun currentPageSelected(): Int
    fun totalPagesSize() : Int
    fun setSelectedPage(position: Int)
    fun setTitle(textId: Int, subTextId: Int)
    fun setLevelFragment()

}
