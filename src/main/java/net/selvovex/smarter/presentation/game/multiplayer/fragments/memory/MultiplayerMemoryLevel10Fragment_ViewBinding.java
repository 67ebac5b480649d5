package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory;

import I2.a_2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerMemoryLevel10Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerMemoryLevel10Fragment_ViewBinding(MultiplayerMemoryLevel10Fragment fragment, View view)
  {
    super(fragment, view);
    // Same recycler binding as memory levels 7 and 28; the description string mirrors the field
    // name recyclerView.
    fragment.recyclerView = a_2.c(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
