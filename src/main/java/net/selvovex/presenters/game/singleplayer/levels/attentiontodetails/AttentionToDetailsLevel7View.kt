/*
 * Declares this grid level's view contract with no added members.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface AttentionToDetailsLevel7View : BaseGridLayoutLevelView
