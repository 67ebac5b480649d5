/*
 * Packs up to two objects, an index and a kind into one Kotlin Function1. Kinds 0, 1 and 2 treat
 * the objects as a data store and an f_2 target, and forward them with the index and the argument
 * to static MultiplayerGameLogicApiDataStore methods. Every other kind treats them as a billing
 * repository and a string key. If a shop presenter is set, it calls showError with the index;
 * otherwise it requests the profile for that key from the profile factory and calls i on the
 * result with two new objects.
 */
package app.multiplayer.callbacks;

import app.billing.BillingRepository;
import app.billing.CallbackDispatcher;
import app.game.base.ShopPresenter;
import app.game.log.LocalUserProfileFactoryImpl;
import app.rx.functions.DispatchListener;

import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore;

import androidx.activity.A_2;
import androidx.activity.f_2;

public final class DataStoreTaskFunction
implements kotlin.jvm.functions.Function1 {
    public final Object first;
    public final int index;
    public final int kind;
    public final Object second;

    public DataStoreTaskFunction(Object first, Object second, int index, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    /**
     * Shorthand for kind 0: first must be the data store and second the f_2 target, matching the
     * casts in invoke.
     */
    public DataStoreTaskFunction(MultiplayerGameLogicApiDataStore dataStore, f_2 documentReference, int index) {
        this.kind = 0;
        this.first = dataStore;
        this.index = index;
        this.second = documentReference;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    BillingRepository billingRepository = (BillingRepository)this.first;
                    ShopPresenter shopPresenter = billingRepository.shopPresenter;
                    if (shopPresenter == null) {
                        // Needs userProfileFactory to be a LocalUserProfileFactoryImpl, or the
                        // cast throws ClassCastException.
                        G6.a_2 observable = ((LocalUserProfileFactoryImpl)billingRepository.userProfileFactory).loadUserProfile((String)this.second).d();
                        a5.a_2 multiRoleHandler = new a5.a_2(5);
                        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(3);
                        observable.i(multiRoleHandler, new DispatchListener(27, callbackDispatcher));
                    } else {
                        shopPresenter.showError(this.index);
                    }
                    // The invoke argument is never read on this path, and the same constant is
                    // returned whether or not a presenter was present.
                    return g7.L_2.a;
                }
                return MultiplayerGameLogicApiDataStore.r((MultiplayerGameLogicApiDataStore)this.first, (f_2)this.second, this.index, (Void)object);
            }
            return MultiplayerGameLogicApiDataStore.I0((MultiplayerGameLogicApiDataStore)this.first, (f_2)this.second, this.index, (Void)object);
        }
        // The index comes before the target here, unlike in the kind 1 and kind 2 calls.
        return MultiplayerGameLogicApiDataStore.w0((MultiplayerGameLogicApiDataStore)this.first, this.index, (f_2)this.second, (A_2)object);
    }
}
