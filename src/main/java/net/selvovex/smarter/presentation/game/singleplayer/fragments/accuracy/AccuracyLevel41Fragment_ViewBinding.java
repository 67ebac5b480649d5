/*
 * Connects three views of this level fragment, a background, a button container and a needle
 * image, to fields on the fragment after the base binding's constructor has run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel41Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public AccuracyLevel41Fragment_ViewBinding(AccuracyLevel41Fragment fragment, View view) {
        super(fragment, view);
        // Stored as a plain View with no cast, so the field's declared type must accept whatever
        // findRequiredView returns.
        fragment.backgroundLayout = ViewBinder.findRequiredView(R.id.backgroundLayout, view, "field 'backgroundLayout'");
        // The container and the needle are cast after lookup, to LinearLayout here and to
        // ImageView on the next line.
        fragment.buttons_layout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.buttons_layout, view, "field 'buttons_layout'"), R.id.buttons_layout, "field 'buttons_layout'", LinearLayout.class);
        fragment.needle_imageView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.needle_imageView, view, "field 'needle_imageView'"), R.id.needle_imageView, "field 'needle_imageView'", ImageView.class);
    }
}
