/*
 * Runnable that sets the text of a level fragment's left button in two steps, chosen by variant.
 * Variant 0 switches the button's background to the bottom-left selector. It then posts a
 * variant-1 copy of itself, carrying the same text, to the button, so the text is set in a later
 * run. Variant 1 sets the text and invalidates the button so it redraws.
 */
package app.game.ui2;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;

public final class TextUpdater implements Runnable {
    public final int variant;
    public final BaseLevelFragment fragment;
    public final String text;

    public TextUpdater(BaseLevelFragment baseLevelFragment, String str, int i) {
        this.variant = i;
        this.fragment = baseLevelFragment;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                ReservedMarker companion = BaseLevelFragment.Companion;
                this.fragment.getLeftButton().setBackgroundResource(R.drawable.selector_bottom_left_button);
                this.fragment.getLeftButton().post(new TextUpdater(this.fragment, this.text, 1));
                return;
            default:
                ReservedMarker companion2 = BaseLevelFragment.Companion;
                this.fragment.getLeftButton().setText(this.text);
                this.fragment.getLeftButton().invalidate();
                return;
        }
    }
}
