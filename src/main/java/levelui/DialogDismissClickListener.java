/*
 * Closes a given dialog when a view is clicked and clears the activity's progress dialog
 * reference. Action 0 keeps the multiplayer level activity open; any other code also finishes it.
 */
package levelui;

import android.view.View;

import android.app.Dialog;

import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final MultiplayerLevelActivity activity;
    public final int action;

    public DialogDismissClickListener(Dialog dialog, MultiplayerLevelActivity activity, int action) {

        this.action = action;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MultiplayerLevelActivity.Companion companion;
        switch (action) {
            case 0:
                companion = MultiplayerLevelActivity.Companion;
                // Dismisses the dialog passed to the constructor, which need not be the one held
                // in activityProgressDialog; the field is cleared either way.
                dialog.dismiss();
                activity.activityProgressDialog = null;
                break;

            default:
                companion = MultiplayerLevelActivity.Companion;
                dialog.dismiss();
                activity.activityProgressDialog = null;
                activity.finishWithAnimation();
        }
    }
}
