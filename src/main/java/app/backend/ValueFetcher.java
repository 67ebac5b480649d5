/*
 * Maps a fetched profile DocumentRecord to exactly one Maybe outcome or to none. Kind 0 reads the
 * multiplayerVictoriesCollection field and any other kind reads lightbulbsCollection; apart from
 * that field, the two branches are identical. A throw while reading the field becomes onError.
 */
package app.backend;

import reactive.ValueReceiver;

import results.UnitResult;

import functions.UnaryFunction;

import docstore.DocumentRecord;

import rx.zip.MaybeSink;

/**
 * Emits a long field of the profile document, or completes empty when it is missing.
 */
public final class ValueFetcher implements UnaryFunction {
    public final ValueReceiver source;
    public final int kind;

    public ValueFetcher(MaybeSink maybeSink, int i) {
        this.kind = i;
        this.source = maybeSink;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        DocumentRecord record = (DocumentRecord) obj;
        switch (i) {
            case 0: {
                boolean exists;
                // If isPresent itself throws, the method returns without signalling the sink at
                // all.
                try {
                    exists = record.isPresent();
                } catch (Throwable ignored) {
                    return UnitResult.INSTANCE;
                }
                ValueReceiver receiver = this.source;
                try {
                    // A present document whose field reads as null is treated like a missing one,
                    // and the sink completes empty.
                    if (exists) {
                        Long victories = record.readLong(FirestoreProgressStore.multiplayerVictoriesCollection);
                        if (victories != null) {
                            ((MaybeSink) receiver).succeed(victories);
                            return UnitResult.INSTANCE;
                        }
                    }
                    ((MaybeSink) receiver).onComplete();
                } catch (Throwable e) {
                    ((MaybeSink) receiver).onError(e);
                }
                return UnitResult.INSTANCE;
            }
            default: {
                boolean exists;
                try {
                    exists = record.isPresent();
                } catch (Throwable ignored) {
                    return UnitResult.INSTANCE;
                }
                ValueReceiver receiver = this.source;
                try {
                    if (exists) {
                        Long lightbulbs = record.readLong(FirestoreProgressStore.lightbulbsCollection);
                        if (lightbulbs != null) {
                            ((MaybeSink) receiver).succeed(lightbulbs);
                            return UnitResult.INSTANCE;
                        }
                    }
                    ((MaybeSink) receiver).onComplete();
                } catch (Throwable e) {
                    ((MaybeSink) receiver).onError(e);
                }
                return UnitResult.INSTANCE;
            }
        }
    }
}
