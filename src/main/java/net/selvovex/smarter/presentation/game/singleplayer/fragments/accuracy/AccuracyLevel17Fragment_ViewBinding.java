/*
 * Binds only the gridLayout field of the level-17 accuracy fragment, as an androidx GridLayout,
 * once the base binding has set the shared timer and text fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel17Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel17Fragment_ViewBinding(AccuracyLevel17Fragment target,
      View source) {
    super(target, source);

    target.gridLayout = ViewBinder.findRequiredViewAsType(source,2131296805,"field 'gridLayout'",GridLayout.class);
  }
}
