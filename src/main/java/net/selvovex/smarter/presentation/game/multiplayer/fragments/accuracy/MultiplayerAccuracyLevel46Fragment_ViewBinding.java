/*
 * Binds the GridLayout of a MultiplayerAccuracyLevel46Fragment, using the AndroidX GridLayout
 * class rather than the platform widget, once the base binding constructor has run with the same
 * target and source.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel46Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerAccuracyLevel46Fragment_ViewBinding(MultiplayerAccuracyLevel46Fragment target,
      View source) {
    super(target, source);

    target.gridLayout = ViewBinder.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
