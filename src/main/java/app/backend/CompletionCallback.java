/*
 * Turns the result of a finished task into a call on a CompletionTarget, choosing the action by an
 * integer kind fixed at construction. Kinds 0 to 3 cast the target to CompletionEmitter, complete
 * it and return UnitResult.INSTANCE. Every other kind passes the target and the Void result to a
 * static completion method of LeaderboardDataStore and returns whatever that method returns.
 */
package app.backend;

import app.rx.operators.CompletionEmitter;

import functions.UnaryFunction;

import net.selvovex.persistance.leaderboard.LeaderboardDataStore;

import reactive.CompletionTarget;

import results.UnitResult;

public final class CompletionCallback implements UnaryFunction {
    public final CompletionTarget callback;
    public final int kind;

    public CompletionCallback(CompletionTarget completionTarget, int i) {
        this.kind = i;
        this.callback = completionTarget;
    }

    @Override
    public final Object invoke(Object obj) {
        // Void has no instances, so the cast succeeds only for null; a non-null argument throws
        // ClassCastException here, before the try is reached.
        switch (this.kind) {
            case 0: {
                CompletionTarget target = this.callback;
                Void result = (Void) obj;
                // A Throwable thrown by onComplete is swallowed, so the caller still gets
                // UnitResult.INSTANCE.
                try {
                    ((CompletionEmitter) target).onComplete();
                } catch (Throwable ignored) {
                }
                return UnitResult.INSTANCE;
            }
            case 1: {
                CompletionTarget target = this.callback;
                Void result = (Void) obj;
                try {
                    ((CompletionEmitter) target).onComplete();
                } catch (Throwable ignored) {
                }
                return UnitResult.INSTANCE;
            }
            case 2:
                CompletionTarget target3 = this.callback;
                Void result2 = (Void) obj;
                try {
                    ((CompletionEmitter) target3).onComplete();
                } catch (Throwable ignored) {
                }
                return UnitResult.INSTANCE;
            case 3:
                // The input here is a Throwable and it is not forwarded: a non-null target is
                // completed rather than failed, and a null target is skipped. Unlike kinds 0 to 2,
                // an exception from onComplete propagates.
                Throwable error = (Throwable) obj;
                CompletionTarget completionTarget = this.callback;
                if (completionTarget != null) {
                    ((CompletionEmitter) completionTarget).onComplete();
                }

                return UnitResult.INSTANCE;
            case 4:
                return LeaderboardDataStore.onAddBulbsComplete(this.callback, (Void) obj);
            case 5:
                return LeaderboardDataStore.onAddScoreComplete(this.callback, (Void) obj);
            case 6:
                return LeaderboardDataStore.onAddThisMonthComplete(this.callback, (Void) obj);
            case 7:
                return LeaderboardDataStore.onSetVictoriesComplete(this.callback, (Void) obj);
            // Kind 8 lands here, and so does every value not matched above, negatives included.
            default:
                return LeaderboardDataStore.onSetThisMonthComplete(this.callback, (Void) obj);
        }
    }
}
