/*
 * Fills the fragment's grid view field from the inflated layout, running the shared base binding
 * first so its fields are set before this one.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel4Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public AccuracyLevel4Fragment_ViewBinding(AccuracyLevel4Fragment fragment, View view) {
        super(fragment, view);
        // The typed lookup returns the view already as a GridLayout, so no separate cast step is
        // needed.
        fragment.gridLayout = ViewBinder.<GridLayout>findRequiredViewAsType(view, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    }
}
