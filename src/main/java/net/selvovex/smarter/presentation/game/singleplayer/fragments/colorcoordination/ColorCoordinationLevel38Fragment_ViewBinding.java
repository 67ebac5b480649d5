/*
 * Binds the level 38 colour-coordination screen's recycler view onto the fragment, after the base
 * level binding has run in the super call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public class ColorCoordinationLevel38Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public ColorCoordinationLevel38Fragment_ViewBinding(ColorCoordinationLevel38Fragment colorCoordinationLevel38Fragment, View view) {
        super(colorCoordinationLevel38Fragment, view);
        // The view under R.id.recyclerView is cast to RecyclerView and written to the fragment's
        // public field.
        colorCoordinationLevel38Fragment.recyclerView = (RecyclerView) ViewBinder.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }
}
