/*
 * Binds only the gridLayout field of the level-14 accuracy fragment, as an androidx GridLayout,
 * after the base binding sets the shared timer and text fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel14Fragment_11_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel14Fragment_11_ViewBinding(AccuracyLevel14Fragment_11 target,
      View source) {
    super(target, source);

    target.gridLayout = ViewBinder.findRequiredViewAsType(source,2131296805,"field 'gridLayout'",GridLayout.class);
  }
}
