package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import bindings.ViewBindingUtils;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

/**
 * Same ids and types as AccuracyLevel1Fragment_22, so a layout that satisfies one satisfies every
 * lookup in the other.
 */
public final class AccuracyLevel22Fragment_30_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel22Fragment_30_ViewBinding(AccuracyLevel22Fragment_30 target,
      View source) {
    super(target, source);

    target.car_imageView = ViewBindingUtils.findRequiredViewAsType(source,2131296594,"field 'car_imageView'",ImageView.class);
    target.garage_imageView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(2131296795,source,"field 'garage_imageView'"),2131296795,"field 'garage_imageView'",ImageView.class);
    target.backgroundLayout = ViewBindingUtils.findRequiredView(2131296474,source,"field 'backgroundLayout'");
    target.top_layout = ViewBindingUtils.findRequiredView(2131297323,source,"field 'top_layout'");
  }
}
