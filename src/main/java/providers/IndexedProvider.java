package providers;

import net.selvovex.entities.levels.RPairDouble;

/**
 * Same signature as IndexedSupplier, yet the two types are not interchangeable.
 */
public interface IndexedProvider {

    /**
     * Get an item by its index
     *
     * @param index item index
     * @return item
     */
    RPairDouble getItem(int index);
}
