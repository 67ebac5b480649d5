/*
 * Binds a data store, a list, a position and a grid fragment, then hands an incoming
 * DocumentResult to one of two LeaderboardDataStore page handlers. Whatever the handler returns
 * becomes the function's result. SuccessDispatcher ids 2 and 9 cast their callback to this type.
 */
package net.selvovex.persistance.leaderboard;

import app.palette.GridFragment;

import java.util.ArrayList;

import documents.DocumentResult;
import functions.UnaryFunction;

public final class QueryInvoker implements UnaryFunction {

    public final int actionId;
    public final LeaderboardDataStore dataStore;
    public final ArrayList items;
    public final int position;
    public final GridFragment fragment;

    public QueryInvoker(LeaderboardDataStore leaderboardDataStore, ArrayList arrayList, int position, GridFragment gridFragment, int actionId) {
        this.actionId = actionId;
        this.dataStore = leaderboardDataStore;
        this.items = arrayList;
        this.position = position;
        this.fragment = gridFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Id 0 goes to the all-time scores handler and any other id goes to the this-month
        // handler. Both handlers receive the same bound list, position and fragment.
        switch (this.actionId) {
            case 0: {
                GridFragment gridFragment = this.fragment;
                // The input must be a DocumentResult, or this cast throws ClassCastException
                // before the handler runs.
                DocumentResult documentResult = (DocumentResult) obj;
                return LeaderboardDataStore.onScoresPageResult(this.dataStore, this.items, this.position, gridFragment, documentResult);
            }
            default: {
                GridFragment gridFragment2 = this.fragment;
                DocumentResult documentResult2 = (DocumentResult) obj;
                return LeaderboardDataStore.onThisMonthScoresPageResult(this.dataStore, this.items, this.position, gridFragment2, documentResult2);
            }
        }
    }
}
