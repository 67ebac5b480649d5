/*
 * Links a MultiplayerDexterityLevel1Fragment to its layout: the base multiplayer binding runs
 * first, then the view with id dexterityLevel1View is assigned to the fragment as a
 * DexterityLevel1Bulb.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel1Bulb;

public final class MultiplayerDexterityLevel1Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerDexterityLevel1Fragment_ViewBinding(MultiplayerDexterityLevel1Fragment fragment, View view)
  {
    super(fragment, view);
    // The bulb type comes from the single-player dexterity package, so this multiplayer level
    // reuses that view class.
    fragment.dexterityLevel1View = ViewBinder.findRequiredViewAsType(view, R.id.dexterityLevel1View, "field 'dexterityLevel1View'", DexterityLevel1Bulb.class);
  }
}
