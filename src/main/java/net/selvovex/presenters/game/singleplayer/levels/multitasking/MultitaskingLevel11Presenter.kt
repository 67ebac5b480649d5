/*
 * Grid-layout presenter for multitasking level 11, adding nothing to the base interface.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface MultitaskingLevel11Presenter : BaseGridLayoutLevelPresenter {
}
