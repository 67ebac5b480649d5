package net.selvovex.smarter.presentation.shop;

import binding.ViewBinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

import net.selvovex.smarter.R;

/**
 * Binds ShopFragment's @BindView fields, which ButterKnife.bind looks up by this class name.
 */
public final class ShopFragment_ViewBinding implements Unbinder {
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    target.progressBar = ViewBinder.findRequiredView(R.id.progress_bar, source, "field 'progressBar'");
    target.backgroundLayout = ViewBinder.findRequiredViewAsType(source, R.id.main_game_view_layout, "field 'backgroundLayout'", ViewGroup.class);
    target.banner = ViewBinder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", AdView.class);
    target.bulbs5_textView = ViewBinder.findRequiredViewAsType(source, R.id.bulb_5, "field 'bulbs5_textView'", TextView.class);
  }

  /**
   * The fields keep their views after this call.
   */
  @Override
  public void unbind() {
  }
}
