/*
 * Binds the level-18 accuracy fragment's ballView as an AccuracyLevel8BallView, after the base
 * constructor has bound the timer, round, pause, hint, failure and ask views.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8BallView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel18Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel18Fragment_ViewBinding(AccuracyLevel18Fragment target,
      View source) {
    super(target, source);

    target.ballView = ViewBinder.findRequiredViewAsType(source,2131296482,"field 'ballView'",AccuracyLevel8BallView.class);
  }
}
