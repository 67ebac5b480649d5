/*
 * Wires six views from the inflated layout under source into the fields of a
 * MultiplayerAccuracyLevel32Fragment, each typed as AccuracyLevel10LineView. The base binding
 * constructor runs first with the same target and source, and each field is then looked up by its
 * own resource id.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel32Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerAccuracyLevel32Fragment_ViewBinding(MultiplayerAccuracyLevel32Fragment target,
      View source) {
    super(target, source);

    // The first lookup uses the combined find-and-cast helper, whose argument order puts source
    // before the id.
    target.ac32_line1 = ViewBinder.findRequiredViewAsType(source, R.id.ac32_line1, "field 'ac32_line1'", AccuracyLevel10LineView.class);
    // The remaining lines find by id, with id before source, and then cast. The id and the quoted
    // label are each passed twice and must stay in step.
    target.ac32_line2 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac32_line2, source, "field 'ac32_line2'"), R.id.ac32_line2, "field 'ac32_line2'", AccuracyLevel10LineView.class);
    target.ac32_line3 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac32_line3, source, "field 'ac32_line3'"), R.id.ac32_line3, "field 'ac32_line3'", AccuracyLevel10LineView.class);
    target.ac32_line4 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac32_line4, source, "field 'ac32_line4'"), R.id.ac32_line4, "field 'ac32_line4'", AccuracyLevel10LineView.class);
    target.ac32_line5 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac32_line5, source, "field 'ac32_line5'"), R.id.ac32_line5, "field 'ac32_line5'", AccuracyLevel10LineView.class);
    target.ac32_line6 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac32_line6, source, "field 'ac32_line6'"), R.id.ac32_line6, "field 'ac32_line6'", AccuracyLevel10LineView.class);
  }
}
