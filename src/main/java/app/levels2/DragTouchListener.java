/*
 * Lets the user drag a view left and right inside its parent. On touch-down it records where the
 * finger sits relative to the view's left margin. Each move then sets the margin so the view
 * follows the finger, clamped to the parent's bounds. The listener keeps two pieces of state
 * between events: whether dragging is enabled and the finger offset captured on the last
 * touch-down.
 */
package app.levels2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Drags a view horizontally inside its parent by changing its left margin; the view's layout
 * params must be ConstraintLayout.LayoutParams.
 */
public final class DragTouchListener implements View.OnTouchListener {
    /**
     * When false, touches are still consumed but the view neither moves nor changes its pressed
     * state.
     */
    public boolean enabled;
    /**
     * Finger position minus leftMargin, captured on ACTION_DOWN and reused by every following
     * ACTION_MOVE.
     */
    public int offsetX;

    public DragTouchListener() {
        this.enabled = true;
    }

    @Override
    public final boolean onTouch(View touchedView, MotionEvent event) {

        if (!this.enabled) {
            return true;
        }

        // The parent must be a View because its width, height and invalidate are used below.
        View parent = (View) touchedView.getParent();

        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        // Masking with 255 drops the pointer index bits, so multi-touch events still match the
        // plain action codes.
        int touchCode = event.getAction() & 255;

        switch (touchCode) {

            case MotionEvent.ACTION_DOWN:
                ConstraintLayout.LayoutParams down = (ConstraintLayout.LayoutParams) touchedView.getLayoutParams();
                // Example: leftMargin 100 and rawX 250 give offsetX 150, so a later move to rawX
                // 300 yields newX 150 and keeps the grab point under the finger.
                this.offsetX = rawX - down.leftMargin;
                touchedView.setPressed(true);
                break;

            case MotionEvent.ACTION_UP:
                touchedView.setPressed(false);
                break;

            case MotionEvent.ACTION_MOVE:

                ViewGroup.MarginLayoutParams moved = (ConstraintLayout.LayoutParams) touchedView.getLayoutParams();

                int newX = rawX - this.offsetX;

                // The right and bottom margins are zeroed so only the left and top margins
                // position the view.
                moved.leftMargin = newX;
                moved.rightMargin = 0;
                moved.bottomMargin = 0;

                // Example: parent width 1000 and view width 200 cap leftMargin at 800, and any
                // negative newX becomes 0.
                if (newX < 0) {
                    moved.leftMargin = 0;
                } else if (moved.leftMargin > parent.getWidth() - touchedView.getWidth()) {
                    moved.leftMargin = parent.getWidth() - touchedView.getWidth();
                }

                // The move never changes topMargin; this only clamps an existing value into the
                // range from 0 to the parent height minus the view height.
                if (moved.topMargin < 0) {
                    moved.topMargin = 0;
                } else if (moved.topMargin > parent.getHeight() - touchedView.getHeight()) {
                    moved.topMargin = parent.getHeight() - touchedView.getHeight();
                }

                // Setting the params back triggers a new layout with the updated margins.
                touchedView.setLayoutParams(moved);
                break;
        }

        // Runs for every action, including ones the switch ignores.
        parent.invalidate();

        // Returning true claims the gesture, so this view keeps receiving its move and up events.
        return true;
    }
}
