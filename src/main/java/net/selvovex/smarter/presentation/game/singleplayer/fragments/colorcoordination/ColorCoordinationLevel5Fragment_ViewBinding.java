/*
 * Fills the level 5 colour-coordination fragment's recyclerView field from its inflated root,
 * after the base level binding in the super call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class ColorCoordinationLevel5Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public ColorCoordinationLevel5Fragment_ViewBinding(ColorCoordinationLevel5Fragment colorCoordinationLevel5Fragment, View view) {
        super(colorCoordinationLevel5Fragment, view);
        // The view with id R.id.recyclerView is cast to RecyclerView before it is assigned.
        colorCoordinationLevel5Fragment.recyclerView = (RecyclerView) ViewBinder.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }
}
