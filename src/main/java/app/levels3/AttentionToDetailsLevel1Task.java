/*
 * Runnable that updates the three switches of a level-1 fragment according to the mode fixed at
 * construction. Mode 0 disables all three, gives each the same image resource and fades them to
 * 0.2 alpha, so they stay visible but dimmed. Any other mode hands the work to the fragment's
 * resetSwitches.
 */
package app.levels3;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel1Fragment;

public final class AttentionToDetailsLevel1Task implements Runnable {
    public final int mode;
    public final AttentionToDetailsLevel1Fragment fragment;

    public AttentionToDetailsLevel1Task(AttentionToDetailsLevel1Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AttentionToDetailsLevel1Fragment fragment = this.fragment;
        // Only the exact value 0 takes the disabling branch; every other value, negative ones
        // included, resets.
        switch (mode) {
            case 0:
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
            default:
                fragment.resetSwitches();
                return;
        }
    }
}
