/*
 * Types the tap-the-color grid level's presenter as a plain grid level presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface ColorCoordinationLevel21Presenter : BaseGridLayoutLevelPresenter
