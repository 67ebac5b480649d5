/*
 * Extends the grid view contract with the level-11 ask title, chosen by a boolean, and an
 * animate-out for a single cell, which is used on correct taps.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface AttentionToDetailsLevel11View : BaseGridLayoutLevelView {
    fun setAskTitle(yourObjetcs: Boolean)
    fun animateOut(index: Int)
}
