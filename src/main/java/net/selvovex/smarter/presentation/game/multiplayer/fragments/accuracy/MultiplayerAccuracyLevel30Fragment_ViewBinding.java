/*
 * Binds the inherited multiplayer fields via super, then two image views and two untyped layout
 * views for a MultiplayerAccuracyLevel30Fragment. The ids and types match the Level22 binding.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel30Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
    public MultiplayerAccuracyLevel30Fragment_ViewBinding(MultiplayerAccuracyLevel30Fragment multiplayerAccuracyLevel30Fragment, View view) {
        super(multiplayerAccuracyLevel30Fragment, view);
        // Both image lookups are cast to ImageView, so the layout may use ImageView or any
        // subclass under these ids.
        multiplayerAccuracyLevel30Fragment.car_imageView = (ImageView) ViewBinder.findRequiredViewAsType(view, R.id.car_imageView, "field 'car_imageView'", ImageView.class);
        multiplayerAccuracyLevel30Fragment.garage_imageView = (ImageView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.garage_imageView, view, "field 'garage_imageView'"), R.id.garage_imageView, "field 'garage_imageView'", ImageView.class);
        // These two layout views get no cast or class argument, so any view type under these ids
        // is accepted.
        multiplayerAccuracyLevel30Fragment.backgroundLayout = ViewBinder.findRequiredView(R.id.backgroundLayout, view, "field 'backgroundLayout'");
        multiplayerAccuracyLevel30Fragment.top_layout = ViewBinder.findRequiredView(R.id.top_layout, view, "field 'top_layout'");
    }
}
