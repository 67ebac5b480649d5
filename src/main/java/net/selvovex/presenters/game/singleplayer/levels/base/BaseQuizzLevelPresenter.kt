/*
 * Contract for text quiz presenters: answers arrive as text, plus a forced left-to-right flag.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface BaseQuizzLevelPresenter : BaseLevelPresenter {
    fun isForceLtr(): Boolean
    fun onItemClicked(eId: String)
}
