package effects;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

/**
 * One explosion that ExplosionField draws: an animator running from 0 to 1.4 over its particles,
 * with the paint they are drawn with and the view it redraws.
 */
public final class ExplosionAnimator extends ValueAnimator {
    public static final float END_RADIUS = 0.0F;

    public final Particle[] particles;
    public final Paint paint = new Paint();
    public final View view;

    public ExplosionAnimator(View view, Particle[] particles) {
        this.view = view;
        this.particles = particles;
        setFloatValues(0.0F, 1.4F);
    }

    /** Stops the explosion and drops its listeners. */
    public final void release() {
        removeAllListeners();
        removeAllUpdateListeners();
        cancel();
    }
}
