/*
 * Starts reads on the profile document keyed by getUidOrFallback() and feeds the outcomes into
 * reactive sinks. The Maybe path fetches that document and lets ValueFetcher emit one long field
 * or complete empty. The Single path fetches every document of the level-progress subcollection
 * and hands them to LeaderboardResultHandler together with a fresh score list. Each read registers
 * separate success, failure and cancellation listeners on the returned Task.
 */
package app.backend;

import reactive.MaybeProducer;
import reactive.SingleProducer;

import callbacks.ErrorCallback;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import app.auth.FirebaseUserProvider;

import net.selvovex.persistance.leaderboard.LeaderboardResultHandler;

import rx.zip.MaybeSink;

import singles.SingleSink;

public final class RankSubscriber implements MaybeProducer, SingleProducer {
    public final FirestoreProgressStore owner;
    public final int kind;

    public RankSubscriber(FirestoreProgressStore firestoreProgressStore, int i) {
        this.kind = i;
        this.owner = firestoreProgressStore;
    }

    @Override
    public void subscribe(MaybeSink emitter) {
        // Kind 0 wires ValueFetcher kind 0, which reads the multiplayerVictoriesCollection field.
        // Any other kind wires ValueFetcher kind 1, which reads lightbulbsCollection. Each branch
        // uses its own pair of ErrorCallback kinds.
        switch (this.kind) {
            case 0: {
                Task result = this.owner.firestore.collectionRef(FirestoreProgressStore.profileCollection).documentRef(((FirebaseUserProvider) this.owner.dataStore).getUidOrFallback()).fetch();
                MaybeSink source = (MaybeSink) emitter;
                ValueFetcher fetcher = new ValueFetcher(source, 0);
                result.addOnSuccessListener(new MultiplayerResultListener(1, fetcher))
                        .addOnFailureListener(new ErrorCallback(source, 2))
                        .addOnCanceledListener(new ErrorCallback(source, 3));
                return;
            }
            default: {
                Task result2 = this.owner.firestore.collectionRef(FirestoreProgressStore.profileCollection).documentRef(((FirebaseUserProvider) this.owner.dataStore).getUidOrFallback()).fetch();
                MaybeSink source2 = (MaybeSink) emitter;
                ValueFetcher fetcher2 = new ValueFetcher(source2, 1);
                result2.addOnSuccessListener(new MultiplayerResultListener(2, fetcher2))
                        .addOnFailureListener(new ErrorCallback(source2, 4))
                        .addOnCanceledListener(new ErrorCallback(source2, 5));
                return;
            }
        }
    }

    @Override
    public void subscribe(SingleSink emitter) {
        // A new list is made for each subscription, so separate subscriptions never share a score
        // list.
        final ArrayList scores = new ArrayList();
        Task result = this.owner.firestore.collectionRef(FirestoreProgressStore.profileCollection)
                .documentRef(((FirebaseUserProvider) this.owner.dataStore).getUidOrFallback())
                .subcollectionRef(FirestoreProgressStore.levelProgressCollection)
                .fetchAll();
        LeaderboardResultHandler handler = new LeaderboardResultHandler(emitter, scores, this.owner, 3);

        result
                .addOnSuccessListener(new MultiplayerResultListener(0, handler))
                .addOnFailureListener(new LeaderboardFailureListener(emitter, 0))
                .addOnCanceledListener(new LeaderboardFailureListener(emitter, 1));
    }
}
