/*
 * Holds one static LazyValue built from NullProvider.INSTANCE.
 */
package app.mapping;

import app.dispatch.LazyValue;

public abstract class SharedDefaults {
    public static final LazyValue defaults = new LazyValue(NullProvider.INSTANCE);
}
