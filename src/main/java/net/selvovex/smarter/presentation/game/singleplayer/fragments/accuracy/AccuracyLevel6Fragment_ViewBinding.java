/*
 * Binds the fragment's grid view from its inflated layout, with the inherited binding constructor
 * running before this assignment.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel6Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public AccuracyLevel6Fragment_ViewBinding(AccuracyLevel6Fragment fragment, View view) {
        super(fragment, view);
        // The id lookup is scoped to the view handed to this constructor, and its result is typed
        // as GridLayout.
        fragment.gridLayout = ViewBinder.<GridLayout>findRequiredViewAsType(view, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    }
}
