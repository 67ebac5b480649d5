/*
 * Binds DexterityLevel6Fragment to its layout: the base binding runs first, then
 * dexterityLevel6View is looked up in source by id and cast to DexterityLevel6Bulb.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import android.view.View;

import butterknife.internal.Utils;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel6Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  private DexterityLevel6Fragment target;

  public DexterityLevel6Fragment_ViewBinding(DexterityLevel6Fragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is absent under source or the view is not a DexterityLevel6Bulb, so layout
    // and field type must change together.
    target.dexterityLevel6View = Utils.findRequiredViewAsType(source, R.id.dexterityLevel6View, "field 'dexterityLevel6View'", DexterityLevel6Bulb.class);
  }
}
