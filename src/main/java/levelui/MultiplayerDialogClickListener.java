/*
 * Handles clicks on the multiplayer level screen's dialog buttons, choosing what to do by the
 * action code fixed at construction. Codes 0 to 6 dismiss the activity's progress dialog and clear
 * it through setProgressDialog(null), then either continue in place or finish the activity. One
 * code asks the data store to create or join a random room, and one opens the app's store listing.
 * Every unlisted code shares the app link instead.
 */
package levelui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import android.app.Dialog;
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository;

import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity;

public final class MultiplayerDialogClickListener implements View.OnClickListener {

    public final MultiplayerLevelActivity activity;
    /**
     * Selects the branch in onClick; values 0 to 6 have their own cases and anything else shares
     * the link.
     */
    public final int action;

    public MultiplayerDialogClickListener(MultiplayerLevelActivity activity, int action) {

        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Every branch reads the activity through this local. The dialog is looked up at click
        // time through getProgressDialog, so it may already be null.
        MultiplayerLevelActivity current = activity;
        switch (action) {
            // Dismisses and forgets the dialog before calling createOrJoinRandomRoom, keeping the
            // activity open. With no data store the dialog is still cleared and nothing else
            // happens.
            case 0:
                Dialog localActivityProgressDialog = current.getProgressDialog();
                if (localActivityProgressDialog != null) {
                    localActivityProgressDialog.dismiss();
                }

                current.setProgressDialog(null);
                final MultiplayerGameLogicApiRepository dataStore = current.getDataStore();
                if (dataStore != null) {
                    dataStore.createOrJoinRandomRoom();
                }
                break;
            // Codes 1, 2, 3, 5 and 6 behave the same way: dismiss, clear, then
            // finishWithAnimation.
            case 1:
                localActivityProgressDialog = current.getProgressDialog();
                if (localActivityProgressDialog != null) {
                    localActivityProgressDialog.dismiss();
                }

                current.setProgressDialog(null);
                current.finishWithAnimation();
                break;
            case 2:
                localActivityProgressDialog = current.getProgressDialog();
                if (localActivityProgressDialog != null) {
                    localActivityProgressDialog.dismiss();
                }

                current.setProgressDialog(null);
                current.finishWithAnimation();
                break;
            case 3:
                localActivityProgressDialog = current.getProgressDialog();
                if (localActivityProgressDialog != null) {
                    localActivityProgressDialog.dismiss();
                }

                current.setProgressDialog(null);
                current.finishWithAnimation();
                break;
            case 4:
                localActivityProgressDialog = current.getProgressDialog();
                if (localActivityProgressDialog != null) {
                    localActivityProgressDialog.dismiss();
                }

                current.setProgressDialog(null);
                // The package name identifies this app's listing in both store URIs below.
                final String packageName = current.getPackageName();
                try {
                    // Tries the market scheme first. If no activity can handle it,
                    // ActivityNotFoundException sends control to the web listing instead, and the
                    // activity finishes afterwards.
                    current.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anf) {
                    current.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                current.finishWithAnimation();

                break;
            case 5:
                localActivityProgressDialog = current.getProgressDialog();
                if (localActivityProgressDialog != null) {
                    localActivityProgressDialog.dismiss();
                }

                current.setProgressDialog(null);
                current.finishWithAnimation();
                break;
            case 6:
                localActivityProgressDialog = current.getProgressDialog();
                if (localActivityProgressDialog != null) {
                    localActivityProgressDialog.dismiss();
                }

                current.setProgressDialog(null);
                current.finishWithAnimation();
                break;
            // Unlike the numbered codes, sharing leaves the progress dialog and the activity as
            // they are. It sends the listing link as plain text through an ACTION_SEND intent.
            default:
                String shareBody = "https://play.google.com/store/apps/details?id=" + current.getPackageName();
                final Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.putExtra("android.intent.extra.TEXT", shareBody);
                sendIntent.setType("text/plain");
                current.startActivity(sendIntent);
        }
    }
}
