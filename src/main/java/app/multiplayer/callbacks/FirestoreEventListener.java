/*
 * Passes each p5.h_2 event to a static MultiplayerGameLogicApiDataStore method along with the
 * stored data store. The event value is cast to g_2 and sent together with its
 * FirebaseFirestoreException. Kind 0 selects J and every other kind selects t.
 */
package app.multiplayer.callbacks;

import com.google.firebase.firestore.FirebaseFirestoreException;

import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore;

import p5.g_2;
import p5.h_2;

public final class FirestoreEventListener
implements h_2 {
    public final MultiplayerGameLogicApiDataStore dataStore;
    public final int kind;

    public FirestoreEventListener(MultiplayerGameLogicApiDataStore multiplayerGameLogicApiDataStore, int kind) {
        this.kind = kind;
        this.dataStore = multiplayerGameLogicApiDataStore;
    }

    @Override
    public final void a(Object object, FirebaseFirestoreException firebaseFirestoreException) {
        int kind = this.kind;
        if (kind != 0) {
            MultiplayerGameLogicApiDataStore.t(this.dataStore, (g_2)object, firebaseFirestoreException);
        } else {
            MultiplayerGameLogicApiDataStore.J(this.dataStore, (g_2)object, firebaseFirestoreException);
        }
    }
}
