/*
 * Presenter contract for math level 19, adding nothing to the grid-layout base.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface MathLevel19Presenter : BaseGridLayoutLevelPresenter
