/*
 * Binds the inherited multiplayer fields via super, then a GridLayout, like the Level11 and
 * Level17 bindings.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel20Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
    public MultiplayerAccuracyLevel20Fragment_ViewBinding(MultiplayerAccuracyLevel20Fragment multiplayerAccuracyLevel20Fragment, View view) {
        super(multiplayerAccuracyLevel20Fragment, view);
        // Only the androidx GridLayout or a subclass of it satisfies this cast.
        multiplayerAccuracyLevel20Fragment.gridLayout = (GridLayout) ViewBinder.findRequiredViewAsType(view, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    }
}
