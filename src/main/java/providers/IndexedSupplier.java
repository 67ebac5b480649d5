package providers;

import app.levels6.IntPair;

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
    IntPair getItem(int index);
}
