/*
 * Fills a level fragment's fields with two ImageView views, car and garage, and two plain views,
 * after the base level binding has run on the same fragment and layout. Each view is found by id
 * in source.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel30Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  private AccuracyLevel30Fragment target;

  public AccuracyLevel30Fragment_ViewBinding(AccuracyLevel30Fragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view found is not an ImageView.
    target.car_imageView = Utils.findRequiredViewAsType(source, R.id.car_imageView, "field 'car_imageView'", ImageView.class);
    target.garage_imageView = Utils.findRequiredViewAsType(source, R.id.garage_imageView, "field 'garage_imageView'", ImageView.class);
    // These two are looked up without a type, so any View subclass is accepted, but the id must
    // still be present.
    target.backgroundLayout = Utils.findRequiredView(source, R.id.backgroundLayout, "field 'backgroundLayout'");
    target.top_layout = Utils.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
  }
}
