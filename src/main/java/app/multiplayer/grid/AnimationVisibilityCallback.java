/*
 * Animation callback for a MultiplayerDexterityLevel2Fragment's overlay, where kind picks the
 * action. Kind 0 removes the overlay's click listener and hides the overlay. Any other kind sets
 * the fragment itself as the overlay's listener and leaves its visibility alone.
 */
package app.multiplayer.grid;

import android.animation.Animator;

import net.selvovex.smarter.business.customviews.androidanimations.YoYo;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel2Fragment;

public final class AnimationVisibilityCallback implements YoYo.AnimatorCallback {
    @Override
    public final void call(Animator animator) {
        MultiplayerDexterityLevel2Fragment this$0 = this.this$0;
        switch (this.kind) {
            case 0:
                this$0.getOverlayView().setOnClickListener(null);
                // 4 is View.INVISIBLE, so the overlay keeps its layout space but is not drawn, and
                // with its listener cleared it stops reacting to taps.
                this$0.getOverlayView().setVisibility(4);
                return;
            default:
                this$0.getOverlayView().setOnClickListener(this$0);
                return;
        }
    }

    public AnimationVisibilityCallback(MultiplayerDexterityLevel2Fragment multiplayerDexterityLevel2Fragment, int i) {
        this.kind = i;
        this.this$0 = multiplayerDexterityLevel2Fragment;
    }

    public final int kind;
    public final MultiplayerDexterityLevel2Fragment this$0;
}
