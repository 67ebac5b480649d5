/*
 * Holds one shared Store, created once when this class first initialises.
 */
package app.core2;

import app.store.Store;

public abstract class SharedStore {
    public final static Store store;

    static {
        store = new Store();
    }
}
