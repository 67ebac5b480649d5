/*
 * Marks the level-14 presenter as a plain grid-layout level presenter with no methods of its own.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface AttentionToDetailsLevel14Presenter : BaseGridLayoutLevelPresenter
