/*
 * An image view that tracks a held press. Touch-down sets pressed and the pressed drawable state
 * and, if the view is attached and enabled, posts longPressRunnable (TaskRunnable kind 19) after
 * 10 ms. Up or cancel clears both, and a disabled view takes the normal dispatch path.
 */
package net.selvovex.smarter.business.customviews.level_accuracy;

import app.dispatch2.TaskRunnable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class AccuracyLevel2Fab extends AppCompatImageView {
    public boolean pressed = false;

    public final TaskRunnable longPressRunnable = new TaskRunnable(this, 19);

    public AccuracyLevel2Fab(Context context) {
        super(context);
    }

    public AccuracyLevel2Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccuracyLevel2Fab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.dispatchTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.pressed = true;
            setPressed(true);
            if (pressed && isAttachedToWindow() && isEnabled()) {
                postDelayed(longPressRunnable, 10);
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
            pressed = false;
        }
        // Calling onTouchEvent directly skips any OnTouchListener that the base dispatch would
        // have invoked.
        return super.onTouchEvent(event);
    }
}
