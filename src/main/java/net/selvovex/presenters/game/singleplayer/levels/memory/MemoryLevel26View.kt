/*
 * Interface through which level 26 shows an entity's images, instantly or with animation, and
 * reports its total round count.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.entities.levels.memory.Memory26Entity
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface MemoryLevel26View: BaseGridLayoutLevelView {

    fun setEntityData(memory26Entity: Memory26Entity)

    fun setEntityDataWithAnimation(memory26Entity: Memory26Entity)

    fun getTotalRounds(): Int

}
