package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory;

import I2.a_2;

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
    // Only recyclerView is bound here; every other field comes from the base binding invoked
    // first.
    fragment.recyclerView = a_2.c(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
