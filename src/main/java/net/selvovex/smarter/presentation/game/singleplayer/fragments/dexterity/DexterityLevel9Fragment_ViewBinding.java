/*
 * Once the base binding has run, finds the level 9 fragment's backgroundLayout by id and stores it
 * as a ConstraintLayout. The layout's root view under that id must be of that type.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel9Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel9Fragment_ViewBinding(DexterityLevel9Fragment target, View source) {
    super(target, source);

    target.backgroundLayout = ViewBinder.findRequiredViewAsType(source, R.id.backgroundLayout, "field 'backgroundLayout'", ConstraintLayout.class);
  }
}
