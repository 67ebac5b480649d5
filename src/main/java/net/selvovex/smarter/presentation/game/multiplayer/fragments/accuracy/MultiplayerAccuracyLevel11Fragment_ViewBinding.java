/*
 * Binds the inherited multiplayer fields via super, then the fragment's GridLayout; the Level17
 * and Level20 bindings have the same form.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel11Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
    public MultiplayerAccuracyLevel11Fragment_ViewBinding(MultiplayerAccuracyLevel11Fragment multiplayerAccuracyLevel11Fragment, View view) {
        super(multiplayerAccuracyLevel11Fragment, view);
        // This is the androidx GridLayout, so the layout must use
        // androidx.gridlayout.widget.GridLayout rather than the platform widget for the cast to
        // succeed.
        multiplayerAccuracyLevel11Fragment.gridLayout = (GridLayout) ViewBinder.findRequiredViewAsType(view, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    }
}
