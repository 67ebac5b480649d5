/*
 * Binds the left and right SquareCardView fields of a MultiplayerColorCoordinationLevel22Fragment,
 * after the base binding constructor has run with the same target and source.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.square.SquareCardView;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerColorCoordinationLevel22Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerColorCoordinationLevel22Fragment_ViewBinding(MultiplayerColorCoordinationLevel22Fragment target,
      View source) {
    super(target, source);

    // Despite the imageView prefix, both fields are bound and cast as SquareCardView, which is the
    // type the fragment's fields must accept.
    target.imageViewLeft = ViewBinder.findRequiredViewAsType(source, R.id.imageViewLeft, "field 'imageViewLeft'", SquareCardView.class);
    target.imageViewRight = ViewBinder.castView(ViewBinder.findRequiredView(R.id.imageViewRight, source, "field 'imageViewRight'"), R.id.imageViewRight, "field 'imageViewRight'", SquareCardView.class);
  }
}
