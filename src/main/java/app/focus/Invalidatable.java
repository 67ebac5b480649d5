/*
 * Something that can be deactivated and reports whether it is still active.
 */
package app.focus;

public interface Invalidatable {

    void deactivate();

    boolean isActive();
}
