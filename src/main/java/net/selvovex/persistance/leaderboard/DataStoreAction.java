/*
 * Wraps a LeaderboardDataStore query as a SingleOnSubscribe, so it runs once for each subscription
 * to the Single built from it. The constructor captures the store, two ints, a flag and a time.
 * The actionId picks which static LeaderboardDataStore method receives those values together with
 * the subscriber's emitter.
 */
package net.selvovex.persistance.leaderboard;

import io.reactivex.SingleEmitter;

import io.reactivex.SingleOnSubscribe;

public final class DataStoreAction implements SingleOnSubscribe {

    public final int actionId;
    public final LeaderboardDataStore dataStore;
    public final int firstValue;
    public final int secondValue;
    public final boolean flag;
    public final long time;

    public DataStoreAction(LeaderboardDataStore leaderboardDataStore, int firstValue, int secondValue, boolean flag, long time, int actionId) {
        this.actionId = actionId;
        this.dataStore = leaderboardDataStore;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.flag = flag;
        this.time = time;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // Only 0 selects queryScores; every other id, negatives included, falls to
        // queryThisMonthScores.
        switch (this.actionId) {
            case 0:
                LeaderboardDataStore.queryScores(this.dataStore, this.firstValue, this.secondValue, this.flag, this.time, emitter);
                return;
            default:
                LeaderboardDataStore.queryThisMonthScores(this.dataStore, this.firstValue, this.secondValue, this.flag, this.time, emitter);
                return;
        }
    }
}
