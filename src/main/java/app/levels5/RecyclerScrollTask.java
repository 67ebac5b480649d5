/*
 * A Runnable that scrolls the list attached to a LevelsAdapter. The mode-0 run starts a smooth
 * scroll and posts a mode-1 copy of itself to the same view. That later run smooth-scrolls again,
 * then jumps straight to the target and clears the adapter's scrollLimit.
 */
package app.levels5;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls the adapter's list to a position. Mode 0 schedules a second pass (mode 1)
 * after 50 ms, which also resets the adapter's scroll limit. Errors are ignored.
 */
public final class RecyclerScrollTask implements java.lang.Runnable {
    /**
     * Only 0 is treated specially; every other value runs the default branch.
     */
    public final int mode;
    public final int position;
    public final LevelsAdapter adapter;

    public RecyclerScrollTask(int position, LevelsAdapter adapter, int mode) {
        this.mode = mode;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                LevelsAdapter adapter = this.adapter;
                int position = this.position;
                try {
                    // The field is read afresh before each use because it can be null. A null view
                    // just skips that step.
                    RecyclerView recyclerView = adapter.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(position);
                    }
                    RecyclerView current = adapter.recyclerView;
                    if (current != null) {
                        // If the view is null at this point, no second pass is queued, and
                        // scrollLimit keeps its old value.
                        current.postDelayed(new RecyclerScrollTask(position, adapter, 1), 50L);
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            default: {
                LevelsAdapter adapter = this.adapter;
                int position = this.position;
                try {
                    RecyclerView recyclerView = adapter.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(position);
                    }
                    RecyclerView current = adapter.recyclerView;
                    if (current != null) {
                        // The instant jump lands on the position even if the smooth scroll stopped
                        // short of it.
                        current.scrollToPosition(position);
                    }
                    adapter.scrollLimit = 0;
                } catch (Throwable ignored) {
                }
                return;
            }
        }
    }
}
