/*
 * Click handler for an answer view: kind 0 submits answer 1 and any other kind submits answer 2.
 * On each click the view's targetAccuracy is compared with lastAccuracy, and for the same result
 * of that comparison the two kinds call opposite listener methods.
 */
package app.accuracy.ui;

import android.view.View;

import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel48View;

public final class AccuracyClickListener implements View.OnClickListener {
    public final int kind;
    public final AccuracyLevel48View view;

    public AccuracyClickListener(AccuracyLevel48View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {

            case 0:
                AccuracyLevel48View spareB = this.view;
                // Equal values take the else branch, and a null listener makes the click do
                // nothing.
                if (spareB.targetAccuracy > spareB.lastAccuracy) {
                    if (spareB.listener != null) {
                        spareB.listener.onAlternateAnswerSelected(1);
                    }
                } else {
                    if (spareB.listener != null) {
                        spareB.listener.onAnswerSelected(1);
                    }
                }
                break;
            default:
                spareB = this.view;
                // Mirrored: here a target above last reaches onAnswerSelected.
                if (spareB.targetAccuracy > spareB.lastAccuracy) {
                    if (spareB.listener != null) {
                        spareB.listener.onAnswerSelected(2);
                    }
                } else {
                    if (spareB.listener != null) {
                        spareB.listener.onAlternateAnswerSelected(2);
                    }
                }
        }
    }
}
