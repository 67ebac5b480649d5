/*
 * Binds the level 35 colour-coordination screen: the true/false base binding runs first through
 * super, then the prev_imageView field is set.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment_ViewBinding;

public final class ColorCoordinationLevel35Fragment_ViewBinding extends BaseTrueFalseLevelFragment_ViewBinding {
    public ColorCoordinationLevel35Fragment_ViewBinding(ColorCoordinationLevel35Fragment colorCoordinationLevel35Fragment, View view) {
        super(colorCoordinationLevel35Fragment, view);
        // The view is fetched from the same root passed to super and cast to ImageView before it
        // is assigned.
        colorCoordinationLevel35Fragment.prev_imageView = (ImageView) ViewBinder.findRequiredViewAsType(view, R.id.prev_imageView, "field 'prev_imageView'", ImageView.class);
    }
}
