/*
 * Binds just the gridLayout field of the level-20 accuracy fragment as a GridLayout, after the
 * base binding fills the shared timer and text fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel20Fragment_12_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel20Fragment_12_ViewBinding(AccuracyLevel20Fragment_12 target,
      View source) {
    super(target, source);

    target.gridLayout = ViewBinder.findRequiredViewAsType(source,2131296805,"field 'gridLayout'",GridLayout.class);
  }
}
