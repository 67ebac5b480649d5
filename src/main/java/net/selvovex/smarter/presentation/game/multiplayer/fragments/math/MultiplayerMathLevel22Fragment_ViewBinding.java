/*
 * Binds a MultiplayerMathLevel22Fragment: the multiplayer base binding runs first, then the
 * fragment's recyclerView field is set from the layout element with id recyclerView, typed as
 * RecyclerView.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.math;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerMathLevel22Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerMathLevel22Fragment_ViewBinding(MultiplayerMathLevel22Fragment fragment, View view)
  {
    super(fragment, view);
    fragment.recyclerView = ViewBinder.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
