/*
 * Binds the single progress bar view of a MultiplayerAccuracyLevel35Fragment, typed as
 * AccuracyLevel23Progressbar, after the base binding constructor has run with the same target and
 * source.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel23Progressbar;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel35Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerAccuracyLevel35Fragment_ViewBinding(MultiplayerAccuracyLevel35Fragment target,
      View source) {
    super(target, source);

    // The target field must be non-private, since this class assigns it directly.
    target.ac23_progressBar = ViewBinder.findRequiredViewAsType(source, R.id.ac23_progressBar, "field 'ac23_progressBar'", AccuracyLevel23Progressbar.class);
  }
}
