/*
 * Declares this level's presenter as the base text grid contract with no added calls.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseTextGridLayoutLevelPresenter

interface MultiplayerAttentionToDetailsLevel8Presenter : MultiplayerBaseTextGridLayoutLevelPresenter
