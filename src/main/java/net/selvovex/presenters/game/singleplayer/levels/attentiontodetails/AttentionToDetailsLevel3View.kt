/*
 * Text-grid view contract for the level 3 presenter, adding no members.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelView

interface AttentionToDetailsLevel3View : BaseTextGridLayoutLevelView
