/*
 * Declares this level's presenter as the base grid presenter contract with no added calls.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerAttentionToDetailsLevel19Presenter : MultiplayerBaseGridLayoutLevelPresenter
