/*
 * Draws particle explosions, each held as an ExplosionAnimator in the explosions list. On every
 * draw, each started animator's particles are updated from its current animated value: a particle
 * outside its own fade window gets zero alpha, otherwise it is moved along x by speed times its
 * life and along y by a quadratic plus linear term, resized, faded near its end and drawn as a
 * circle with the animator's paint. cancelAll releases every animator, empties the list and
 * redraws.
 */
package net.selvovex.smarter.business.customviews.explosion;

import effects.ExplosionAnimator;
import effects.Particle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import app.ui.grid.ValueUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.util.DimensionUtils;

public class ExplosionField extends View {

    public static final int BASE_VALUE;
    /**
     * Raw list; onDraw and cancelAll cast each element to ExplosionAnimator, so any other element
     * type fails there with a ClassCastException.
     */
    public final ArrayList explosions = new ArrayList();
    public final int[] location;
    public ExplosionAnimator animator;

    static {
        BASE_VALUE = 0;
    }

    public ExplosionField(Context context) {
        super(context);
        this.location = new int[2];
        // Both entries receive the same pixel value converted from 32 dp.
        Arrays.fill(this.location, DimensionUtils.dpToPx(32.0F));
    }

    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.location = new int[2];
        Arrays.fill(this.location, DimensionUtils.dpToPx(32.0F));
    }

    public ExplosionField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.location = new int[2];
        Arrays.fill(this.location, DimensionUtils.dpToPx(32.0F));
    }

    public final void cancelAll() {
        ArrayList explosions = this.explosions;
        try {
            if (explosions != null) {
                for (ExplosionAnimator explosion : (ArrayList<ExplosionAnimator>) explosions) {
                    // A throw from any release skips the clear and invalidate below and is
                    // swallowed by the catch.
                    explosion.release();
                }
            }
            explosions.clear();
            this.invalidate();
        } catch (Throwable ignored) {
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ExplosionAnimator explosion : (ArrayList<ExplosionAnimator>) explosions) {
            if (explosion.isStarted()) {
                for (Particle particle : explosion.particles) {
                    // The animated value is scaled by 1 / 1.4; all particles of one animator share
                    // this value within a frame.
                    float timeOfLife = (Float) explosion.getAnimatedValue() / 1.4F;
                    // Each particle is visible only inside its own window: fadeStart 0.1 and
                    // fadeEnd 0.2 show it for timeOfLife from 0.1 to 0.8.
                    if (timeOfLife < particle.fadeStart || timeOfLife > 1.0F - particle.fadeEnd) {
                        particle.alpha = 0.0F;
                    } else {
                        // Rescales the window to 0..1: with that window, timeOfLife 0.5 gives 0.4
                        // / 0.7 ≈ 0.571, and bigLife becomes 0.8.
                        float subLife = (timeOfLife - particle.fadeStart) / (1.0F - particle.fadeStart - particle.fadeEnd);
                        float bigLife = 1.4F * subLife;
                        // fades out during the last 30% of the particle's life
                        particle.alpha = 1.0F - (subLife >= 0.7F ? (subLife - 0.7F) / 0.3F : 0.0F);
                        // Distance grows linearly with life, and x moves by the full distance.
                        float distance = particle.speed * bigLife;
                        particle.x = particle.originX + distance;
                        // Example: distance 10, quad 0.1 and linear 2 put y at originY − 10 − 20 =
                        // originY − 30.
                        particle.y = (float) ((double) particle.originY - Math.pow(distance, 2.0D) * particle.quad) - distance * particle.linear;
                        particle.radius = ValueUtils.lerp(particle.startRadius, ExplosionAnimator.END_RADIUS, bigLife, ExplosionAnimator.END_RADIUS);
                    }

                    if (particle.alpha > 0.0F) {
                        explosion.paint.setColor(particle.color);
                        // The colour's own alpha is scaled by the particle alpha: 255 at 0.5 gives
                        // 127 after the int cast.
                        explosion.paint.setAlpha((int) ((float) Color.alpha(particle.color) * particle.alpha));
                        canvas.drawCircle(particle.x, particle.y, particle.radius, explosion.paint);
                    }
                }
                // Requests another draw of the animator's view for every started explosion, so
                // updates continue while it runs.
                explosion.view.invalidate();
            }
        }
    }

}
