/*
 * Wires a view from the inflated layout into this level fragment, after the shared base binding
 * has done its part.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel34Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public AccuracyLevel34Fragment_ViewBinding(AccuracyLevel34Fragment fragment, View view) {
        super(fragment, view);
        // The fragment field must be visible here because it is assigned directly with the result
        // of the id lookup.
        fragment.gridLayout = ViewBinder.<GridLayout>findRequiredViewAsType(view, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    }
}
