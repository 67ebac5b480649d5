/*
 * Binds the level 21 fragment's views: the base binding constructor runs first with the same
 * target and source, then the box and gameLayout fields are looked up by id in the inflated source
 * view.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.widget.RelativeLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel21Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel21Fragment_ViewBinding(DexterityLevel21Fragment target, View source) {
    super(target, source);

    // box is typed as RImageView and gameLayout as RelativeLayout, so the layout must give these
    // ids views of those types.
    target.box = ViewBinder.findRequiredViewAsType(source, R.id.box, "field 'box'", RImageView.class);
    target.gameLayout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.gameLayout, source, "field 'gameLayout'"), R.id.gameLayout, "field 'gameLayout'", RelativeLayout.class);
  }
}
