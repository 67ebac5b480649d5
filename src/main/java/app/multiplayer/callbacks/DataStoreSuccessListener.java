package app.multiplayer.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import app.billing.CallbackDispatcher;


import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore;

/**
 * Wraps a delegate for two callback paths. The delegate's real class must match the kind. A wrong
 * pairing fails only when the callback fires, with ClassCastException.
 */
public final class DataStoreSuccessListener
implements OnSuccessListener,
io.reactivex.functions.Consumer {
    public final kotlin.jvm.functions.Function1 delegate;
    public final int kind;

    /**
     * Kind comes first and delegate second; nothing here checks that they fit each other.
     */
    public DataStoreSuccessListener(int kind, kotlin.jvm.functions.Function1 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kinds 3, 4, 5, 7, 17 and 22 need a CallbackDispatcher.
     */
    @Override
    public void accept(Object object) {
        switch (this.kind) {
            case 22: {
                MultiplayerGameLogicApiDataStore.O((CallbackDispatcher) this.delegate, object);
                return;
            }
            case 17: {
               MultiplayerGameLogicApiDataStore.g((CallbackDispatcher) this.delegate, object);
               return;
            }
            case 7: {
               MultiplayerGameLogicApiDataStore.M0((CallbackDispatcher) this.delegate, object);
               return;
            }
            case 5: {
               MultiplayerGameLogicApiDataStore.T((CallbackDispatcher) this.delegate, object);
               return;
            }
            case 4: {
               MultiplayerGameLogicApiDataStore.A((CallbackDispatcher) this.delegate, object);
               return;
            }
            case 3: {
               MultiplayerGameLogicApiDataStore.b1((CallbackDispatcher) this.delegate, object);
               return;
            }
            default: {
                // No cast on this path, so any delegate works. The result is passed straight to
                // it.
                this.delegate.invoke(object);
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Most kinds need a DataStoreFunction. Kind 20 needs an IntDataStoreFunction, kinds 8 and
        // 15 a DataStoreTaskFunction and kind 1 a CallbackDispatcher.
        switch (this.kind) {
            case 20: {
                MultiplayerGameLogicApiDataStore.a1((IntDataStoreFunction) this.delegate, object);
                return;
            }
            case 19: {
                MultiplayerGameLogicApiDataStore.z((DataStoreFunction) this.delegate, object);
                return;
            }
            case 18: {
                MultiplayerGameLogicApiDataStore.s((DataStoreFunction) this.delegate, object);
                return;
            }
            case 16: {
                MultiplayerGameLogicApiDataStore.p0((DataStoreFunction) this.delegate, object);
                return;
            }
            case 15: {
                MultiplayerGameLogicApiDataStore.S((DataStoreTaskFunction) this.delegate, object);
                return;
            }
            case 14: {
                MultiplayerGameLogicApiDataStore.E((DataStoreFunction) this.delegate, object);
                return;
            }
            case 13: {
                MultiplayerGameLogicApiDataStore.h1((DataStoreFunction) this.delegate, object);
                return;
            }
            case 12: {
                MultiplayerGameLogicApiDataStore.B0((DataStoreFunction) this.delegate, object);
                return;
            }
            case 11: {
                MultiplayerGameLogicApiDataStore.i((DataStoreFunction) this.delegate, object);
                return;
            }
            case 10: {
                MultiplayerGameLogicApiDataStore.e0((DataStoreFunction) this.delegate, object);
                return;
            }
            case 9: {
                MultiplayerGameLogicApiDataStore.V((DataStoreFunction) this.delegate, object);
                return;
            }
            case 8: {
                MultiplayerGameLogicApiDataStore.Y0((DataStoreTaskFunction) this.delegate, object);
                return;
            }
            case 2: {
                MultiplayerGameLogicApiDataStore.n((DataStoreFunction) this.delegate, object);
                return;
            }
            case 1: {
                MultiplayerGameLogicApiDataStore.Q((CallbackDispatcher) this.delegate, object);
                return;
            }
            case 0: {
                MultiplayerGameLogicApiDataStore.h((DataStoreFunction) this.delegate, object);
                return;
            }
            default: {
                // Unlisted kinds, such as those meant for c, land here and require a
                // DataStoreFunction.
                MultiplayerGameLogicApiDataStore.j((DataStoreFunction) this.delegate, object);
            }
        }
    }
}
