/*
 * Binds the image view and the done button of the level 14 dexterity screen onto its fragment,
 * after the super call has bound the base level fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel14Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public DexterityLevel14Fragment_ViewBinding(DexterityLevel14Fragment dexterityLevel14Fragment, View view) {
        super(dexterityLevel14Fragment, view);
        dexterityLevel14Fragment.imageView = (ImageView) ViewBinder.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
        // The button is stored as findRequiredView returns it, without a cast, unlike the
        // ImageView above.
        dexterityLevel14Fragment.done_button = ViewBinder.findRequiredView(R.id.done_button, view, "field 'done_button'");
    }
}
