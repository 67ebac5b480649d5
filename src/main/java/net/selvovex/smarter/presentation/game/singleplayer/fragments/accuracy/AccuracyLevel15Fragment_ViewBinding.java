/*
 * Binds the level-15 accuracy fragment's top and bottom images, two rotate buttons of type
 * AccuracyLevel2Fab and a validate control, after the base binding. Its lookups match those of the
 * level-2 and level-31 bindings.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel2Fab;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

/**
 * Unlike the level-2 and level-31 bindings, this class is not declared final, so it can be
 * subclassed.
 */
public class AccuracyLevel15Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel15Fragment_ViewBinding(AccuracyLevel15Fragment target,
      View source) {
    super(target, source);

    target.top_imageView = ViewBinder.findRequiredViewAsType(source,2131297322,"field 'top_imageView'",ImageView.class);
    target.bottom_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296507,source,"field 'bottom_imageView'"),2131296507,"field 'bottom_imageView'",ImageView.class);
    target.rotateLeft_fab = ViewBinder.castView(ViewBinder.findRequiredView(2131297140,source,"field 'rotateLeft_fab'"),2131297140,"field 'rotateLeft_fab'",AccuracyLevel2Fab.class);
    target.rotateRight_fab = ViewBinder.castView(ViewBinder.findRequiredView(2131297141,source,"field 'rotateRight_fab'"),2131297141,"field 'rotateRight_fab'",AccuracyLevel2Fab.class);
    // validate_button is taken from findRequiredView directly, so no expected class is given for
    // it.
    target.validate_button = ViewBinder.findRequiredView(2131297363,source,"field 'validate_button'");
  }
}
