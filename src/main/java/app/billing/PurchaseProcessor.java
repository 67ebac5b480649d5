/*
 * Coroutine-style body that turns a completed billing Purchase into lightbulb grants. invoke
 * builds a fresh copy through create with the given completion and runs invokeSuspend with the
 * Unit result. invokeSuspend maps each sku of the purchase to a lightbulb count of 50, 100, 500 or
 * 1000. For each known sku it starts a level use case for that count and subscribes a
 * LightbulbPurchaseTask together with a listener wrapping a data-store function. Unknown skus are
 * ignored, and the body finishes in one pass returning Unit.
 */
package app.billing;

import app.coroutine.CoroutineScopeWrapper;

import app.continuation.InterceptedLambda;

import app.coroutines.CoroutineState;

import app.multiplayer.callbacks.DataStoreTaskFunction;

import app.rx.functions.DispatchListener;

import com.android.billingclient.api.Purchase;

import results.UnitResult;

import context.Continuation2;

import reactive.Single;

import usecases.UseCaseFactory;

import util.RandomRange;

public final class PurchaseProcessor extends InterceptedLambda implements functions.BinaryFunction {
    public final Purchase purchase;
    public final BillingRepository presenter;

    public PurchaseProcessor(final Purchase purchase, final BillingRepository presenter, final Continuation2 completion) {
        super(2, completion);
        this.purchase = purchase;
        this.presenter = presenter;
    }

    @Override
    public final Continuation2 create(final Object value, final Continuation2 completion) {
        // The value argument is ignored; the copy shares purchase and repository and takes only
        // the new completion.
        return new PurchaseProcessor(this.purchase, this.presenter, completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // The scope argument is only cast, and the fresh copy is then run with Unit as the resumed
        // value.
        return ((PurchaseProcessor) this.create((CoroutineScopeWrapper) p1, (Continuation2) p2)).invokeSuspend(UnitResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineState coroutine_SUSPENDED = CoroutineState.COROUTINE_SUSPENDED;
        // Checks the resumed value before any sku is handled.
        RandomRange.throwOnFailure(o);

        for (final String s: purchase.getSkus()) {
            String skuKey;

            // A null sku becomes the empty string so hashCode and equals can be called; it matches
            // no case and gives quantity 0.
            if (s != null) {
                skuKey = s;
            } else {
                skuKey = "";
            }

            int purchaseQuantity;
            // Hash first, then equals, as in a string switch: a different string with a matching
            // hash fails equals and falls to 0.
            switch (skuKey.hashCode()) {
                case 988335007: {
                    if (skuKey.equals("net.selvovex.smarter.50.lightbulbs")) {
                        purchaseQuantity = 50;
                        break;
                    }
                    purchaseQuantity = 0;
                    break;
                }
                case -618498279: {
                    if (skuKey.equals("net.selvovex.smarter.100.lightbulbs")) {
                        purchaseQuantity = 100;
                        break;
                    }
                    purchaseQuantity = 0;
                    break;
                }
                case -912957093: {
                    if (skuKey.equals("net.selvovex.smarter.1000.lightbulbs")) {
                        purchaseQuantity = 1000;
                        break;
                    }
                    purchaseQuantity = 0;
                    break;
                }
                case 1654234517: {
                    if (skuKey.equals("net.selvovex.smarter.500.lightbulbs")) {
                        purchaseQuantity = 500;
                        break;
                    }
                    purchaseQuantity = 0;
                    break;
                }
                default: {
                    purchaseQuantity = 0;
                }
            }

            // Only known skus go on. For example, the 500 lightbulbs sku gives 500 and starts a
            // level use case for 500, while an unknown sku starts nothing.
            if (purchaseQuantity > 0) {
                final BillingRepository presenter = this.presenter;
                final Single single = ((UseCaseFactory) presenter.dependencies).createLevelUseCase(purchaseQuantity).firstElement();
                // The original sku s is passed, not skuKey.
                final LightbulbPurchaseTask purchaseTask = new LightbulbPurchaseTask(purchaseQuantity, presenter, s);
                final DataStoreTaskFunction taskFunction = new DataStoreTaskFunction(presenter, s, purchaseQuantity, 3);
                final DispatchListener listener = new DispatchListener(26, taskFunction);

                // Each matching sku gets its own subscription, so a purchase listing several skus
                // starts several use cases.
                single.subscribe(purchaseTask, listener);
            }
        }
        return UnitResult.INSTANCE;
    }
}
