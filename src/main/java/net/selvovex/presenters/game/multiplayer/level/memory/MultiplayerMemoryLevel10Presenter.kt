/*
 * Declares the multiplayer level 10 presenter by joining the base multiplayer-level and
 * single-player memory level 10 contracts.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel10Presenter

interface MultiplayerMemoryLevel10Presenter : MultiplayerBaseLevelPresenter, MemoryLevel10Presenter
