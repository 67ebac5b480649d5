/*
 * Binds the inherited multiplayer fields via super, then two image views, two AccuracyLevel2Fab
 * rotate buttons and a validate button for a MultiplayerAccuracyLevel31Fragment. The ids and types
 * match the Level15 binding.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel2Fab;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel31Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
    public MultiplayerAccuracyLevel31Fragment_ViewBinding(MultiplayerAccuracyLevel31Fragment multiplayerAccuracyLevel31Fragment, View view) {
        super(multiplayerAccuracyLevel31Fragment, view);
        // The first image view uses the one-call lookup, and the rest use findRequiredView
        // followed by castView.
        multiplayerAccuracyLevel31Fragment.top_imageView = (ImageView) ViewBinder.findRequiredViewAsType(view, R.id.top_imageView, "field 'top_imageView'", ImageView.class);
        multiplayerAccuracyLevel31Fragment.bottom_imageView = (ImageView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.bottom_imageView, view, "field 'bottom_imageView'"), R.id.bottom_imageView, "field 'bottom_imageView'", ImageView.class);
        // Both fabs are cast to AccuracyLevel2Fab, so the layout must declare that custom class,
        // or a subclass of it, under these ids.
        multiplayerAccuracyLevel31Fragment.rotateLeft_fab = (AccuracyLevel2Fab) ViewBinder.castView(ViewBinder.findRequiredView(R.id.rotateLeft_fab, view, "field 'rotateLeft_fab'"), R.id.rotateLeft_fab, "field 'rotateLeft_fab'", AccuracyLevel2Fab.class);
        multiplayerAccuracyLevel31Fragment.rotateRight_fab = (AccuracyLevel2Fab) ViewBinder.castView(ViewBinder.findRequiredView(R.id.rotateRight_fab, view, "field 'rotateRight_fab'"), R.id.rotateRight_fab, "field 'rotateRight_fab'", AccuracyLevel2Fab.class);
        // validate_button is bound with no cast or class argument, so any view type with this id
        // is accepted.
        multiplayerAccuracyLevel31Fragment.validate_button = ViewBinder.findRequiredView(R.id.validate_button, view, "field 'validate_button'");
    }
}
