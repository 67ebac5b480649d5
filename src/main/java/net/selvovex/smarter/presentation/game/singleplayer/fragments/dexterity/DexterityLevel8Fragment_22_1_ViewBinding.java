/*
 * Looks up DexterityLevel8Fragment_22_1's box and gameLayout views after the base binding runs.
 * The ids and types match the level 21 and 26 bindings.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.widget.RelativeLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel8Fragment_22_1_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel8Fragment_22_1_ViewBinding(DexterityLevel8Fragment_22_1 target, View source) {
    super(target, source);

    target.box = ViewBinder.findRequiredViewAsType(source, R.id.box, "field 'box'", RImageView.class);
    // gameLayout is cast to RelativeLayout, so the layout must use that view type under this id.
    target.gameLayout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.gameLayout, source, "field 'gameLayout'"), R.id.gameLayout, "field 'gameLayout'", RelativeLayout.class);
  }
}
