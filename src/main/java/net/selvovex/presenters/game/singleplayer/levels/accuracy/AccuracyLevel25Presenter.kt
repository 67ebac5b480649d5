/*
 * Presenter contract for level 25, adding nothing beyond the grid base presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface AccuracyLevel25Presenter : BaseGridLayoutLevelPresenter
