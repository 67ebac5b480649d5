/*
 * Binds the RecyclerView of a MultiplayerColorCoordinationLevel37Fragment under the id
 * recyclerView, after the base binding constructor has run with the same target and source. The
 * field must be non-private for this assignment.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerColorCoordinationLevel37Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerColorCoordinationLevel37Fragment_ViewBinding(MultiplayerColorCoordinationLevel37Fragment target,
      View source) {
    super(target, source);

    target.recyclerView = ViewBinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
