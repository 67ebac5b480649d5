/*
 * Reacts to SeekBar movement for two different level screens, chosen by mode. With mode 0 the
 * fragment must be AccuracyLevel52TargetAlignmentFragment, and a user drag hides its raw position
 * text. With any other mode the fragment must be ColorCoordinationLevel43HueMatchFragment, and
 * every progress change is passed to applyHue. The start and stop tracking callbacks do nothing.
 */
package app.levels2;

import android.widget.SeekBar;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel52TargetAlignmentFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel43HueMatchFragment;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BaseLevelFragment fragment;
    public final int mode;

    /**
     * The fragment type must match the mode, because onProgressChanged casts it without checking.
     */
    public SeekBarListener(BaseLevelFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    private final void ignoreBarOne(SeekBar seekBar) {
    }

    private final void ignoreBarTwo(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BaseLevelFragment baseLevelFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // Changes made in code (fromUser false) leave the text as it is.
                if (fromUser) {
                    AccuracyLevel52TargetAlignmentFragment level52 = (AccuracyLevel52TargetAlignmentFragment) baseLevelFragment;
                    // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE hides the text but
                    // keeps its layout space.
                    if (level52.getRawPositionText().getVisibility() == 0) {
                        level52.getRawPositionText().setVisibility(4);
                        return;
                    }
                    return;
                }
                return;
            default:
                int i = ColorCoordinationLevel43HueMatchFragment.DEFAULT_VALUE;
                ((ColorCoordinationLevel43HueMatchFragment) baseLevelFragment).applyHue(progress);
                return;
        }
    }

    private final void ignoreBarThree(SeekBar seekBar) {
    }

    private final void ignoreBarFour(SeekBar seekBar) {
    }

    /**
     * Only reads mode, so starting a drag has no effect in either mode.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int i = this.mode;
    }

    /**
     * Likewise has no effect when a drag ends.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = this.mode;
    }
}
