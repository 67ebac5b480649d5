/*
 * Binds the inherited multiplayer fields via super, then one AccuracyLevel23Progressbar for a
 * MultiplayerAccuracyLevel23Fragment.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel23Progressbar;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel23Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
    public MultiplayerAccuracyLevel23Fragment_ViewBinding(MultiplayerAccuracyLevel23Fragment multiplayerAccuracyLevel23Fragment, View view) {
        super(multiplayerAccuracyLevel23Fragment, view);
        // The cast and the class argument both name AccuracyLevel23Progressbar, so both must be
        // changed together if the view type changes.
        multiplayerAccuracyLevel23Fragment.ac23_progressBar = (AccuracyLevel23Progressbar) ViewBinder.findRequiredViewAsType(view, R.id.ac23_progressBar, "field 'ac23_progressBar'", AccuracyLevel23Progressbar.class);
    }
}
