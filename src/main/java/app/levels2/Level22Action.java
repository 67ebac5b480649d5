/*
 * Runnable that triggers the presenter of an AccuracyLevel22Fragment_30 screen. Mode 0 calls the
 * primary action, and any other value calls the secondary action. The cast requires the presenter
 * to be an OverlapAlignRule at run time, otherwise a ClassCastException is thrown.
 */
package app.levels2;

import net.selvovex.smarter.presentation.base.AbstractFragmentView;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel22Fragment_30;
import app.accuracy.OverlapAlignRule;

public final class Level22Action implements Runnable {
    public final AccuracyLevel22Fragment_30 fragment;
    public final int mode;

    public Level22Action(AccuracyLevel22Fragment_30 accuracyLevel22Fragment_30, int i) {
        this.mode = i;
        this.fragment = accuracyLevel22Fragment_30;
    }

    @Override
    public final void run() {
        AbstractFragmentView level22 = this.fragment;
        // Only 0 selects onPrimaryAction; every other int selects onSecondaryAction.
        switch (this.mode) {
            case 0:
                int i = AccuracyLevel22Fragment_30.INITIAL_INDEX;
                ((OverlapAlignRule) level22.getPresenter()).onPrimaryAction();
                return;
            default:
                int i2 = AccuracyLevel22Fragment_30.INITIAL_INDEX;
                ((OverlapAlignRule) level22.getPresenter()).onSecondaryAction();
                return;
        }
    }
}
