/*
 * Binds the inherited multiplayer fields via super, then a single ball view for a
 * MultiplayerAccuracyLevel18Fragment.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8BallView;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel18Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
    public MultiplayerAccuracyLevel18Fragment_ViewBinding(MultiplayerAccuracyLevel18Fragment multiplayerAccuracyLevel18Fragment, View view) {
        super(multiplayerAccuracyLevel18Fragment, view);
        // The cast requires the view with this id to be an AccuracyLevel8BallView or a subclass of
        // it.
        multiplayerAccuracyLevel18Fragment.ballView = (AccuracyLevel8BallView) ViewBinder.findRequiredViewAsType(view, R.id.ballView, "field 'ballView'", AccuracyLevel8BallView.class);
    }
}
