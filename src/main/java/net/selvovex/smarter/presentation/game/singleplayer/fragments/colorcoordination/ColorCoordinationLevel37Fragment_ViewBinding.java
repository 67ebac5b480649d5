/*
 * Fills the level 37 colour-coordination fragment's recyclerView field from its inflated root,
 * after the super call has bound the base level fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class ColorCoordinationLevel37Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public ColorCoordinationLevel37Fragment_ViewBinding(ColorCoordinationLevel37Fragment colorCoordinationLevel37Fragment, View view) {
        super(colorCoordinationLevel37Fragment, view);
        // The id, the field description and RecyclerView.class go to the helper, and its result is
        // cast before it is stored.
        colorCoordinationLevel37Fragment.recyclerView = (RecyclerView) ViewBinder.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }
}
