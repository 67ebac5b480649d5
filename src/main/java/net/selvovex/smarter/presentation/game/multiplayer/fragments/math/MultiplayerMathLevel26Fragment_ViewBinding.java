/*
 * Binds a MultiplayerMathLevel26Fragment in two steps: the base multiplayer binding on the same
 * fragment and view, then a typed lookup that stores the recyclerView element in the fragment as a
 * RecyclerView.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.math;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerMathLevel26Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerMathLevel26Fragment_ViewBinding(MultiplayerMathLevel26Fragment fragment, View view)
  {
    super(fragment, view);
    fragment.recyclerView = ViewBinder.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
