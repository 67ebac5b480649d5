/*
 * Binds a MultiplayerBaseTextGridLayoutLevelFragment by running the multiplayer base binding, then
 * storing the source view with id gridLayout in the target as an androidx GridLayout.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public class MultiplayerBaseTextGridLayoutLevelFragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {

  public MultiplayerBaseTextGridLayoutLevelFragment_ViewBinding(
      MultiplayerBaseTextGridLayoutLevelFragment target, View source) {
    super(target, source);

    // The target field is assigned directly, so it must be visible from this package.
    target.gridLayout = ViewBinder.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
