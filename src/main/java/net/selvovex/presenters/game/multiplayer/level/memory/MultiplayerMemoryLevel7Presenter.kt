/*
 * Joins the multiplayer base presenter contract with the single-player level-7 memory contract
 * into one type.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel7Presenter

interface MultiplayerMemoryLevel7Presenter : MultiplayerBaseLevelPresenter, MemoryLevel7Presenter
