/*
 * Binds DexterityLevel13Fragment to its inflated layout: the base binding fills the inherited
 * fields first, then dexterityLevel13View is looked up in source by id and cast to
 * DexterityLevel13Bulb.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import android.view.View;

import butterknife.internal.Utils;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel13Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  private DexterityLevel13Fragment target;

  public DexterityLevel13Fragment_ViewBinding(DexterityLevel13Fragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if the id is missing from source or the view found is not a
    // DexterityLevel13Bulb, so the layout must declare this exact view type.
    target.dexterityLevel13View = Utils.findRequiredViewAsType(source, R.id.dexterityLevel13View, "field 'dexterityLevel13View'", DexterityLevel13Bulb.class);
  }
}
