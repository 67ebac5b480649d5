/*
 * Binds the ball image and the frame that bounds it for the level 18 dexterity screen onto the
 * fragment, once super has bound the base fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel18Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public DexterityLevel18Fragment_ViewBinding(DexterityLevel18Fragment dexterityLevel18Fragment, View view) {
        super(dexterityLevel18Fragment, view);
        dexterityLevel18Fragment.ball_imageView = (AppCompatImageView) ViewBinder.findRequiredViewAsType(view, R.id.ball_imageView, "field 'ball_imageView'", AppCompatImageView.class);
        // The two-step lookup then cast takes the id first and the root second, the reverse of the
        // one-step helper on the line above.
        dexterityLevel18Fragment.bound_frameLayout = (FrameLayout) ViewBinder.castView(ViewBinder.findRequiredView(R.id.bound_frameLayout, view, "field 'bound_frameLayout'"), R.id.bound_frameLayout, "field 'bound_frameLayout'", FrameLayout.class);
    }
}
