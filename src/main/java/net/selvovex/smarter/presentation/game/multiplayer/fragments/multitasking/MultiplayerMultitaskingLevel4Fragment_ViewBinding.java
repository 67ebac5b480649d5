/*
 * Binds one field, center_imageView, as an ImageView for the level-4 multitasking fragment, after
 * the superclass constructor has run with the same target and source.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerMultitaskingLevel4Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerMultitaskingLevel4Fragment_ViewBinding(MultiplayerMultitaskingLevel4Fragment target,
      View source) {
    super(target, source);

    // The center fields of the level-6 and level-10 bindings use this same view id.
    target.center_imageView = ViewBinder.findRequiredViewAsType(source,2131296629,"field 'center_imageView'",ImageView.class);
  }
}
