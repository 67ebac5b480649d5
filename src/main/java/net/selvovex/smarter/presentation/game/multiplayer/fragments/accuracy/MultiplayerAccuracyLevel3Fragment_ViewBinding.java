/*
 * Binds four AccuracyLevel3LineView fields of a MultiplayerAccuracyLevel3Fragment from the
 * inflated layout under source. The superclass constructor runs first with the same pair, so the
 * four assignments here happen only after it returns.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel3LineView;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel3Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerAccuracyLevel3Fragment_ViewBinding(MultiplayerAccuracyLevel3Fragment target,
      View source) {
    super(target, source);

    // Each field name, resource id and quoted label share the same text, so renaming one means
    // renaming all three.
    target.ac3_line1 = ViewBinder.findRequiredViewAsType(source, R.id.ac3_line1, "field 'ac3_line1'", AccuracyLevel3LineView.class);
    target.ac3_line2 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac3_line2, source, "field 'ac3_line2'"), R.id.ac3_line2, "field 'ac3_line2'", AccuracyLevel3LineView.class);
    target.ac3_line3 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac3_line3, source, "field 'ac3_line3'"), R.id.ac3_line3, "field 'ac3_line3'", AccuracyLevel3LineView.class);
    target.ac3_line4 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac3_line4, source, "field 'ac3_line4'"), R.id.ac3_line4, "field 'ac3_line4'", AccuracyLevel3LineView.class);
  }
}
