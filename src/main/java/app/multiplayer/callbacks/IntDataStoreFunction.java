/*
 * Kotlin Function1 that forwards a stored integer, the data store and the argument cast to Void to
 * a static MultiplayerGameLogicApiDataStore method, and returns that method's result.
 */
package app.multiplayer.callbacks;

import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore;

public final class IntDataStoreFunction
implements kotlin.jvm.functions.Function1 {
    public final MultiplayerGameLogicApiDataStore dataStore;
    public final int kind;
    public final int value;

    /**
     * Constructor argument order alone sets the kind. Data store first gives kind 0 and routes to
     * F; value first gives kind 1 and routes to R0.
     */
    public IntDataStoreFunction(MultiplayerGameLogicApiDataStore multiplayerGameLogicApiDataStore, int value) {
        this.kind = 0;
        this.dataStore = multiplayerGameLogicApiDataStore;
        this.value = value;
    }

    public IntDataStoreFunction(int value, MultiplayerGameLogicApiDataStore multiplayerGameLogicApiDataStore) {
        this.kind = 1;
        this.value = value;
        this.dataStore = multiplayerGameLogicApiDataStore;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        if (kind != 0) {
            return MultiplayerGameLogicApiDataStore.R0(this.value, this.dataStore, (Void)object);
        }
        return MultiplayerGameLogicApiDataStore.F(this.value, this.dataStore, (Void)object);
    }
}
