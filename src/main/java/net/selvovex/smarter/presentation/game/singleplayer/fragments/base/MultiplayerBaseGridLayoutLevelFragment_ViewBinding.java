/*
 * Binds a MultiplayerBaseGridLayoutLevelFragment. The parent here is the multiplayer base binding,
 * not the single-player one, and after it runs the view with id gridLayout is stored as a
 * GridLayout.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public class MultiplayerBaseGridLayoutLevelFragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {

  public MultiplayerBaseGridLayoutLevelFragment_ViewBinding(
      MultiplayerBaseGridLayoutLevelFragment target, View source) {
    super(target, source);

    // The id gridLayout is the same as in the single-player grid bindings.
    target.gridLayout = ViewBinder.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
