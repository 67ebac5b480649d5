/*
 * Fills the level 24 colour-coordination fragment's recyclerView field from the inflated root,
 * once the base binding done by the super call has finished.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class ColorCoordinationLevel24Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public ColorCoordinationLevel24Fragment_ViewBinding(ColorCoordinationLevel24Fragment colorCoordinationLevel24Fragment, View view) {
        super(colorCoordinationLevel24Fragment, view);
        // The view with id R.id.recyclerView is cast to RecyclerView and assigned to the
        // fragment's field.
        colorCoordinationLevel24Fragment.recyclerView = (RecyclerView) ViewBinder.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }
}
