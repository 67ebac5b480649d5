package app.mapping;

// Interface for transforming one object into another
public interface Transformer {
    /**
     * Untyped: both the source and the result are plain Object.
     */
    Object transform(Object source);
}
