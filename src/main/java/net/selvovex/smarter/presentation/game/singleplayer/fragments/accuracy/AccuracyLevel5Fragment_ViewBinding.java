/*
 * Wires the grid view of this level's layout into the fragment, letting the base binding's
 * constructor run first.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel5Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public AccuracyLevel5Fragment_ViewBinding(AccuracyLevel5Fragment fragment, View view) {
        super(fragment, view);
        // Assigned directly, so the fragment's gridLayout field cannot be private.
        fragment.gridLayout = ViewBinder.<GridLayout>findRequiredViewAsType(view, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    }
}
