/*
 * Defers showing or hiding a target view: run() passes the fragment view and the target to one of
 * two static AbstractFragmentView methods.
 */
package net.selvovex.smarter.presentation.base;

import android.view.View;

public final class FragmentViewRunnable implements Runnable {
    public final AbstractFragmentView fragmentView;
    public final View targetView;
    public final int caseIndex;

    public FragmentViewRunnable(AbstractFragmentView fragmentView, View targetView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragmentView = fragmentView;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                AbstractFragmentView.showView(fragmentView, targetView);
                break;
            // Every index except 0, including 1 or -1, hides the view.
            default:
                AbstractFragmentView.hideView(fragmentView, targetView);
                break;
        }
    }
}
