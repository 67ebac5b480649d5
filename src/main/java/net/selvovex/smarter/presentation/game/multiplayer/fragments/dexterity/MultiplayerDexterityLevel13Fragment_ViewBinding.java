/*
 * Wires a MultiplayerDexterityLevel13Fragment to its layout: the base multiplayer binding runs on
 * the same fragment and view, then the element with id dexterityLevel13View is stored as a
 * DexterityLevel13Bulb.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel13Bulb;

public final class MultiplayerDexterityLevel13Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerDexterityLevel13Fragment_ViewBinding(MultiplayerDexterityLevel13Fragment fragment, View view)
  {
    super(fragment, view);
    // The requested type is the bulb class from the single-player dexterity package, reused here
    // by the multiplayer level.
    fragment.dexterityLevel13View = ViewBinder.findRequiredViewAsType(view, R.id.dexterityLevel13View, "field 'dexterityLevel13View'", DexterityLevel13Bulb.class);
  }
}
