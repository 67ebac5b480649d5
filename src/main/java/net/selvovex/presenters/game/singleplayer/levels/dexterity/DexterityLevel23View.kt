/*
 * Grid view that also exposes the image ids it currently shows.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface DexterityLevel23View : BaseGridLayoutLevelView {
    val currentPictures: List<Int>
}
