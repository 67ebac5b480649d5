/*
 * Runnable for a MultiplayerDexterityLevel13Fragment that works in two steps chosen by kind. Kind
 * 0 posts a kind 1 instance onto the fragment's DexterityLevel13View, deferring the work to a
 * later turn of the view's message queue. Kind 1 activates at most one Rect2: the first inactive
 * one in the view's items. Successive kind 1 runs therefore activate shapes one by one in list
 * order, and nothing changes once every shape is active.
 */
package app.multiplayer.grid;

import java.util.ArrayList;

import geometry.Rect2;

import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel13Fragment;

public final class FragmentRunnable implements Runnable {
    public final MultiplayerDexterityLevel13Fragment fragment;

    public FragmentRunnable(MultiplayerDexterityLevel13Fragment multiplayerDexterityLevel13Fragment, int i) {
        this.kind = i;
        this.fragment = multiplayerDexterityLevel13Fragment;
    }

    @Override
    public final void run() {
        MultiplayerDexterityLevel13Fragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.getDexterityLevel13View().post(new FragmentRunnable(fragment, 1));
                return;
            default:
                // Activate the first shape that is not active yet
                for (Rect2 shape : (ArrayList<Rect2>) fragment.getDexterityLevel13View().items) {
                    if (!shape.active) {
                        shape.active = true;
                        break;
                    }
                }
                return;
        }
    }

    public final int kind;
}
