/*
 * Binds the recycler view of the level 20 colour-coordination screen: the constructor takes the
 * fragment and its inflated root, and the super call binds the base fields before this class sets
 * its own.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class ColorCoordinationLevel20Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public ColorCoordinationLevel20Fragment_ViewBinding(ColorCoordinationLevel20Fragment colorCoordinationLevel20Fragment, View view) {
        super(colorCoordinationLevel20Fragment, view);
        // The view under R.id.recyclerView is cast to RecyclerView and stored on the fragment's
        // public field.
        colorCoordinationLevel20Fragment.recyclerView = (RecyclerView) ViewBinder.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }
}
