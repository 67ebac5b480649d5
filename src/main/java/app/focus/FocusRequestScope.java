/*
 * Focus owner that can be asked to request focus on a given node.
 */
package app.focus;

public interface FocusRequestScope extends nodes.FocusOwner {
    void requestFocusOn(final Invalidatable node);
}
