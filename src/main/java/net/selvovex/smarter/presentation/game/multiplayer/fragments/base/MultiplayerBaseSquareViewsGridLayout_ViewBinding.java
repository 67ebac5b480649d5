/*
 * Binds the AndroidX GridLayout field of a MultiplayerBaseSquareViewsGridLayout after the base
 * binding constructor has run. Unlike its siblings this class is not final, so other bindings may
 * extend it.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.base;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public class MultiplayerBaseSquareViewsGridLayout_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerBaseSquareViewsGridLayout_ViewBinding(MultiplayerBaseSquareViewsGridLayout target,
      View source) {
    super(target, source);

    target.gridLayout = ViewBinder.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
