/*
 * Binds the level-22 accuracy fragment's car and garage images and its background and top layouts,
 * once the base binding has filled the shared fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel22Fragment_30_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel22Fragment_30_ViewBinding(AccuracyLevel22Fragment_30 target,
      View source) {
    super(target, source);

    target.car_imageView = ViewBinder.findRequiredViewAsType(source,2131296594,"field 'car_imageView'",ImageView.class);
    target.garage_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296795,source,"field 'garage_imageView'"),2131296795,"field 'garage_imageView'",ImageView.class);
    // The two layout fields skip castView, so they receive whatever findRequiredView returns,
    // unchanged.
    target.backgroundLayout = ViewBinder.findRequiredView(2131296474,source,"field 'backgroundLayout'");
    target.top_layout = ViewBinder.findRequiredView(2131297323,source,"field 'top_layout'");
  }
}
