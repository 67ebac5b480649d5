package providers;

import net.selvovex.entities.levels.RPairDouble;

/**
 * Same signature as IndexedProvider; an implementation of one is not the other.
 */
public interface IndexedSupplier {

    /**
     * Get an item by its index
     *
     * @param index item index
     * @return item
     */
    RPairDouble getItem(int index);
}
