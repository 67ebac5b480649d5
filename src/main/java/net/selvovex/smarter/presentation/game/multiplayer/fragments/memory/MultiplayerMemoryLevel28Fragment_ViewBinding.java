/*
 * Links a MultiplayerMemoryLevel28Fragment to its layout: the base multiplayer binding runs on the
 * same fragment and view, then the recyclerView element is assigned to the fragment as a
 * RecyclerView.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerMemoryLevel28Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerMemoryLevel28Fragment_ViewBinding(MultiplayerMemoryLevel28Fragment fragment, View view)
  {
    super(fragment, view);
    fragment.recyclerView = ViewBinder.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
