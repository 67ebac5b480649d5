/*
 * Attaches a MultiplayerMathLevel10Fragment to its layout. Once the base multiplayer binding has
 * run on the same fragment and view, the element with id recyclerView is bound to the fragment as
 * a RecyclerView.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.math;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerMathLevel10Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerMathLevel10Fragment_ViewBinding(MultiplayerMathLevel10Fragment fragment, View view)
  {
    super(fragment, view);
    fragment.recyclerView = ViewBinder.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
