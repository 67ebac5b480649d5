/*
 * Binds one vertical progress bar custom view into this level fragment after the base binding has
 * run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel49Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public AccuracyLevel49Fragment_ViewBinding(AccuracyLevel49Fragment fragment, View view) {
        super(fragment, view);
        // The id and the field keep their ac23 prefix as they stand, so renaming either one means
        // changing the layout or the fragment to match.
        fragment.ac23_progressBar = ViewBinder.<RVerticalProgressBar>findRequiredViewAsType(view, R.id.ac23_progressBar, "field 'ac23_progressBar'", RVerticalProgressBar.class);
    }
}
