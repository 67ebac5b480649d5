/*
 * Binds a single ball custom view into this level fragment from its inflated layout, after the
 * base binding has run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8BallView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel9Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public AccuracyLevel9Fragment_ViewBinding(AccuracyLevel9Fragment fragment, View view) {
        super(fragment, view);
        // The field is typed by the ball view class imported from the custom views package, so the
        // layout must declare that class under this id.
        fragment.ballView = ViewBinder.<AccuracyLevel8BallView>findRequiredViewAsType(view, R.id.ballView, "field 'ballView'", AccuracyLevel8BallView.class);
    }
}
