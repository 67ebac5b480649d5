/*
 * Binds the level-1 accuracy fragment's car and garage images and two layout views after the base
 * binding; the level-22 binding makes the same four lookups with the same ids.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel1Fragment_22_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel1Fragment_22_ViewBinding(AccuracyLevel1Fragment_22 target,
      View source) {
    super(target, source);

    target.car_imageView = ViewBinder.findRequiredViewAsType(source,2131296594,"field 'car_imageView'",ImageView.class);
    target.garage_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296795,source,"field 'garage_imageView'"),2131296795,"field 'garage_imageView'",ImageView.class);
    // backgroundLayout and top_layout are taken from findRequiredView directly, with no castView
    // and no expected class.
    target.backgroundLayout = ViewBinder.findRequiredView(2131296474,source,"field 'backgroundLayout'");
    target.top_layout = ViewBinder.findRequiredView(2131297323,source,"field 'top_layout'");
  }
}
