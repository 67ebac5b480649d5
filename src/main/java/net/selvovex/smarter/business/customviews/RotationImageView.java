/*
 * FloatingActionButton that turns by one degree for every touch event except ACTION_UP. A touch on
 * the right half turns it clockwise and one on the left half turns it counterclockwise. Normal
 * click handling still runs afterwards.
 */
package net.selvovex.smarter.business.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RotationImageView extends FloatingActionButton {

    public RotationImageView(Context context) {
        super(context);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // DOWN, each MOVE and CANCEL all rotate the button, so a drag keeps turning it one degree
        // per event.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // getWidth()/2 is integer division. With a width of 101 the split is at 50, so x=50.5
            // counts as right and x=50 counts as left.
            if (event.getX() > this.getWidth() / 2)
                setRotation(getRotation() + 1);
            else
                setRotation(getRotation() - 1);

        }
        // Returning super's result leaves click and press behaviour unchanged.
        return super.onTouchEvent(event);
    }

    public RotationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
