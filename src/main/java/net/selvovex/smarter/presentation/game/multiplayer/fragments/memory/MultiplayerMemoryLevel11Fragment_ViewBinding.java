/*
 * Binds a MultiplayerMemoryLevel11Fragment by running the base multiplayer binding, then storing
 * the gridLayout element in the fragment typed as the AndroidX GridLayout rather than the
 * android.widget one.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerMemoryLevel11Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerMemoryLevel11Fragment_ViewBinding(MultiplayerMemoryLevel11Fragment fragment, View view)
  {
    super(fragment, view);
    fragment.gridLayout = ViewBinder.findRequiredViewAsType(view, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
