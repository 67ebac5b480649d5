/*
 * Defers a leaderboard write to a Completable's subscription, passing the stored int and the
 * subscriber's emitter to LeaderboardDataStore.
 */
package net.selvovex.persistance.leaderboard;

import io.reactivex.CompletableEmitter;

import io.reactivex.CompletableOnSubscribe;

public final class ResultDispatcher implements CompletableOnSubscribe {

    public final int actionId;
    public final int value;
    public final LeaderboardDataStore dataStore;

    /**
     * Argument order picks the action: (value, store) sets id 0, which saves the value. Swapping
     * the arguments gives the victories setter instead.
     */
    public ResultDispatcher(int value, LeaderboardDataStore leaderboardDataStore) {
        this.actionId = 0;
        this.value = value;
        this.dataStore = leaderboardDataStore;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        switch (this.actionId) {
            case 0:
                LeaderboardDataStore.saveValue(this.value, emitter, this.dataStore);
                return;
            default:
                LeaderboardDataStore.setVictories(this.value, emitter, this.dataStore);
                return;
        }
    }

    /**
     * (store, value) sets id 1, which routes to setVictories.
     */
    public ResultDispatcher(LeaderboardDataStore leaderboardDataStore, int value) {
        this.actionId = 1;
        this.dataStore = leaderboardDataStore;
        this.value = value;
    }
}
