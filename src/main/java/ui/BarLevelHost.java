package ui;

import android.animation.ValueAnimator;

import net.selvovex.smarter.business.customviews.circularprogressbar.CircularProgressBar;
import net.selvovex.smarter.business.customviews.circularprogressbar.RCircularProgressBar;

/**
 * Animation frames of the circular progress bars' setProgress: kind 2 drives a CircularProgressBar,
 * kind 3 an RCircularProgressBar. Each frame sets the bar's arc to the animated angle and redraws it.
 */
public final class BarLevelHost implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;
    public final int kind;

    public BarLevelHost(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float angle = (Float) animation.getAnimatedValue();
        if (kind == 2) {
            CircularProgressBar bar = (CircularProgressBar) target;
            bar.progressAngle = angle;
            bar.invalidate();
        } else {
            RCircularProgressBar bar = (RCircularProgressBar) target;
            bar.progressAngle = angle;
            bar.invalidate();
        }
    }
}
