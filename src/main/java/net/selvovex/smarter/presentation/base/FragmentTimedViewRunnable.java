/*
 * Captures two longs, a target view and a case index. On run() it hands the fragment view, both
 * longs and the view to one of five static delayed animation methods on AbstractFragmentView,
 * chosen by the index. All fields are final, so the later call uses exactly the values given at
 * construction.
 */
package net.selvovex.smarter.presentation.base;

import android.view.View;

public final class FragmentTimedViewRunnable implements Runnable {
    public final AbstractFragmentView fragmentView;
    public final long primaryLong;
    public final View targetView;
    public final long secondaryLong;
    public final int caseIndex;

    /**
     * The view comes after both longs in this parameter list but between them in the field list.
     * Both longs are passed on in primary-then-secondary order.
     */
    public FragmentTimedViewRunnable(AbstractFragmentView fragmentView, long primaryLong, long secondaryLong, View targetView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragmentView = fragmentView;
        this.primaryLong = primaryLong;
        this.secondaryLong = secondaryLong;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                AbstractFragmentView.animateViewInDelayed(fragmentView, primaryLong, secondaryLong, targetView);
                break;
            case 1:
                AbstractFragmentView.animateViewOutDelayed(fragmentView, primaryLong, secondaryLong, targetView);
                break;
            case 2:
                AbstractFragmentView.animateViewScaleDelayed(fragmentView, primaryLong, secondaryLong, targetView);
                break;
            case 3:
                AbstractFragmentView.animateViewFadeDelayed(fragmentView, primaryLong, secondaryLong, targetView);
                break;
            // Indexes 0 to 3 each pick their own method, and 4, 7 or any negative value falls
            // through to the pulse method.
            default:
                AbstractFragmentView.animateViewPulseDelayed(fragmentView, primaryLong, secondaryLong, targetView);
                break;
        }
    }
}
