/*
 * Binds a BaseGridLayoutLevelFragment by running the parent binding, then storing the view with id
 * gridLayout from source in the target as an androidx GridLayout.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public class BaseGridLayoutLevelFragment_ViewBinding extends BaseLevelFragment_ViewBinding {

  public BaseGridLayoutLevelFragment_ViewBinding(BaseGridLayoutLevelFragment target, View source) {
    super(target, source);

    // Same lookup as the other grid bindings here; only the target type differs.
    target.gridLayout = ViewBinder.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
