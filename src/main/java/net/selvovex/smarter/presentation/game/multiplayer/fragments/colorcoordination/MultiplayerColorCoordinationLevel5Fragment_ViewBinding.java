/*
 * Binds the RecyclerView of a MultiplayerColorCoordinationLevel5Fragment, after the base binding
 * constructor has run with the same target and source. The lookup is the same one the level 37
 * binding performs.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerColorCoordinationLevel5Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerColorCoordinationLevel5Fragment_ViewBinding(MultiplayerColorCoordinationLevel5Fragment target,
      View source) {
    super(target, source);

    target.recyclerView = ViewBinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
