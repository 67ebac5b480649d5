/*
 * Runnable that forwards one of two actions to the presenter of an AccuracyLevel1Fragment_22
 * screen. Mode 0 triggers the primary action, and any other mode triggers the secondary one. The
 * presenter must be an OverlapLevel, or the cast fails when the runnable runs.
 */
package app.levels2;

import net.selvovex.smarter.presentation.base.AbstractFragmentView;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel1Fragment_22;
import app.accuracy.OverlapLevel;

public final class Level1Action implements Runnable {
    public final AccuracyLevel1Fragment_22 fragment;
    public final int mode;

    public Level1Action(AccuracyLevel1Fragment_22 accuracyLevel1Fragment_22, int i) {
        this.mode = i;
        this.fragment = accuracyLevel1Fragment_22;
    }

    @Override
    public final void run() {
        // Held as AbstractFragmentView so its getPresenter can be called; the result is then cast
        // below.
        AbstractFragmentView level1 = this.fragment;
        // Only 0 picks the primary action; every other mode value, including negative ones, falls
        // to the secondary action.
        switch (this.mode) {
            case 0:
                int i = AccuracyLevel1Fragment_22.INITIAL_VALUE;
                ((OverlapLevel) level1.getPresenter()).onPrimaryAction();
                return;
            default:
                int i2 = AccuracyLevel1Fragment_22.INITIAL_VALUE;
                ((OverlapLevel) level1.getPresenter()).onSecondaryAction();
                return;
        }
    }
}
