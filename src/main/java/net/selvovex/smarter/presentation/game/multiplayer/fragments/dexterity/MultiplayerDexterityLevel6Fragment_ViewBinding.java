/*
 * Connects a MultiplayerDexterityLevel6Fragment to its layout: the base multiplayer binding runs
 * first, then the element with id dexterityLevel6View is bound into the fragment as a
 * DexterityLevel6Bulb.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel6Bulb;

public final class MultiplayerDexterityLevel6Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerDexterityLevel6Fragment_ViewBinding(MultiplayerDexterityLevel6Fragment fragment, View view)
  {
    super(fragment, view);
    // As with levels 1 and 13, the bulb view type is taken from the single-player dexterity
    // package.
    fragment.dexterityLevel6View = ViewBinder.findRequiredViewAsType(view, R.id.dexterityLevel6View, "field 'dexterityLevel6View'", DexterityLevel6Bulb.class);
  }
}
