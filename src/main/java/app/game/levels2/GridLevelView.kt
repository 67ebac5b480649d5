package app.game.levels2

import net.selvovex.entities.levels.memory.Memory26Entity

/**
 * Screen of ShuffledGridLevel (memory/levels GridLevelFragment, level 626, and MemorySquareGridFragment,
 * level 635): one entity (a title
 * and a grid of images) is shown at a time, as the net 626 screen's setEntityData and
 * setEntityDataWithAnimation do.
 */
interface GridLevelView {

    /** Fills the grid with the entity's images and shows its title. */
    fun showEntity(entity: Memory26Entity) = showEntityAnimated(entity)

    /** The same, inside the grid's slide-out and slide-in. */
    fun transitionToEntity(entity: Memory26Entity) = animateOutEntity(entity)

    /** MemorySquareGridFragment's names for the two steps (635). */
    fun showEntityAnimated(entity: Memory26Entity) {}

    fun animateOutEntity(entity: Memory26Entity) {}

    // The presenter's names for the two steps.

    fun showItem(entity: Memory26Entity) = showEntity(entity)

    fun showShuffledItem(entity: Memory26Entity) = transitionToEntity(entity)
}
