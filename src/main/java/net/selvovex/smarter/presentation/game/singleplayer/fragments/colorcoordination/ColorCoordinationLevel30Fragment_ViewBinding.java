/*
 * Binds the level 30 colour-coordination screen on top of the true/false level binding, which the
 * super call runs first, and then adds one image view.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment_ViewBinding;

public final class ColorCoordinationLevel30Fragment_ViewBinding extends BaseTrueFalseLevelFragment_ViewBinding {
    public ColorCoordinationLevel30Fragment_ViewBinding(ColorCoordinationLevel30Fragment colorCoordinationLevel30Fragment, View view) {
        super(colorCoordinationLevel30Fragment, view);
        // R.id.prev_imageView is looked up in the root, cast to ImageView and kept in the
        // fragment's prev_imageView field.
        colorCoordinationLevel30Fragment.prev_imageView = (ImageView) ViewBinder.findRequiredViewAsType(view, R.id.prev_imageView, "field 'prev_imageView'", ImageView.class);
    }
}
