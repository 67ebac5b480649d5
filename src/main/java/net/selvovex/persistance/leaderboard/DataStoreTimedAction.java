/*
 * Defers one of three LeaderboardDataStore queries until a Single built from this object is
 * subscribed. Each query receives the captured store, flag and time, plus that subscriber's
 * emitter.
 */
package net.selvovex.persistance.leaderboard;

import io.reactivex.SingleEmitter;

import io.reactivex.SingleOnSubscribe;

public final class DataStoreTimedAction implements SingleOnSubscribe {

    public final int actionId;
    public final LeaderboardDataStore dataStore;
    public final boolean flag;
    public final long time;

    public DataStoreTimedAction(LeaderboardDataStore leaderboardDataStore, boolean flag, long time, int actionId) {
        this.actionId = actionId;
        this.dataStore = leaderboardDataStore;
        this.flag = flag;
        this.time = time;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // 0 selects victories and 1 selects this month's victories. Any other value, such as 2 or
        // -1, ends in queryBulbs.
        switch (this.actionId) {
            case 0:
                LeaderboardDataStore.queryVictories(this.dataStore, this.flag, this.time, emitter);
                return;
            case 1:
                LeaderboardDataStore.queryThisMonthVictories(this.dataStore, this.flag, this.time, emitter);
                return;
            default:
                LeaderboardDataStore.queryBulbs(this.dataStore, this.flag, this.time, emitter);
                return;
        }
    }
}
