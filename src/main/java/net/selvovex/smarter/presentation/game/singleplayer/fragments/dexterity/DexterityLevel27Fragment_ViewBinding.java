/*
 * Binds box and gameLayout for the level 27 fragment after the base binding runs. The class is not
 * final, unlike the other bindings in this package.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.widget.FrameLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public class DexterityLevel27Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel27Fragment_ViewBinding(DexterityLevel27Fragment target, View source) {
    super(target, source);

    target.box = ViewBinder.findRequiredViewAsType(source, R.id.box, "field 'box'", RImageView.class);
    // gameLayout is cast to FrameLayout here, not RelativeLayout as in levels 21 and 26, so the
    // layouts are not interchangeable.
    target.gameLayout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.gameLayout, source, "field 'gameLayout'"), R.id.gameLayout, "field 'gameLayout'", FrameLayout.class);
  }
}
