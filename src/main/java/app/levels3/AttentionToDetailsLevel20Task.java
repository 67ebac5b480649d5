/*
 * Runnable that updates the three switches of a level-20 fragment according to the mode fixed at
 * construction. The branches are the reverse of the level-1 task: mode 0 calls the fragment's
 * resetSwitches. Any other value disables all three switches, gives each the same image resource
 * and fades them to 0.2 alpha.
 */
package app.levels3;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel20Fragment;

public final class AttentionToDetailsLevel20Task implements Runnable {
    public final int mode;
    public final AttentionToDetailsLevel20Fragment fragment;

    public AttentionToDetailsLevel20Task(AttentionToDetailsLevel20Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AttentionToDetailsLevel20Fragment fragment = this.fragment;
        // Here 0 means reset, so the two tasks cannot be given the same mode value and expected to
        // do the same thing.
        switch (mode) {
            case 0:
                fragment.resetSwitches();
                return;
            default:
                fragment.getSwitch1().setEnabled(false);
                fragment.getSwitch1().setImageResource(2131166125);
                fragment.getSwitch1().setAlpha(0.2f);
                fragment.getSwitch2().setEnabled(false);
                fragment.getSwitch2().setImageResource(2131166125);
                fragment.getSwitch2().setAlpha(0.2f);
                fragment.getSwitch3().setEnabled(false);
                fragment.getSwitch3().setImageResource(2131166125);
                fragment.getSwitch3().setAlpha(0.2f);
                break;
        }
    }
}
