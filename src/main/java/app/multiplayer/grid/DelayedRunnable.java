/*
 * Runnable for a MultiplayerDexterityLevel1Fragment that works in two steps chosen by kind. Kind 0
 * only posts a kind 1 instance onto the fragment's DexterityLevel1View, which defers the work to a
 * later turn of the view's message queue. Kind 1 activates at most one Rect2: the first inactive
 * one in the view's items. Repeated kind 1 runs therefore activate shapes one at a time in list
 * order, and once all are active nothing changes.
 */
package app.multiplayer.grid;

import java.util.ArrayList;

import geometry.Rect2;

import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel1Fragment;

public final class DelayedRunnable implements Runnable {
    public final MultiplayerDexterityLevel1Fragment fragment;

    public DelayedRunnable(MultiplayerDexterityLevel1Fragment multiplayerDexterityLevel1Fragment, int i) {
        this.kind = i;
        this.fragment = multiplayerDexterityLevel1Fragment;
    }

    @Override
    public final void run() {
        MultiplayerDexterityLevel1Fragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.getDexterityLevel1View().post(new DelayedRunnable(fragment, 1));
                return;
            default:
                // Activate the first shape that is not active yet
                for (Rect2 shape : (ArrayList<Rect2>) fragment.getDexterityLevel1View().items) {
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
