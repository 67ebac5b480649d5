/*
 * Handles results and events for the skins screen through one UnaryFunction class, where the type
 * chosen at construction decides the branch. The branches either update the presenter's selected
 * skin, report failures to the fragment, or schedule a delayed follow-up whose subscription is
 * added to the presenter's disposables. Every branch returns UnitResult.INSTANCE, and the branches
 * that touch the view cast it to SkinsFragment.
 */
package app.rx.functions;

import tasks.FragmentAction;

import reactive.RxConstants;

import observables.Observable;

import disposables.Disposable;

import app.presenter.ActionConsumer;

import app.rx.operators.CallableSource;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import results.UnitResult;

import functions.UnaryFunction;

import java.util.concurrent.TimeUnit;

import events.ThemeEvent;

import net.selvovex.smarter.presentation.skins.SkinsFragment;

import skins.SkinsUpdateRunnable;

public final class SkinsCallback implements UnaryFunction {
    public final int type;
    public final SkinsPresenter presenter;

    public SkinsCallback(SkinsPresenter skinsPresenter, int type) {
        this.type = type;
        this.presenter = skinsPresenter;
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object obj) {
        int type = this.type;
        SkinsPresenter skinsPresenter = this.presenter;
        switch (type) {
            case 0:
                // The value must be an Integer, and it is stored before updateSkins is called.
                skinsPresenter.selectedSkin = (Integer) obj;
                skinsPresenter.updateSkins();
                return UnitResult.INSTANCE;
            // Cases 1 and 3 take a Throwable and only tell the fragment that the update failed;
            // the error itself is never read.
            case 1:
                Throwable error = (Throwable) obj;
                ((SkinsFragment) skinsPresenter.getView()).onSkinUpdateFailed();
                return UnitResult.INSTANCE;
            case 2:
                // A true result schedules the follow-up work; a false result is handled the same
                // way as an error.
                if (((Boolean) obj).booleanValue()) {
                    SkinsView view = skinsPresenter.getView();
                    Fragment skinsFragment = (SkinsFragment) view;
                    // Result is unused; any failure here is ignored
                    try {
                        if (skinsFragment.getActivity() != null) {
                            skinsFragment.isDetached();
                        }
                    } catch (Throwable ignored) {
                    }

                    SkinsCallable skinsCallable = new SkinsCallable(0);
                    int defaultValue = RxConstants.defaultValue;
                    // The source starts after a 1500 ms delay. Its result goes to FragmentAction,
                    // and any error goes to case 1 of a new SkinsCallback, so a late failure still
                    // calls onSkinUpdateFailed.
                    Observable delayed = new CallableSource(skinsCallable, 2).delay(1500L, TimeUnit.MILLISECONDS);
                    FragmentAction fragmentAction = new FragmentAction(skinsPresenter, 20);
                    SkinsCallback errorCallback = new SkinsCallback(skinsPresenter, 1);
                    Disposable disposable = delayed.subscribe(fragmentAction, new ActionConsumer(28, errorCallback));
                    // The subscription is added to the presenter's disposables instead of being
                    // dropped.
                    skinsPresenter.disposables.add(disposable);
                } else {
                    ((SkinsFragment) skinsPresenter.getView()).onSkinUpdateFailed();
                }
                return UnitResult.INSTANCE;
            case 3:
                Throwable failure = (Throwable) obj;
                ((SkinsFragment) skinsPresenter.getView()).onSkinUpdateFailed();
                return UnitResult.INSTANCE;
            default:
                ThemeEvent themeEvent = (ThemeEvent) obj;
                // The log prints the old skin, because selectedSkin is replaced only on the next
                // line.
                System.out.println("Android: theme changed " + skinsPresenter.selectedSkin);
                skinsPresenter.selectedSkin = themeEvent.themeId;
                SkinsView view2 = skinsPresenter.getView();
                SkinsFragment skinsFragment2 = (SkinsFragment) view2;
                Activity activity = skinsFragment2.getActivity();
                // If the fragment has no activity, the redraw is skipped, but selectedSkin still
                // holds the new theme id.
                if (activity != null) {
                    activity.runOnUiThread(new SkinsUpdateRunnable(skinsFragment2, 1));
                }
                return UnitResult.INSTANCE;
        }
    }
}
