/*
 * Binds the ball image and its bounding frame for the level 11 dexterity screen onto the fragment,
 * after super has bound the base level fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel11Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public DexterityLevel11Fragment_ViewBinding(DexterityLevel11Fragment dexterityLevel11Fragment, View view) {
        super(dexterityLevel11Fragment, view);
        dexterityLevel11Fragment.ball_imageView = (AppCompatImageView) ViewBinder.findRequiredViewAsType(view, R.id.ball_imageView, "field 'ball_imageView'", AppCompatImageView.class);
        // The frame is found and then cast in a separate castView step. findRequiredView takes the
        // id before the root, which is the reverse of findRequiredViewAsType above.
        dexterityLevel11Fragment.bound_frameLayout = (FrameLayout) ViewBinder.castView(ViewBinder.findRequiredView(R.id.bound_frameLayout, view, "field 'bound_frameLayout'"), R.id.bound_frameLayout, "field 'bound_frameLayout'", FrameLayout.class);
    }
}
