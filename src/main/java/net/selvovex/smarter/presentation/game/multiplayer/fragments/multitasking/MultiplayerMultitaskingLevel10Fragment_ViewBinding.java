/*
 * Binds the views of the level-10 multitasking fragment into fields of the target: four
 * SquareImageView fields for top, right, bottom and left, and a center field typed as TextView.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerMultitaskingLevel10Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerMultitaskingLevel10Fragment_ViewBinding(MultiplayerMultitaskingLevel10Fragment target,
      View source) {
    // The superclass constructor runs first with the same target and source, so its work is done
    // before any field below is assigned.
    super(target, source);

    // The same view id is bound as a plain ImageView named top_imageView in the accuracy level-2,
    // level-15 and level-31 bindings.
    target.top_imageView = ViewBinder.findRequiredViewAsType(source,2131297322,"field 'top_imageView'",SquareImageView.class);
    target.right_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131297132,source,"field 'right_imageView'"),2131297132,"field 'right_imageView'",SquareImageView.class);
    target.bottom_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296507,source,"field 'bottom_imageView'"),2131296507,"field 'bottom_imageView'",SquareImageView.class);
    target.left_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296882,source,"field 'left_imageView'"),2131296882,"field 'left_imageView'",SquareImageView.class);
    // center_imageView is cast to TextView here, while the level-4 and level-6 bindings cast the
    // same view id to ImageView.
    target.center_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296629,source,"field 'center_imageView'"),2131296629,"field 'center_imageView'",TextView.class);
  }
}
