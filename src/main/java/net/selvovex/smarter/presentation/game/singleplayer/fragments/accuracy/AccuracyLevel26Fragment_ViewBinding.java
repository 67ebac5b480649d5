/*
 * Binds the level-26 accuracy fragment's one gridLayout field as a GridLayout, after the base
 * binding sets the shared timer and text fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel26Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel26Fragment_ViewBinding(AccuracyLevel26Fragment target,
      View source) {
    super(target, source);

    target.gridLayout = ViewBinder.findRequiredViewAsType(source,2131296805,"field 'gridLayout'",GridLayout.class);
  }
}
