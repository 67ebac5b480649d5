/*
 * The meaning of context depends on which interface the caller uses. subscribe casts it to
 * FirestoreProgressStore and apply casts it to ProfileRequest, so a mismatch fails with
 * ClassCastException at the first cast. One constructor serves both uses, and kind matters only to
 * subscribe.
 */
package app.backend;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import app.rx.functions.DispatchListener;
import app.rx.operators.CompletionEmitter;
import app.auth.FirebaseUserProvider;

import mapping.PriorityMapper;

import reactive.CompletableProducer;

import docstore.WriteOptions;

import transport.ProfileRequest;

import persistence.DatabaseFunction;

/**
 * Either merges a counter into the user's profile document or stores next_request_ms
 * for a transport context, depending on which interface is used.
 */
public final class TransportContextWriter implements CompletableProducer, DatabaseFunction {
    /**
     * Holds either a FirestoreProgressStore or a ProfileRequest; it is cast on each use and never
     * type-checked.
     */
    public final Object context;
    /**
     * Stored as the timestamp column in apply, and written as the counter value in subscribe.
     */
    public final long nextRequestMs;
    public final int kind;

    public TransportContextWriter(Object obj, int i, long j) {
        this.kind = i;
        this.nextRequestMs = j;
        this.context = obj;
    }

    @Override
    public void subscribe(CompletionEmitter completionEmitter) {
        switch (this.kind) {
            // Kind 0 writes the value under the lightbulbsCollection key with WriteOptions.MERGE
            // and completes through CompletionCallback kind 0. Every other kind writes under
            // multiplayerVictoriesCollection and completes through CompletionCallback kind 2.
            case 0:
                Map<String, Object> objectMap = new HashMap();
                objectMap.put(FirestoreProgressStore.lightbulbsCollection, Long.valueOf(this.nextRequestMs));
                Task t = ((FirestoreProgressStore) this.context).firestore.collectionRef(FirestoreProgressStore.profileCollection).documentRef(((FirebaseUserProvider) ((FirestoreProgressStore) this.context).dataStore).getUidOrFallback()).setFields(objectMap, WriteOptions.MERGE);
                CompletionCallback completionCallback = new CompletionCallback(completionEmitter, 0);
                t
                        .addOnSuccessListener(new DispatchListener(29, completionCallback))
                        .addOnFailureListener(new LeaderboardTaskListener(completionEmitter, 1))
                        .addOnCanceledListener(new LeaderboardTaskListener(completionEmitter, 2));
                return;
            default:
                Map<String, Object> objectMap2 = new HashMap();
                long j = this.nextRequestMs;
                objectMap2.put(FirestoreProgressStore.multiplayerVictoriesCollection, Long.valueOf(j));
                Task t2 = ((FirestoreProgressStore) this.context).firestore.collectionRef(FirestoreProgressStore.profileCollection).documentRef(((FirebaseUserProvider) ((FirestoreProgressStore) this.context).dataStore).getUidOrFallback()).setFields(objectMap2, WriteOptions.MERGE);
                CompletionCallback completionCallback2 = new CompletionCallback(completionEmitter, 2);

                t2
                        .addOnSuccessListener(new MultiplayerResultListener(4, completionCallback2))
                        .addOnFailureListener(new LeaderboardTaskListener(completionEmitter, 5))
                        .addOnCanceledListener(new LeaderboardTaskListener(completionEmitter, 0));
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        ContentValues values = new ContentValues();
        values.put("next_request_ms", Long.valueOf(this.nextRequestMs));
        ProfileRequest request = (ProfileRequest) this.context;
        // Update first and insert only if no row matched. update returns the number of affected
        // rows, so a result below 1 means no row exists yet for this backend_name and priority
        // pair. Priority is converted by PriorityMapper in both the where argument and the
        // inserted column, so the two use the same integer form.
        if (db.update("transport_contexts", values, "backend_name = ? and priority = ?", new String[]{request.getBackendName(), String.valueOf(PriorityMapper.toValue(request.getPriority()))}) < 1) {
            // backend_name and priority are added only on insert; the update path already matched
            // them through the where clause.
            values.put("backend_name", request.getBackendName());
            values.put("priority", Integer.valueOf(PriorityMapper.toValue(request.getPriority())));
            db.insert("transport_contexts", null, values);
        }
        return null;
    }
}
