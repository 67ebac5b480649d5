/*
 * Level 9 presenter contract, adding nothing to the grid-layout base.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface MultitaskingLevel9Presenter : BaseGridLayoutLevelPresenter
