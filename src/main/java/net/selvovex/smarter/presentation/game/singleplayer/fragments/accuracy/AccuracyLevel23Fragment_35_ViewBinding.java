/*
 * Binds the level-23 accuracy fragment's ac23_progressBar as an AccuracyLevel23Progressbar after
 * the base binding; the level-11 binding sets a field of the same name from the same view id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel23Progressbar;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel23Fragment_35_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel23Fragment_35_ViewBinding(AccuracyLevel23Fragment_35 target,
      View source) {
    super(target, source);

    target.ac23_progressBar = ViewBinder.findRequiredViewAsType(source,2131296314,"field 'ac23_progressBar'",AccuracyLevel23Progressbar.class);
  }
}
