package providers;

import app.levels6.IntPair;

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
    IntPair getItem(int index);
}
