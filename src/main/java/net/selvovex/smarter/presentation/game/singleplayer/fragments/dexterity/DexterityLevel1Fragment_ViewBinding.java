/*
 * Binds DexterityLevel1Fragment to its layout: the base binding runs first, then
 * dexterityLevel1View is looked up in source by id and cast to DexterityLevel1Bulb.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import android.view.View;

import butterknife.internal.Utils;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel1Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  private DexterityLevel1Fragment target;

  public DexterityLevel1Fragment_ViewBinding(DexterityLevel1Fragment target, View source) {
    super(target, source);

    this.target = target;

    // The id must exist under source and point to a DexterityLevel1Bulb, otherwise binding throws
    // before the fragment can use the field.
    target.dexterityLevel1View = Utils.findRequiredViewAsType(source, R.id.dexterityLevel1View, "field 'dexterityLevel1View'", DexterityLevel1Bulb.class);
  }
}
