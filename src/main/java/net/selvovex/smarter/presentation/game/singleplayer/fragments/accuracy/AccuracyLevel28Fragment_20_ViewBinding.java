/*
 * Binds a single gridLayout field for the level-28 accuracy fragment, using the view id the other
 * grid-based levels use, after the base binding runs.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel28Fragment_20_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel28Fragment_20_ViewBinding(AccuracyLevel28Fragment_20 target,
      View source) {
    super(target, source);

    target.gridLayout = ViewBinder.findRequiredViewAsType(source,2131296805,"field 'gridLayout'",GridLayout.class);
  }
}
