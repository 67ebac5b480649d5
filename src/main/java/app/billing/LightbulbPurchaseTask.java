/*
 * Carries a quantity, an owner and a sku, and serves two callback roles whose casts of owner and
 * sku differ. In execute it treats the owner as a ProfileController and the sku as a
 * ProfileRequest, and applies retention with the quantity raised by one. In run it treats the
 * owner as a BillingRepository. It publishes the purchased count to the repository's shop view or,
 * when no view is attached, subscribes to a named use case built from the sku as a string.
 */
package app.billing;

import app.rx.functions.DispatchListener;

import app.dispatch3.MultiRoleHandler;

import app.game.base.ShopPresenter;

import controllers.ProfileController;

import reactive.Single;

import requests.ProfileRequest;

import usecases.UseCaseFactory;

public final class LightbulbPurchaseTask implements actions.CancelListener, jobs.Runnable2 {
    public final int quantity;
    public final Object sku;
    public final Object owner;

    public LightbulbPurchaseTask(int quantity, Object owner, Object sku) {
        this.owner = owner;
        this.sku = sku;
        this.quantity = quantity;
    }

    @Override
    public Object execute() {
            // A stored quantity of 50 is applied as 51.
            final int nextQuantity = this.quantity + 1;
            ((ProfileController) this.owner).handler.applyRetention((ProfileRequest) this.sku, nextQuantity, false);

            return null;
    }
    @Override
    public void run() {
            BillingRepository repository = (BillingRepository) this.owner;
            final ShopPresenter presenter = repository.shopView;
            // Without an attached shop view the count cannot be shown, so the use case named by
            // the sku is run instead.
            if (presenter != null) {
                presenter.publishPurchasedLightbulbs(quantity);
            } else {
                final Single single = ((UseCaseFactory) repository.dependencies)
                        .createNamedUseCase((String) this.sku).firstElement();

                final MultiRoleHandler useCaseCallback = new MultiRoleHandler(5);

                final CallbackDispatcher callbackDispatcher = new CallbackDispatcher(4);
                final DispatchListener listener = new DispatchListener(28, callbackDispatcher);

                // A new handler and dispatcher pair is built on every call, so each run subscribes
                // independently.
                single.subscribe(useCaseCallback, listener);
            }
    }
}
