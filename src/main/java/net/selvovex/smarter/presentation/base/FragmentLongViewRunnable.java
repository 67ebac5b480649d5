/*
 * Captures a fragment view, a long, a target view and a case index. On run() it passes the first
 * three to one of three static AbstractFragmentView animation methods, chosen by the index.
 */
package net.selvovex.smarter.presentation.base;

import android.view.View;

public final class FragmentLongViewRunnable implements Runnable {
    public final AbstractFragmentView fragmentView;
    public final long amount;
    public final View targetView;
    public final int caseIndex;

    public FragmentLongViewRunnable(AbstractFragmentView fragmentView, long amount, View targetView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragmentView = fragmentView;
        this.amount = amount;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        // Only 0 and 1 are matched exactly, so any other index, such as 2 or -1, takes the pulse
        // branch.
        switch (caseIndex) {
            case 0:
                AbstractFragmentView.animateViewIn(fragmentView, amount, targetView);
                break;
            case 1:
                AbstractFragmentView.animateViewOut(fragmentView, amount, targetView);
                break;
            default:
                AbstractFragmentView.animateViewPulse(fragmentView, amount, targetView);
                break;
        }
    }
}
