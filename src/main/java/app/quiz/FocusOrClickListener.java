/*
 * Handles the keyboard action key for two input fields of a math level: type 0 moves focus from
 * the first field to the second, and any other type submits through the fragment's click handler.
 */
package app.quiz;

import android.view.KeyEvent;
import android.widget.TextView;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42Fragment;

public final class FocusOrClickListener implements TextView.OnEditorActionListener {
    public final int actionType;
    public final MathLevel42Fragment fragment;

    public FocusOrClickListener(MathLevel42Fragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }


    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MathLevel42Fragment fragment = this.fragment;
        switch (this.actionType) {
            case 0:
                // Move focus from the first input to the second one
                fragment.getFirstInput().clearFocus();
                fragment.getSecondInput().requestFocus();
                return true;
            default:
                // Passes the text view that fired the action as the clicked view; returning true
                // in both branches marks the action handled.
                fragment.onClick(v);
                return true;
        }

    }
}
