/*
 * Declares the view contract for this text-grid level, adding no members.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelView

interface AttentionToDetailsLevel5View : BaseTextGridLayoutLevelView {


}
