/*
 * Sets this level fragment's grid view field from its inflated layout, once the inherited binding
 * constructor has finished its own work.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel46Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public AccuracyLevel46Fragment_ViewBinding(AccuracyLevel46Fragment fragment, View view) {
        super(fragment, view);
        // The description string names the fragment field being filled and is passed to the binder
        // together with the id.
        fragment.gridLayout = ViewBinder.<GridLayout>findRequiredViewAsType(view, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    }
}
