/*
 * Runnable that sets an RVerticalProgressBar to the number stored at one index of a list. It sets
 * both the primary and the secondary progress to that number. Mode 1 also invalidates and re-lays
 * out the bar. The list is read when the runnable runs, not at construction, so later edits to the
 * list are seen.
 */
package app.levels2;

import java.io.Serializable;
import java.util.ArrayList;

import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar;

public final class ProgressUpdater implements Runnable {

    public final int mode;
    public final Object target;
    public final int index;
    /**
     * Holds the list as an Object; run casts it back to ArrayList and each element to Number.
     */
    public final Object data;

    /**
     * mode must be 0 or 1 here; any other value does nothing.
     */
    public ProgressUpdater(RVerticalProgressBar bar,
                           ArrayList list,
                           int index, int mode) {
        this.mode = mode;
        this.target = bar;
        this.data = list;
        this.index = index;
    }

    @Override
    public final void run() {

        int index = this.index;
        Object data = this.data;
        Object target = this.target;

        switch (this.mode) {

            // An index outside the list throws IndexOutOfBoundsException here, and a non-Number
            // element throws ClassCastException.
            case 0: {
                int i = ProgressLevelFragment2.BASE_INDEX;
                ArrayList list = (ArrayList) data;
                int value = ((Number) list.get(index)).intValue();
                RVerticalProgressBar bar = ((RVerticalProgressBar) target);
                bar.setProgress(value);
                // The secondary progress gets the same value as the primary progress, so the two
                // bars coincide.
                bar.setSecondaryProgress(((Number) list.get(index)).intValue());
                return;
            }

            case 1: {
                int i2 = ProgressBarLevelFragment2.IDLE;
                ArrayList list2 = (ArrayList) data;
                int value2 = ((Number) list2.get(index)).intValue();
                RVerticalProgressBar bar2 = ((RVerticalProgressBar) target);
                bar2.setProgress(value2);
                bar2.setSecondaryProgress(((Number) list2.get(index)).intValue());
                // invalidate redraws the bar and requestLayout asks for a new measure pass, which
                // only mode 1 does.
                bar2.invalidate();
                bar2.requestLayout();
                return;
            }
        }
    }
}
