/*
 * Binds the custom view of this dexterity screen, typed DexterityLevel6Bulb, onto the fragment's
 * dexterityLevel6View field after the base binding has run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel12Fragment_6_ViewBinding extends BaseLevelFragment_ViewBinding {
    public DexterityLevel12Fragment_6_ViewBinding(DexterityLevel12Fragment_6 dexterityLevel12Fragment_6, View view) {
        super(dexterityLevel12Fragment_6, view);
        // If the view found under this id is not a DexterityLevel6Bulb, the explicit cast fails.
        dexterityLevel12Fragment_6.dexterityLevel6View = (DexterityLevel6Bulb) ViewBinder.findRequiredViewAsType(view, R.id.dexterityLevel6View, "field 'dexterityLevel6View'", DexterityLevel6Bulb.class);
    }
}
