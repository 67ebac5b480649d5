/*
 * Declares the level 27 presenter contract, adding nothing to the base grid presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface ColorCoordinationLevel27Presenter : BaseGridLayoutLevelPresenter
