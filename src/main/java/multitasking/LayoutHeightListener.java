/*
 * Waits for the first layout pass of one of five columns in a MultitaskingLevel15Fragment, chosen
 * by step. The listener removes itself, stores that column's measured height in the matching
 * offset field, and posts a ColumnAnimationTask whose code is step plus 6 (6 to 10). Steps 0 to 3
 * map to columns 1 to 4, and any other value maps to column 5.
 */
package multitasking;

import android.view.ViewTreeObserver;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel15Fragment;

public final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0 to 3 pick columns 1 to 4, and any other value picks column 5 and task code 10.
     */
    public final int step;
    public final MultitaskingLevel15Fragment fragment;

    public LayoutHeightListener(MultitaskingLevel15Fragment fragment, int step) {
        this.step = step;
        this.fragment = fragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.step) {
            case 0: {
                MultitaskingLevel15Fragment fragment = this.fragment;
                // The listener is removed before anything else so it fires once. Without this,
                // every later layout pass would overwrite the offset and post another animation
                // task.
                fragment.getColumn1().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The width is read but not used; only the height is stored.
                fragment.getColumn1().getWidth();
                // The height is read inside a global layout callback, so the column has already
                // been measured. Read before layout, it would be 0.
                fragment.offset1 = fragment.getColumn1().getHeight();
                // Posting queues the animation task to run after this layout callback, and offset1
                // is already set by then. Code 6 here, like 7 to 10 below, tells
                // ColumnAnimationTask which column to handle.
                fragment.getColumn1().post(new ColumnAnimationTask(fragment, 6));
                return;
            }
            case 1: {
                MultitaskingLevel15Fragment fragment = this.fragment;
                fragment.getColumn2().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                fragment.getColumn2().getWidth();
                fragment.offset2 = fragment.getColumn2().getHeight();
                fragment.getColumn2().post(new ColumnAnimationTask(fragment, 7));
                return;
            }
            case 2: {
                MultitaskingLevel15Fragment fragment = this.fragment;
                fragment.getColumn3().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                fragment.getColumn3().getWidth();
                fragment.offset3 = fragment.getColumn3().getHeight();
                fragment.getColumn3().post(new ColumnAnimationTask(fragment, 8));
                return;
            }
            case 3: {
                MultitaskingLevel15Fragment fragment = this.fragment;
                fragment.getColumn4().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                fragment.getColumn4().getWidth();
                fragment.offset4 = fragment.getColumn4().getHeight();
                fragment.getColumn4().post(new ColumnAnimationTask(fragment, 9));
                return;
            }
            default: {
                // The default branch covers any step other than 0 to 3, including negative values,
                // and always targets column 5.
                MultitaskingLevel15Fragment fragment = this.fragment;
                fragment.getColumn5().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                fragment.getColumn5().getWidth();
                fragment.offset5 = fragment.getColumn5().getHeight();
                fragment.getColumn5().post(new ColumnAnimationTask(fragment, 10));
                return;
            }
        }
    }
}
