/*
 * Grid-layout multiplayer presenter type for memorize-color levels; it adds no members.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseMemorizeColorLevelPresenter: MultiplayerBaseGridLayoutLevelPresenter
