/*
 * Editor-action listener for the MathLevel42Fragment time inputs. Depending on mode, it either
 * moves focus from the hours field to the minutes field or passes the action to the fragment's
 * onClick with the text view, as if that view were clicked.
 */
package app.quiz;

import android.view.KeyEvent;
import android.widget.TextView;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42Fragment;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    // 0 moves focus from the hours field to the minutes field; any other value submits
    public final int mode;
    public final MathLevel42Fragment fragment;

    public EditorActionHandler(MathLevel42Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        MathLevel42Fragment mathLevel42Fragment = this.fragment;
        switch (mode) {
            case 0: {
                int i2 = MathLevel42Fragment.DEFAULT_VALUE;
                mathLevel42Fragment.getHours_editText().clearFocus();
                mathLevel42Fragment.getMinutes_editText().requestFocus();
                // Returning true tells Android the action is consumed, so the keyboard's default
                // handling does not run.
                return true;
            }
            default: {
                int i2 = MathLevel42Fragment.DEFAULT_VALUE;
                mathLevel42Fragment.onClick(textView);
                return true;
            }
        }
    }
}
