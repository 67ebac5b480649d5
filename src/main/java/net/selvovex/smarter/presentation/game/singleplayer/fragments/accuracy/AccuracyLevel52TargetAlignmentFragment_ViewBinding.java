/*
 * Binds a rotation seek bar, a raw position text view and a validate button from this level's
 * inflated layout into the fragment, after the base binding runs.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel52TargetAlignmentFragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public AccuracyLevel52TargetAlignmentFragment_ViewBinding(AccuracyLevel52TargetAlignmentFragment fragment, View view) {
        super(fragment, view);
        fragment.rotationSlider = ViewBinder.<AppCompatSeekBar>findRequiredViewAsType(view, R.id.rotationSlider, "field 'rotationSlider'", AppCompatSeekBar.class);
        // The text view is found and then cast in two steps, while the slider above uses the
        // combined typed lookup.
        fragment.rawPositionText = ViewBinder.castView(ViewBinder.findRequiredView(R.id.rawPositionText, view, "field 'rawPositionText'"), R.id.rawPositionText, "field 'rawPositionText'", TextView.class);
        // The button is stored as a plain View, with no cast to a button class.
        fragment.validate_button = ViewBinder.findRequiredView(R.id.validate_button, view, "field 'validate_button'");
    }
}
