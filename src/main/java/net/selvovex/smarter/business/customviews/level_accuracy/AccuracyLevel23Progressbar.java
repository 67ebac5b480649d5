/*
 * A vertical progress bar that is filled by pressing and holding it. Touch-down sets pressed,
 * reports onProgressStart to the callback and posts longPressRunnable (TaskRunnable kind 18) after
 * 20 ms. Touch-up clears pressed and reports the current progress through onStep. While canFill is
 * false the bar behaves like the base bar and fires no callbacks.
 */
package net.selvovex.smarter.business.customviews.level_accuracy;

import app.dispatch2.TaskRunnable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.accuracy.ui.AccuracyCallback;

import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar;

public class AccuracyLevel23Progressbar extends RVerticalProgressBar {
    public AccuracyCallback callback;
    public boolean pressed = false;
    public boolean canFill = true;
    /** Cleared with pressed by the fill tick (app.dispatch2.TaskRunnable kind 18) once the bar is full. */
    public boolean started = false;

    public final TaskRunnable longPressRunnable = new TaskRunnable(this, 18);

    public AccuracyLevel23Progressbar(Context context) {
        super(context);
    }

    public AccuracyLevel23Progressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccuracyLevel23Progressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!canFill) {
            return super.dispatchTouchEvent(event);
        }
        // Returning true on touch-down claims the gesture, so the later up event is delivered
        // here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.pressed = true;
            if (callback != null)
                callback.onProgressStart();
            if (pressed && isAttachedToWindow())
                postDelayed(longPressRunnable, 20);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            pressed = false;
            if (callback != null)
                callback.onStep(getProgress());
        }
        // The up event and every other non-down event end here and go straight to onTouchEvent
        // rather than through the base dispatch.
        return onTouchEvent(event);
    }

    public void setCallback(AccuracyCallback callback) {
        this.callback = callback;
    }

    public void setCanFill(boolean canFill) {
        this.canFill = canFill;
    }
}
