/*
 * Reacts to the remove-ads purchase flow, holding a target and a proxy-retention flag. onSuccess
 * treats the target as a Context and stores the flag in its shared preferences under
 * proxy_retention. run treats the target as a BillingRepository and tells an attached shop view
 * that ads were removed. When retention is off and no view is attached, it subscribes to the named
 * remove-ads use case. It then always posts a RefreshEvent.
 */
package app.billing;

import app.callbacks2.MultiModeCallback;

import app.core.Prefs;

import app.events.EventBus;
import app.events.RefreshEvent;

import app.game.base.ShopPresenter;

import app.rx.functions.DispatchListener;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

import reactive.Single;

import usecases.UseCaseFactory;

public final class ProxyRetentionTask implements actions.CancelListener, OnSuccessListener {
    public final boolean proxyRetention;
    public final Object target;

    public ProxyRetentionTask(Object target, boolean z) {
        this.target = target;
        this.proxyRetention = z;
    }

    @Override
    public void onSuccess(Object result) {
            // The result is only cast and never read; the value stored is the flag captured at
            // construction.
            Void it = (Void) result;

            final SharedPreferences preferences = Prefs.preferences((Context) target);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("proxy_retention", proxyRetention);
            // apply writes the change in the background and reports no result, unlike commit.
            editor.apply();

    }
    @Override
    public void run() {
            BillingRepository repository = (BillingRepository) target;
            ShopPresenter shopView = repository.shopView;
            if (shopView != null) {
                shopView.onRemoveAdsPurchased();
            }
            // The view is read again here, so the use case runs only when retention is off and
            // still no view is attached.
            if (!proxyRetention && repository.shopView == null) {
                Single single = ((UseCaseFactory) repository.dependencies)
                        .createNamedUseCase("net.selvovex.smarter.remove.ads").firstElement();
                MultiModeCallback callback = new MultiModeCallback(8);
                CallbackDispatcher dispatcher = new CallbackDispatcher(1);
                single.subscribe(callback, new DispatchListener(21, dispatcher));
            }
            // Posted on every run, whatever happened with the view or the use case.
            RefreshEvent event = new RefreshEvent();
            EventBus.publisher.post(event);
    }
}
