/*
 * Joins the logic-doors view contract with the multiplayer level view contract.
 */
package net.selvovex.presenters.game.multiplayer.base

import net.selvovex.presenters.game.singleplayer.levels.logic.BaseLogicDoorsView

interface MultiplayerBaseLogicDoorsView : BaseLogicDoorsView, MultiplayerBaseLevelView
