package app.focus;

/**
 * Focus state of a focus target node.
 */
public enum FocusState {
    /**
     * The four states that commitNodes can write to a node.
     */
    Active,
    ActiveParent,
    Captured,
    Inactive
}
