/*
 * Binds the level-11 accuracy fragment's single ac23_progressBar as an AccuracyLevel23Progressbar,
 * after the base binding has set the shared timer and text fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel23Progressbar;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel11Fragment_23_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel11Fragment_23_ViewBinding(AccuracyLevel11Fragment_23 target,
      View source) {
    super(target, source);

    // The level-23 binding sets a field of the same name from the same view id.
    target.ac23_progressBar = ViewBinder.findRequiredViewAsType(source,2131296314,"field 'ac23_progressBar'",AccuracyLevel23Progressbar.class);
  }
}
