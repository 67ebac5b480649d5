/*
 * Binds an AttentionToDetailsLevel20Fragment the same way as the level 1 binding: the parent
 * binding first, then one image view and three switch views are found in source by id and assigned
 * to the target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AttentionToDetailsLevel20Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {

  public AttentionToDetailsLevel20Fragment_ViewBinding(AttentionToDetailsLevel20Fragment target,
      View source) {
    super(target, source);

    target.imageView = ViewBinder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // Target fields are written directly, so they must be visible from this package and can't be
    // private; each switch gets the ImageView cast.
    target.switch1 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.switch1, source, "field 'switch1'"), R.id.switch1, "field 'switch1'", ImageView.class);
    target.switch2 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.switch2, source, "field 'switch2'"), R.id.switch2, "field 'switch2'", ImageView.class);
    target.switch3 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.switch3, source, "field 'switch3'"), R.id.switch3, "field 'switch3'", ImageView.class);
  }
}
