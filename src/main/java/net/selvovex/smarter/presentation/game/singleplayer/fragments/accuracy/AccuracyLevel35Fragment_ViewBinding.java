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

public final class AccuracyLevel35Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  private AccuracyLevel35Fragment target;

  public AccuracyLevel35Fragment_ViewBinding(AccuracyLevel35Fragment target, View source) {
    super(target, source);

    this.target = target;

    // Uses the same view class and id as the level 23 binding. It throws if the id is absent or
    // the view is another class.
    target.ac23_progressBar = Utils.findRequiredViewAsType(source, R.id.ac23_progressBar, "field 'ac23_progressBar'", AccuracyLevel23Progressbar.class);
  }
}
