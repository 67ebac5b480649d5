/*
 * Binds the level 43 hue-match screen, which has a hue seek bar, a target swatch and a validate
 * button, onto its fragment after the base level binding has run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import binding.ViewBinder;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class ColorCoordinationLevel43HueMatchFragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public ColorCoordinationLevel43HueMatchFragment_ViewBinding(ColorCoordinationLevel43HueMatchFragment colorCoordinationLevel43HueMatchFragment, View view) {
        super(colorCoordinationLevel43HueMatchFragment, view);
        // Only the slider is cast, to AppCompatSeekBar. The two views below are stored as
        // findRequiredView returns them, with no type check or cast.
        colorCoordinationLevel43HueMatchFragment.hueSlider = (AppCompatSeekBar) ViewBinder.findRequiredViewAsType(view, R.id.hueSlider, "field 'hueSlider'", AppCompatSeekBar.class);
        colorCoordinationLevel43HueMatchFragment.targetSwatch = ViewBinder.findRequiredView(R.id.targetSwatch, view, "field 'targetSwatch'");
        colorCoordinationLevel43HueMatchFragment.validateButton = ViewBinder.findRequiredView(R.id.validateButton, view, "field 'validateButton'");
    }
}
