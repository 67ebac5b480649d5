/*
 * Attaches a MultiplayerDexterityLevel5Fragment to its layout by running the base multiplayer
 * binding and then storing the snakePanel view in the fragment, typed as SnakePanel.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.SnakePanel;

public final class MultiplayerDexterityLevel5Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerDexterityLevel5Fragment_ViewBinding(MultiplayerDexterityLevel5Fragment fragment, View view)
  {
    super(fragment, view);
    // SnakePanel lives in a single-player dexterity package, and the level 10 binding looks up the
    // same snakePanel id.
    fragment.snakePanel = ViewBinder.findRequiredViewAsType(view, R.id.snakePanel, "field 'snakePanel'", SnakePanel.class);
  }
}
