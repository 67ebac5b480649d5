package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import I2.a_2;

import android.view.View;
import android.widget.RelativeLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel26Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel26Fragment_ViewBinding(DexterityLevel26Fragment target, View source) {
    super(target, source);

    // Same ids and view types as levels 21 and 8_22_1: box as RImageView and gameLayout as
    // RelativeLayout.
    target.box = a_2.c(source, R.id.box, "field 'box'", RImageView.class);
    target.gameLayout = a_2.a(a_2.b(R.id.gameLayout, source, "field 'gameLayout'"), R.id.gameLayout, "field 'gameLayout'", RelativeLayout.class);
  }
}
