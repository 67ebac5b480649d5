/*
 * Binds the grid container of the level 40 colour-coordination screen onto its fragment, after the
 * base level fields are bound by super.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class ColorCoordinationLevel40Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public ColorCoordinationLevel40Fragment_ViewBinding(ColorCoordinationLevel40Fragment colorCoordinationLevel40Fragment, View view) {
        super(colorCoordinationLevel40Fragment, view);
        // The cast is to the androidx GridLayout, so a layout view of a different GridLayout class
        // would fail this cast.
        colorCoordinationLevel40Fragment.gridLayout = (GridLayout) ViewBinder.findRequiredViewAsType(view, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    }
}
