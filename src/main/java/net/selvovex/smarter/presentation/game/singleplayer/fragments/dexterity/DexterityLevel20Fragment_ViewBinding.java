/*
 * Binds the background container of the level 20 dexterity screen onto the fragment, after the
 * super call has bound the base level fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel20Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public DexterityLevel20Fragment_ViewBinding(DexterityLevel20Fragment dexterityLevel20Fragment, View view) {
        super(dexterityLevel20Fragment, view);
        // The view found under R.id.backgroundLayout is cast to ConstraintLayout before it is
        // assigned.
        dexterityLevel20Fragment.backgroundLayout = (ConstraintLayout) ViewBinder.findRequiredViewAsType(view, R.id.backgroundLayout, "field 'backgroundLayout'", ConstraintLayout.class);
    }
}
