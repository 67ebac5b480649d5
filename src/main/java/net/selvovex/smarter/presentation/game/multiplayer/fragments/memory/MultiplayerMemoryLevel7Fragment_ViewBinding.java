/*
 * Wires a MultiplayerMemoryLevel7Fragment to its layout: the base multiplayer binding runs first,
 * then the recyclerView element is bound as a RecyclerView into the fragment's field of that name.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerMemoryLevel7Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerMemoryLevel7Fragment_ViewBinding(MultiplayerMemoryLevel7Fragment fragment, View view)
  {
    super(fragment, view);
    fragment.recyclerView = ViewBinder.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
