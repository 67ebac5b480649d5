/*
 * Finds the ac23_progressBar view in the fragment's layout and stores it, typed as
 * AccuracyLevel23Progressbar, in the fragment's field, after the base level binding has run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import android.view.View;

import butterknife.internal.Utils;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel23Progressbar;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel23Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  private AccuracyLevel23Fragment target;

  public AccuracyLevel23Fragment_ViewBinding(AccuracyLevel23Fragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is absent from source or the view there is a different class, naming
    // ac23_progressBar in the error.
    target.ac23_progressBar = Utils.findRequiredViewAsType(source, R.id.ac23_progressBar, "field 'ac23_progressBar'", AccuracyLevel23Progressbar.class);
  }
}
