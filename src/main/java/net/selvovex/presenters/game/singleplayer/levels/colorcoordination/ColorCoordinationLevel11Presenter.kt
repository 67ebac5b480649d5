/*
 * Marker presenter type for level 11; it adds nothing to BaseGridLayoutLevelPresenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface ColorCoordinationLevel11Presenter: BaseGridLayoutLevelPresenter {
}
