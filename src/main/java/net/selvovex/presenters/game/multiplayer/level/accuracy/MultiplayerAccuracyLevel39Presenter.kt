/*
 * Presenter contract for the ordered tap grid level, adding nothing to the grid presenter.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerAccuracyLevel39Presenter : MultiplayerBaseGridLayoutLevelPresenter
