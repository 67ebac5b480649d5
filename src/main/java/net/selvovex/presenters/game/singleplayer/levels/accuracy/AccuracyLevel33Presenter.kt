/*
 * Presenter contract for level 33. It adds nothing to the grid-layout base contract.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface AccuracyLevel33Presenter : BaseGridLayoutLevelPresenter
