/*
 * Binds the grid view of this level fragment from its inflated layout, after the base binding so
 * that any shared fields are set before this one.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel39Fragment_28_ViewBinding extends BaseLevelFragment_ViewBinding {
    public AccuracyLevel39Fragment_28_ViewBinding(AccuracyLevel39Fragment_28 fragment, View view) {
        super(fragment, view);
        // The id is searched within the view passed to the constructor, and the result is typed as
        // GridLayout.
        fragment.gridLayout = ViewBinder.<GridLayout>findRequiredViewAsType(view, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    }
}
