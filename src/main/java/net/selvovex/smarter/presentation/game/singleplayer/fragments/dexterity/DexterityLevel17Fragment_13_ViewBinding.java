/*
 * Binds this screen's DexterityLevel13Bulb view onto the fragment's dexterityLevel13View field,
 * after the base level binding has run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel17Fragment_13_ViewBinding extends BaseLevelFragment_ViewBinding {
    public DexterityLevel17Fragment_13_ViewBinding(DexterityLevel17Fragment_13 dexterityLevel17Fragment_13, View view) {
        super(dexterityLevel17Fragment_13, view);
        // The bulb view is built during inflation, which runs its initialize. Its bitmaps and
        // posted placement task therefore exist before this assignment.
        dexterityLevel17Fragment_13.dexterityLevel13View = (DexterityLevel13Bulb) ViewBinder.findRequiredViewAsType(view, R.id.dexterityLevel13View, "field 'dexterityLevel13View'", DexterityLevel13Bulb.class);
    }
}
