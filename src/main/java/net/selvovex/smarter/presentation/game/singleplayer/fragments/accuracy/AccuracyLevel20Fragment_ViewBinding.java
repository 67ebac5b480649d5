/*
 * Finds the view with id gridLayout in the fragment's inflated layout and stores it as a
 * GridLayout in the fragment's gridLayout field. The base level binding runs first, with the same
 * fragment and view.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import butterknife.internal.Utils;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel20Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  private AccuracyLevel20Fragment target;

  public AccuracyLevel20Fragment_ViewBinding(AccuracyLevel20Fragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if no view has this id or the view is not a GridLayout; the quoted text names the
    // field in that error.
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
