/*
 * Routes a dialog's cancel event to one of five fragments, picked by the integer mode stored with
 * the view. Modes 0 to 2 call onDialogCancelled() on the matching dexterity fragment. Mode 3 has
 * the settings presenter observe coins and then the profile. Any other mode tells the profile
 * presenter the login failed.
 */
package app.dexterity;

import android.content.DialogInterface;

import app.presenter.BasePresenter;
import net.selvovex.smarter.presentation.base.AbstractFragmentView;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel12Fragment_6;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel17Fragment_13;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel3Fragment_1;
import net.selvovex.smarter.presentation.settings.SettingsFragment;
import net.selvovex.smarter.presentation.skills.MyProfileFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final int mode;
    public final AbstractFragmentView view;

    public DialogCancelListener(AbstractFragmentView abstractFragmentView, int i10) {
        this.mode = i10;
        this.view = abstractFragmentView;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i10 = this.mode;
        AbstractFragmentView abstractFragmentView = this.view;
        // Each branch casts the stored view to the type its mode expects. A mode paired with a
        // different fragment type throws ClassCastException when the dialog is cancelled, not at
        // construction.
        switch (i10) {
            case 0:
                int i11 = DexterityLevel12Fragment_6.DEFAULT_INDEX;
                ((DexterityLevel12Fragment_6) abstractFragmentView).onDialogCancelled();
                return;
            case 1:
                int i12 = DexterityLevel17Fragment_13.initialValue;
                ((DexterityLevel17Fragment_13) abstractFragmentView).onDialogCancelled();
                return;
            case 2:
                int i13 = DexterityLevel3Fragment_1.DEFAULT_VALUE;
                ((DexterityLevel3Fragment_1) abstractFragmentView).onDialogCancelled();
                return;
            case 3:
                int i14 = SettingsFragment.DEFAULT_INT;
                // Both observe calls go to the same presenter instance, which only needs to be a
                // BasePresenter, and coins come before the profile.
                BasePresenter settingsViewModel = (BasePresenter) ((SettingsFragment) abstractFragmentView).getPresenter();
                settingsViewModel.observeCoins();
                settingsViewModel.observeProfile();
                return;
            default:
                int i15 = MyProfileFragment.DEFAULT_ID;
                ((MyProfileFragment) abstractFragmentView).getPresenter().onLoginFailed();
                return;
        }
    }
}
