/*
 * Presenter contract for image memorize; it adds nothing to the grid presenter.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseMemorizeImagePresenter : MultiplayerBaseGridLayoutLevelPresenter
