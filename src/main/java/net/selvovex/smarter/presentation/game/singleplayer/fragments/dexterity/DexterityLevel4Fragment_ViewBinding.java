/*
 * Binds the level 4 fragment's views after the base binding has run. It sets the ball image and
 * the FrameLayout that bounds it, both looked up by id in the inflated source.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel4Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel4Fragment_ViewBinding(DexterityLevel4Fragment target, View source) {
    super(target, source);

    target.ball_imageView = ViewBinder.findRequiredViewAsType(source, R.id.ball_imageView, "field 'ball_imageView'", AppCompatImageView.class);
    // bound_frameLayout must be a FrameLayout in the layout, because castView is asked for that
    // type.
    target.bound_frameLayout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.bound_frameLayout, source, "field 'bound_frameLayout'"), R.id.bound_frameLayout, "field 'bound_frameLayout'", FrameLayout.class);
  }
}
