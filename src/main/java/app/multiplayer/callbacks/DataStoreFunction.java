/*
 * Adapts static MultiplayerGameLogicApiDataStore methods to a Kotlin single-argument function so
 * they can be passed where a Function1 is expected. The constructor stores a data store and a
 * kind. invoke uses the kind to choose one method, hands it the data store and the cast argument,
 * and returns that method's result unchanged. Kinds 0 through 13 each select their own method, and
 * every other value selects G.
 */
package app.multiplayer.callbacks;

import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore;

import androidx.activity.A_2;

public final class DataStoreFunction
implements kotlin.jvm.functions.Function1 {
    public final MultiplayerGameLogicApiDataStore dataStore;
    /**
     * Worked mapping: 0 gives I, 1 k1, 2 B, 3 a, 4 c1, 5 j1, 6 Z, 7 o, 8 f1, 9 U0, 10 S0, 11 i0,
     * 12 O0, 13 c.
     */
    public final int kind;

    public DataStoreFunction(MultiplayerGameLogicApiDataStore multiplayerGameLogicApiDataStore, int kind) {
        this.kind = kind;
        this.dataStore = multiplayerGameLogicApiDataStore;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) {
                            if (kind != 5) {
                                if (kind != 6) {
                                    if (kind != 7) {
                                        if (kind != 8) {
                                            if (kind != 9) {
                                                if (kind != 10) {
                                                    if (kind != 11) {
                                                        if (kind != 12) {
                                                            if (kind != 13) {
                                                                // Reached for any kind outside 0 to 13, such as 14
                                                                // or -1.
                                                                return MultiplayerGameLogicApiDataStore.G(this.dataStore, (Void)object);
                                                            }
                                                            return MultiplayerGameLogicApiDataStore.c(this.dataStore, (Void)object);
                                                        }
                                                        return MultiplayerGameLogicApiDataStore.O0(this.dataStore, (Void)object);
                                                    }
                                                    return MultiplayerGameLogicApiDataStore.i0(this.dataStore, (Void)object);
                                                }
                                                return MultiplayerGameLogicApiDataStore.S0(this.dataStore, (Void)object);
                                            }
                                            return MultiplayerGameLogicApiDataStore.U0(this.dataStore, (Void)object);
                                        }
                                        return MultiplayerGameLogicApiDataStore.f1(this.dataStore, (Void)object);
                                    }
                                    // Kinds 7 and 3 are the only ones whose argument is cast to
                                    // A_2 instead of Void.
                                    return MultiplayerGameLogicApiDataStore.o(this.dataStore, (A_2)object);
                                }
                                return MultiplayerGameLogicApiDataStore.Z(this.dataStore, (Void)object);
                            }
                            return MultiplayerGameLogicApiDataStore.j1(this.dataStore, (Void)object);
                        }
                        return MultiplayerGameLogicApiDataStore.c1(this.dataStore, (Void)object);
                    }
                    return MultiplayerGameLogicApiDataStore.a(this.dataStore, (A_2)object);
                }
                return MultiplayerGameLogicApiDataStore.B(this.dataStore, (Void)object);
            }
            return MultiplayerGameLogicApiDataStore.k1(this.dataStore, (Void)object);
        }
        return MultiplayerGameLogicApiDataStore.I(this.dataStore, (Void)object);
    }
}
