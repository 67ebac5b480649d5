/*
 * Reacts to the multiplayer level activity's progress dialog being cancelled, for example by a
 * back press. It clears the activity's activityProgressDialog reference and, for most action
 * codes, also closes the activity.
 */
package levelui;

import android.content.DialogInterface;

import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final MultiplayerLevelActivity activity;
    /**
     * Fixed at construction. Only 3 and 4 keep the activity open; every other value, including
     * values with no case, finishes it.
     */
    public final int action;

    public DialogCancelListener(MultiplayerLevelActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface it) {
        // The reference is cleared in every branch so the activity no longer points at a cancelled
        // dialog. For example, action 7 clears it and calls finishWithAnimation, while action 3
        // only clears it.
        switch (action) {
            case 0:
                activity.activityProgressDialog = null;
                activity.finishWithAnimation();
                break;
            case 1:
                activity.activityProgressDialog = null;
                activity.finishWithAnimation();
                break;
            case 2:
                activity.activityProgressDialog = null;
                activity.finishWithAnimation();
                break;
            case 3:
                activity.activityProgressDialog = null;
                break;
            case 4:
                activity.activityProgressDialog = null;
                break;
            case 5:
                activity.activityProgressDialog = null;
                activity.finishWithAnimation();
                break;
            case 6:
                activity.activityProgressDialog = null;
                activity.finishWithAnimation();
                break;
            case 7:
                activity.activityProgressDialog = null;
                activity.finishWithAnimation();
                break;
            case 8:
                activity.activityProgressDialog = null;
                activity.finishWithAnimation();
                break;
            case 9:
                activity.activityProgressDialog = null;
                activity.finishWithAnimation();
                break;
            case 10:
                activity.activityProgressDialog = null;
                activity.finishWithAnimation();
                break;

            // Codes outside 0 to 10 end here and take the finishing path.
            default:
                activity.activityProgressDialog = null;
                activity.finishWithAnimation();
        }
    }
}
