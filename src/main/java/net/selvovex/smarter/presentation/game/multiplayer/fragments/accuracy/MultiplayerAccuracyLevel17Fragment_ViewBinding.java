/*
 * Binds the inherited multiplayer fields via super, then a GridLayout, in the same form as the
 * Level11 and Level20 bindings.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel17Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
    public MultiplayerAccuracyLevel17Fragment_ViewBinding(MultiplayerAccuracyLevel17Fragment multiplayerAccuracyLevel17Fragment, View view) {
        super(multiplayerAccuracyLevel17Fragment, view);
        // The cast targets the androidx GridLayout, so the platform GridLayout under this id would
        // fail here.
        multiplayerAccuracyLevel17Fragment.gridLayout = (GridLayout) ViewBinder.findRequiredViewAsType(view, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    }
}
