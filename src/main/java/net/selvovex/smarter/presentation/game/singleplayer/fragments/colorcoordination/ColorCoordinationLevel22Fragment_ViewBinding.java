/*
 * Binds the left and right square card views of the level 22 colour-coordination screen onto the
 * fragment, after the base binding has run in the super call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.square.SquareCardView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class ColorCoordinationLevel22Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public ColorCoordinationLevel22Fragment_ViewBinding(ColorCoordinationLevel22Fragment colorCoordinationLevel22Fragment, View view) {
        super(colorCoordinationLevel22Fragment, view);
        colorCoordinationLevel22Fragment.imageViewLeft = (SquareCardView) ViewBinder.findRequiredViewAsType(view, R.id.imageViewLeft, "field 'imageViewLeft'", SquareCardView.class);
        // This reaches the same kind of result as the line above in two steps, findRequiredView
        // then castView. Mind the argument order: here the id comes before the view, but
        // findRequiredViewAsType takes the view first.
        colorCoordinationLevel22Fragment.imageViewRight = (SquareCardView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.imageViewRight, view, "field 'imageViewRight'"), R.id.imageViewRight, "field 'imageViewRight'", SquareCardView.class);
    }
}
