/*
 * Moves a view from its own position down by toYValue pixels (negative values move it up), with no
 * horizontal movement; while frozen it keeps drawing the progress it last reached.
 */
package app.ui.decor;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public final class SlideInAnimation extends TranslateAnimation {
    public float lastValue = 0;
    public boolean frozen = false;
    public SlideInAnimation(float toYValue) {
        super(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, toYValue);
    }

    // While frozen, the animation stays at the last applied progress
    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        if (frozen){
            interpolatedTime = lastValue;
        } else {
            lastValue = interpolatedTime;
        }
        super.applyTransformation(interpolatedTime,t);
    }
}
