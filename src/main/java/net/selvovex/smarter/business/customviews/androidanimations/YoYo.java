/*
 * Collects animation settings in an AnimationComposer and plays a technique's, or a given
 * BaseViewAnimator's, AnimatorSet on a view. The setters only store values; playOn hands them all
 * to BaseViewAnimator.animate, which resets the view, applies them to the set, starts it and
 * returns it wrapped in a YoYoString. Callbacks are listeners on that set, so stopping through the
 * handle still delivers cancel and end events unless clean removed them first.
 */
package net.selvovex.smarter.business.customviews.androidanimations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a technique on a view: YoYo.with(Techniques.Shake).duration(500).delay(100)
 * .repeat(-1).interpolate(...).onEnd(callback).playOn(view). playOn gives a YoYoString handle
 * that stops the animation.
 */
public final class YoYo {
    /**
     * Used when duration() is never called.
     */
    public static final long DEFAULT_DURATION = 1000L;

    /**
     * Only the static with methods create composers.
     */
    private YoYo() {
    }

    public interface AnimatorCallback {
        void call(Animator animator);
    }

    /**
     * Each call gets a new animator from the technique's factory, so two plays of one technique
     * never share a set.
     */
    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique.getAnimator());
    }

    /**
     * Uses the caller's animator as it is, so every play of that instance works on its one
     * animatorAgent.
     */
    public static AnimationComposer with(BaseViewAnimator animator) {
        return new AnimationComposer(animator);
    }

    public static final class AnimationComposer {
        private final BaseViewAnimator animator;
        /**
         * Settings are read only in playOn, so the setters can be called in any order and the last
         * value of each wins.
         */
        private long duration = DEFAULT_DURATION;
        private long delay = 0L;
        /**
         * With 0 the animation runs once.
         */
        private int repeatCount = 0;
        /**
         * RESTART begins each repeat from the start; REVERSE runs every other repeat backwards.
         */
        private int repeatMode = ValueAnimator.RESTART;
        /**
         * Null leaves each child's own interpolator, such as DropOut's bounce. A given
         * interpolator is set on the whole AnimatorSet and so replaces every child's, the bounce
         * included.
         */
        private Interpolator interpolator;
        private final List<Animator.AnimatorListener> listeners = new ArrayList<>();

        AnimationComposer(BaseViewAnimator animator) {
            this.animator = animator;
        }

        /**
         * Set on the AnimatorSet, so each child animator runs this long per run. With 500 and
         * repeat(2), each child runs 3 × 500 = 1500 ms.
         */
        public AnimationComposer duration(long millis) {
            duration = millis;
            return this;
        }

        /**
         * Waited once before the first run, not between repeats.
         */
        public AnimationComposer delay(long millis) {
            delay = millis;
            return this;
        }

        /** Extra runs after the first; -1 (ValueAnimator.INFINITE) repeats until stopped. */
        public AnimationComposer repeat(int times) {
            // Set on each child, so the set ends only after every child's last repeat; repeat(2)
            // plays three runs before onEnd.
            repeatCount = times;
            return this;
        }

        public AnimationComposer repeatMode(int mode) {
            repeatMode = mode;
            return this;
        }

        public AnimationComposer interpolate(Interpolator value) {
            interpolator = value;
            return this;
        }

        /**
         * Listeners are kept in the order added and attached to the set in that order.
         */
        public AnimationComposer onStart(final AnimatorCallback callback) {
            listeners.add(new ListenerBase() {
                @Override
                public void onAnimationStart(Animator animation) {
                    callback.call(animation);
                }
            });
            return this;
        }

        /** Called when the animation has run to its end; a cancelled one ends too. */
        public AnimationComposer onEnd(final AnimatorCallback callback) {
            // Because cancel also ends the set, a stop() on the handle runs this callback unless
            // clean() was called first.
            listeners.add(new ListenerBase() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.call(animation);
                }
            });
            return this;
        }

        /**
         * On stop() this fires before the onEnd callbacks.
         */
        public AnimationComposer onCancel(final AnimatorCallback callback) {
            listeners.add(new ListenerBase() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    callback.call(animation);
                }
            });
            return this;
        }

        public YoYoString playOn(View target) {
            // Starts at once; animate resets the view to its natural state before the technique's
            // animators are built.
            AnimatorSet set = animator.animate(target, duration, delay, repeatCount, repeatMode, interpolator, listeners);
            return new YoYoString(set, target);
        }
    }

    /** The handle of one playing animation. */
    public static final class YoYoString {
        private final AnimatorSet animator;
        private final View target;

        YoYoString(AnimatorSet animator, View target) {
            this.animator = animator;
            this.target = target;
        }

        public boolean isRunning() {
            return animator.isRunning();
        }

        public boolean isStarted() {
            return animator.isStarted();
        }

        /** Cancels the animation; the view keeps the state it had reached. */
        public void stop() {
            // Cancel calls the onCancel and then the onEnd callbacks of this set.
            animator.cancel();
        }

        /** Cancels and, when reset is true, puts the view back to its natural state. */
        public void stop(boolean reset) {
            // The reset follows the cancel so that no running animator overwrites these values on
            // its next frame.
            animator.cancel();
            if (reset) {
                target.setAlpha(1f);
                target.setScaleX(1f);
                target.setScaleY(1f);
                target.setTranslationX(0f);
                target.setTranslationY(0f);
                target.setRotation(0f);
                target.setRotationX(0f);
                target.setRotationY(0f);
            }
        }

        /** Drops the callbacks, so nothing more is called on the screen that started it. */
        public void clean() {
            // The callbacks were added to this same set in playOn, so all onStart, onEnd and
            // onCancel callbacks go, and a later stop() calls none.
            animator.removeAllListeners();
        }
    }

    /**
     * Has empty bodies so each composer callback overrides just the one event it needs.
     */
    private static class ListenerBase implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
