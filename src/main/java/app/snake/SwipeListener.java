/*
 * Turns a fling into a swipe callback on the presenter's owner, which is cast to SwipeCallbacks.
 * The axis with the larger movement picks horizontal or vertical handling, and the sign of the
 * movement picks the direction.
 */
package app.snake;

import app.palette.TouchHandler;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeListener extends GestureDetector.SimpleOnGestureListener {
    public final TouchHandler presenter;

    public SwipeListener(TouchHandler presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Claiming the down event is needed for the gesture detector to go on and report the
        // fling.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {

        try {
            float diffY = end.getY() - start.getY();
            float diffX = end.getX() - start.getX();
            // Equal movement on both axes goes to the vertical branch, for example dx 20 and dy
            // 20.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                // Distance and speed must both exceed 10. A fling of dx 40 at velocity 5 calls
                // nothing but still returns true.
                if (Math.abs(diffX) > 10 && Math.abs(velocityX) > 10) {
                    if (diffX > 0) {
                        ((SwipeCallbacks) presenter.owner).onSwipeRight();
                        return true;
                    } else {
                        ((SwipeCallbacks) presenter.owner).onSwipeLeft();
                        return true;
                    }
                }
            } else {
                if (Math.abs(diffY) > 10 && Math.abs(velocityY) > 10) {
                    if (diffY > 0) {
                        ((SwipeCallbacks) presenter.owner).onSwipeDown();
                        return true;
                    } else {
                        ((SwipeCallbacks) presenter.owner).onSwipeUp();
                        return true;
                    }
                }
            }
            return true;
        } catch (Exception exception) {
            // Any exception, such as a null start event or an owner that is not SwipeCallbacks, is
            // printed and the fling is reported as unhandled.
            exception.printStackTrace();
        }
        return false;
    }
}
