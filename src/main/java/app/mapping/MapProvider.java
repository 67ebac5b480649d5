package app.mapping;

import java.util.Map;

// Interface for objects that can provide a map representation
public interface MapProvider {
    /**
     * Returns a raw Map; key and value types are not constrained.
     */
    Map toMap();
}
