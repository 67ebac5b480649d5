/*
 * Binds a numpad view and a platform ProgressBar into a MultiplayerAccuracyLevel36Fragment, after
 * the base binding constructor has handled the same target and source.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.ProgressBar;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.numpad.RNumpad;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel36Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerAccuracyLevel36Fragment_ViewBinding(MultiplayerAccuracyLevel36Fragment target,
      View source) {
    super(target, source);

    target.numpad = ViewBinder.findRequiredViewAsType(source, R.id.numpad, "field 'numpad'", RNumpad.class);
    // Found by id and then cast to ProgressBar. The same id is passed to both calls and must match
    // in each.
    target.progressBar = ViewBinder.castView(ViewBinder.findRequiredView(R.id.progressBar, source, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }
}
