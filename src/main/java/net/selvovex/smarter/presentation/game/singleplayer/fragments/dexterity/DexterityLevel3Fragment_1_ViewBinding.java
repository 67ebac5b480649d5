/*
 * After the base binding runs, looks up the single custom DexterityLevel1Bulb view by id and
 * stores it in DexterityLevel3Fragment_1's dexterityLevel1View field.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel3Fragment_1_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel3Fragment_1_ViewBinding(DexterityLevel3Fragment_1 target, View source) {
    super(target, source);

    target.dexterityLevel1View = ViewBinder.findRequiredViewAsType(source, R.id.dexterityLevel1View, "field 'dexterityLevel1View'", DexterityLevel1Bulb.class);
  }
}
