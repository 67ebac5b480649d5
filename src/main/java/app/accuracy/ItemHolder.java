package app.accuracy;

import net.selvovex.entities.levels.RPairDouble;

/**
 * Pairs a readiness flag with an RPairDouble item, as two separate queries.
 */
public interface ItemHolder {

    boolean isReady();

    RPairDouble getItem();
}
