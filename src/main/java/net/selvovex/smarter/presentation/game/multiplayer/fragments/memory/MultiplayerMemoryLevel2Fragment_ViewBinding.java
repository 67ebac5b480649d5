/*
 * Binds a MultiplayerMemoryLevel2Fragment: after the base multiplayer binding, the view with id
 * gridLayout is stored in the fragment as an AndroidX GridLayout, with the same id and type as the
 * level 11 binding.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerMemoryLevel2Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerMemoryLevel2Fragment_ViewBinding(MultiplayerMemoryLevel2Fragment fragment, View view)
  {
    super(fragment, view);
    fragment.gridLayout = ViewBinder.findRequiredViewAsType(view, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
