/*
 * Tracks focus state reads in four trackers and schedules node invalidation through the given
 * invalidator function. observeState records a read in one tracker. When that read brings the
 * combined count of the focus, parent and captured trackers to exactly one, it hands the
 * invalidator a reference to invalidateNodes. isInvalidated reports whether any of those three
 * trackers is active. The inactive tracker counts toward neither check.
 */
package app.focus;

import app.coroutine.FocusScope;

import maps.FocusTracker;
import maps.FocusTrackerFactory;

public final class FocusInvalidator {
    public final functions.UnaryFunction invalidator;
    public final functions.NullaryFunction onDispose;
    public final FocusTracker focusTracker;
    public final FocusTracker parentTracker;
    public final FocusTracker capturedTracker;
    public final FocusTracker inactiveTracker;

    public FocusInvalidator(FocusScope scope, InvalidateNodesReference action) {
        this.invalidator = scope;
        this.onDispose = action;

        this.focusTracker = FocusTrackerFactory.create();
        this.parentTracker = FocusTrackerFactory.create();
        this.capturedTracker = FocusTrackerFactory.create();
        this.inactiveTracker = FocusTrackerFactory.create();
    }

    public final boolean isInvalidated() {
        // The inactive tracker is not consulted.
        return focusTracker.isActive() || capturedTracker.isActive() || parentTracker.isActive();
    }

    public final void observeState(FocusTracker tracker, Object read) {
        // Schedules only when the total is exactly 1, for example on the first recorded read, so
        // later reads do not schedule again while the total stays above 1.
        if (tracker.observe(read) && (focusTracker.count + parentTracker.count + capturedTracker.count) == 1) {
            // The reference names invalidateNodes on this instance and is passed to the
            // invalidator to run.
            InvalidateNodesReference reference = new InvalidateNodesReference(0, this, FocusInvalidator.class,
                    "invalidateNodes", "invalidateNodes()V", 0, 0);
            invalidator.invoke(reference);
        }
    }
}
