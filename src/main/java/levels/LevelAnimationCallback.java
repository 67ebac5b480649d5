package levels;

import android.animation.Animator;

import net.selvovex.smarter.business.customviews.androidanimations.YoYo;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel20Fragment;

/**
 * End of the done button's animation on the equation-cards level (520): mode 0 takes the
 * button's click away and hides it (4 is View.INVISIBLE, the button keeps its space); any other
 * mode gives the click back to the fragment. The 520 twin of app.quiz.ButtonVisibilityCallback.
 */
public final class LevelAnimationCallback implements YoYo.AnimatorCallback {

    public final MathLevel20Fragment fragment;
    public final int mode;

    public LevelAnimationCallback(MathLevel20Fragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void call(Animator animator) {
        if (mode == 0) {
            fragment.done_button.setOnClickListener(null);
            fragment.done_button.setVisibility(4);
        } else {
            fragment.done_button.setOnClickListener(fragment);
        }
    }
}
