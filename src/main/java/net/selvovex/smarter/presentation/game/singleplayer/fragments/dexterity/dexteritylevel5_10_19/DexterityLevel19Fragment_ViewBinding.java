/*
 * Binds the snakePanel field of a DexterityLevel19Fragment to the SnakePanel found under a layout
 * id in the source view, after the base binding has set up the shared level fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel19Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel19Fragment_ViewBinding(DexterityLevel19Fragment target, View source) {
    super(target, source);

    target.snakePanel = ViewBinder.findRequiredViewAsType(source, 2131297209, "field 'snakePanel'", SnakePanel.class);
  }
}
