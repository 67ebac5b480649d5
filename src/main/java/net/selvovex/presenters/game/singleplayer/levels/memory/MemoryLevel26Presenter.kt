/*
 * Level 26 presenter: a grid-layout level presenter with no extra methods.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface MemoryLevel26Presenter : BaseGridLayoutLevelPresenter
