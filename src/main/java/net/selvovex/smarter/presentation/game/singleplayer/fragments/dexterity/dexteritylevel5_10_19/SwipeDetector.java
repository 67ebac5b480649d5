/*
 * Turns touch events on a view into four-way swipe callbacks. onTouch feeds each event to a
 * GestureDetector, whose inner listener judges each fling by its dominant axis and direction and
 * calls the matching SwipeInterface method through a private helper.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeDetector implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private final SwipeInterface swipeInterface;

    public SwipeDetector(Context ctx, final SwipeInterface swipeInterface){
        gestureDetector = new GestureDetector(ctx, new GestureListener());
        this.swipeInterface = swipeInterface;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try{
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger displacement picks the axis, and a tie counts as vertical. For
                // example, dx = -40 and dy = 15 is horizontal, and with enough speed it fires a
                // left swipe.
                if(Math.abs(diffX) > Math.abs(diffY)){
                    // Both the distance (more than 10 pixels) and the speed along the chosen axis
                    // (more than 10) must pass, or no callback fires.
                    if(Math.abs(diffX) > 10 && Math.abs(velocityX) > 10){
                        if(diffX > 0){
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if(Math.abs(diffY) > 10 && Math.abs(velocityY) > 10){
                        if(diffY > 0){
                            onSwipeBottom();
                        } else {
                            onSwipeTop();
                        }
                    }
                }
                // The fling counts as handled even when it was too short or too slow to fire a
                // callback; false comes back only when an exception was caught.
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    private void onSwipeRight() {
        swipeInterface.onSwipedToRight();
    }

    private void onSwipeLeft() {
        swipeInterface.onSwipedToLeft();
    }

    /**
     * The top direction maps to onSwipedToUp, and the bottom direction to onSwipedToBottom.
     */
    private void onSwipeTop() {
        swipeInterface.onSwipedToUp();
    }

    private void onSwipeBottom() {
        swipeInterface.onSwipedToBottom();
    }

}
