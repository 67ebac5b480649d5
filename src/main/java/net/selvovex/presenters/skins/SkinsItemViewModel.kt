/*
 * One skin row receives its skin, position, state flags and raw object.
 */
package net.selvovex.presenters.skins

interface SkinsItemViewModel {

    fun onBindSkin(skin: Int, position: Int, isLocked: Boolean, isSelected: Boolean, skinObj: Any)

}
