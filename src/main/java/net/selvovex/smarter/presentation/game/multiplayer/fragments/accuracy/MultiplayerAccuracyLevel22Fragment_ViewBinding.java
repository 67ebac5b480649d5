/*
 * Binds the inherited multiplayer fields via super, then two image views and two untyped layout
 * views for a MultiplayerAccuracyLevel22Fragment. The Level30 binding uses the same four ids.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel22Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
    public MultiplayerAccuracyLevel22Fragment_ViewBinding(MultiplayerAccuracyLevel22Fragment multiplayerAccuracyLevel22Fragment, View view) {
        super(multiplayerAccuracyLevel22Fragment, view);
        // Both image lookups are cast to ImageView, so an ImageView subclass in the layout also
        // passes.
        multiplayerAccuracyLevel22Fragment.car_imageView = (ImageView) ViewBinder.findRequiredViewAsType(view, R.id.car_imageView, "field 'car_imageView'", ImageView.class);
        multiplayerAccuracyLevel22Fragment.garage_imageView = (ImageView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.garage_imageView, view, "field 'garage_imageView'"), R.id.garage_imageView, "field 'garage_imageView'", ImageView.class);
        // backgroundLayout and top_layout are taken as found, with no cast, so the layout may use
        // any view type for these ids.
        multiplayerAccuracyLevel22Fragment.backgroundLayout = ViewBinder.findRequiredView(R.id.backgroundLayout, view, "field 'backgroundLayout'");
        multiplayerAccuracyLevel22Fragment.top_layout = ViewBinder.findRequiredView(R.id.top_layout, view, "field 'top_layout'");
    }
}
