package app.flow.collect;

import app.dispatch.internal.ConfigRegistry;

/**
 * Holds flow concurrency; its value stays 0 whatever the property says.
 */
public abstract class FlowSettings {
    public static final int concurrency;

    static {
        concurrency = 0;
        // The property is read, but its value is not stored in the field
        ConfigRegistry.getIntProperty(16, 1, Integer.MAX_VALUE, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
