/*
 * Marks the level-13 view as the plain text-grid view contract with no methods of its own.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelView

interface AttentionToDetailsLevel13View : BaseTextGridLayoutLevelView
