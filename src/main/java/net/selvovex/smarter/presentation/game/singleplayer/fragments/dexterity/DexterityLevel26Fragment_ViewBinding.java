/*
 * Sets the level 26 fragment's box and gameLayout fields from the inflated source. The lookups run
 * after the base binding constructor has handled the same target and source.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.widget.RelativeLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel26Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel26Fragment_ViewBinding(DexterityLevel26Fragment target, View source) {
    super(target, source);

    target.box = ViewBinder.findRequiredViewAsType(source, R.id.box, "field 'box'", RImageView.class);
    // gameLayout is cast to RelativeLayout here, so the level 26 layout needs a RelativeLayout
    // under that id.
    target.gameLayout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.gameLayout, source, "field 'gameLayout'"), R.id.gameLayout, "field 'gameLayout'", RelativeLayout.class);
  }
}
