/*
 * Joins the multiplayer base presenter contract with DexterityLevel5Presenter, so one
 * implementation answers both sets of calls.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel5Presenter

interface MultiplayerDexterityLevel5Presenter : MultiplayerBaseLevelPresenter, DexterityLevel5Presenter
