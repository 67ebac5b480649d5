/*
 * Binds the prev_imageView field of a MultiplayerColorCoordinationLevel35Fragment. Its superclass
 * is MultiplayerBaseTrueFalseLevelFragment_ViewBinding from the singleplayer base package, so that
 * constructor runs first with the same target and source.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment_ViewBinding;

public final class MultiplayerColorCoordinationLevel35Fragment_ViewBinding extends MultiplayerBaseTrueFalseLevelFragment_ViewBinding {
  public MultiplayerColorCoordinationLevel35Fragment_ViewBinding(MultiplayerColorCoordinationLevel35Fragment target,
      View source) {
    super(target, source);

    target.prev_imageView = ViewBinder.findRequiredViewAsType(source, R.id.prev_imageView, "field 'prev_imageView'", ImageView.class);
  }
}
