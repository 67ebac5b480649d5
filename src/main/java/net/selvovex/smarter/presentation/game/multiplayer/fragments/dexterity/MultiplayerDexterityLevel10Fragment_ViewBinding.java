/*
 * Connects a MultiplayerDexterityLevel10Fragment to its inflated layout. The constructor hands
 * both objects to the multiplayer base binding, then stores the view with id snakePanel in the
 * fragment, typed as SnakePanel.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.SnakePanel;

public final class MultiplayerDexterityLevel10Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerDexterityLevel10Fragment_ViewBinding(MultiplayerDexterityLevel10Fragment fragment, View view)
  {
    super(fragment, view);
    // The field is written directly, so snakePanel cannot be private in the fragment; the quoted
    // text names that target field.
    fragment.snakePanel = ViewBinder.findRequiredViewAsType(view, R.id.snakePanel, "field 'snakePanel'", SnakePanel.class);
  }
}
