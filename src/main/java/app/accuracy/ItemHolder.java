package app.accuracy;

import app.levels6.IntPair;

/**
 * Pairs a readiness flag with an IntPair item, as two separate queries.
 */
public interface ItemHolder {

    boolean isReady();

    IntPair getItem();
}
