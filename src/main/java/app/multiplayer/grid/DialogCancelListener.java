/*
 * Cancel listener for dialogs that mirrors ClickListener's argument layout. Kinds 0–2 end a
 * multiplayer level as failed, exactly like ClickListener kinds 0–2, so cancelling a dialog has
 * the same effect as clicking its button. Any other kind claims a Reward through a
 * SuccessFragment's presenter instead.
 */
package app.multiplayer.grid;

import android.content.DialogInterface;

import app.cardgame.MultiplayerDexterityLevel13Game;
import app.cardgame.MultiplayerDexterityLevel1Game;
import app.cardgame.MultiplayerDexterityLevel6Game;

import net.selvovex.entities.levels.rewards.Reward;

import app.success.SuccessPresenter;

import android.app.Dialog;

import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel13Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel1Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel6Fragment;
import net.selvovex.smarter.presentation.game.success.SuccessFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object item = this.item;
        Object this$0 = this.this$0;
        switch (this.kind) {
            case 0: {
                ((Dialog) this$0).dismiss();
                MultiplayerDexterityLevel13Game presenter = ((MultiplayerDexterityLevel13Fragment) item).getPresenter();
                presenter.onStop();
                presenter.getDisposables().clear();
                presenter.onLevelFailed();
                return;
            }
            // Kind 1 does this for MultiplayerDexterityLevel1Fragment, and kind 2 for
            // MultiplayerDexterityLevel6Fragment.
            case 1: {
                ((Dialog) this$0).dismiss();
                MultiplayerDexterityLevel1Game presenter = ((MultiplayerDexterityLevel1Fragment) item).getPresenter();
                presenter.onStop();
                presenter.getDisposables().clear();
                presenter.onLevelFailed();
                return;
            }
            case 2: {
                ((Dialog) this$0).dismiss();
                MultiplayerDexterityLevel6Game presenter = ((MultiplayerDexterityLevel6Fragment) item).getPresenter();
                presenter.onStop();
                presenter.getDisposables().clear();
                presenter.onLevelFailed();
                return;
            }
            // For any kind other than 0–2, the first object is a SuccessFragment rather than a
            // Dialog and item is the Reward, so cancelling still claims that reward.
            default:
                ((SuccessPresenter) ((SuccessFragment) this$0).getPresenter()).claimReward((Reward) item);
                return;
        }
    }

    /**
     * Arguments are the kind, then the dialog or SuccessFragment, then the fragment or Reward.
     */
    public DialogCancelListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.this$0 = obj;
        this.item = obj2;
    }

    public final int kind;
    public final Object this$0;
    public final Object item;
}
