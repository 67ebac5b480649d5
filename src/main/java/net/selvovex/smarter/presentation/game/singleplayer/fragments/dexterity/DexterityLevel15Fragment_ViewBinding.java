/*
 * Binds the background container of the level 15 dexterity screen onto its fragment, after the
 * base binding has run in super.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel15Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public DexterityLevel15Fragment_ViewBinding(DexterityLevel15Fragment dexterityLevel15Fragment, View view) {
        super(dexterityLevel15Fragment, view);
        // The view under R.id.backgroundLayout is cast to ConstraintLayout and stored on the
        // fragment.
        dexterityLevel15Fragment.backgroundLayout = (ConstraintLayout) ViewBinder.findRequiredViewAsType(view, R.id.backgroundLayout, "field 'backgroundLayout'", ConstraintLayout.class);
    }
}
