/*
 * Assigns this level fragment's numpad and progress bar from its inflated layout, once the base
 * binding's constructor has run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.ProgressBar;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.numpad.RNumpad;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel36Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public AccuracyLevel36Fragment_ViewBinding(AccuracyLevel36Fragment fragment, View view) {
        super(fragment, view);
        fragment.numpad = ViewBinder.<RNumpad>findRequiredViewAsType(view, R.id.numpad, "field 'numpad'", RNumpad.class);
        // Uses a separate lookup and then a cast to ProgressBar, rather than the combined typed
        // lookup used for the numpad; both leave a typed reference in the fragment field.
        fragment.progressBar = ViewBinder.castView(ViewBinder.findRequiredView(R.id.progressBar, view, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }
}
