/*
 * Adapter that serves as both a Play services OnSuccessListener and a ResultCallback around one
 * UnaryFunction. On onSuccess, a task's success value goes to one of eleven LeaderboardDataStore
 * accept methods, chosen by the numeric id. The callback is cast to the concrete type that method
 * expects. On handle, a result is forwarded straight to the callback. The two paths use separate
 * id spaces: onSuccess uses 0–9 plus a default, and handle checks 11 and 24.
 */
package net.selvovex.persistance.leaderboard;

import com.google.android.gms.tasks.OnSuccessListener;

import app.backend.CompletionCallback;
import app.tasks2.TaskInvoker;
import app.categories.LeaderboardCallback;
import functions.UnaryFunction;
import navigation.ScreenNavigator;

import results.ResultCallback;

import net.selvovex.smarter.presentation.base.BaseActivity;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;

public final class SuccessDispatcher implements OnSuccessListener, ResultCallback {

    public final int actionId;
    /**
     * Its runtime type must match what the chosen branch casts to. For example, id 2 needs a
     * QueryInvoker, and id 5 needs a LeaderboardResultHandler.
     */
    public final UnaryFunction callback;

    public SuccessDispatcher(int actionId, UnaryFunction unaryFunction) {
        this.actionId = actionId;
        this.callback = unaryFunction;
    }

    @Override
    public void onSuccess(Object obj) {
        // A mismatched id and callback pair fails with ClassCastException only when the task
        // succeeds, not at construction. Ids 10 and above, and negative ids, all reach
        // acceptAddBulbs.
        switch (this.actionId) {
            case 0:
                LeaderboardDataStore.acceptAddScore((CompletionCallback) this.callback, obj);
                return;
            case 1:
                LeaderboardDataStore.acceptBulbsPage((CompletionCallback) this.callback, obj);
                return;
            case 2:
                LeaderboardDataStore.acceptScores((QueryInvoker) this.callback, obj);
                return;
            case 3:
                LeaderboardDataStore.acceptThisMonthScores((CompletionCallback) this.callback, obj);
                return;
            case 4:
                LeaderboardDataStore.acceptAddThisMonthScore((LeaderboardCallback) this.callback, obj);
                return;
            case 5:
                LeaderboardDataStore.acceptUserVictories((LeaderboardResultHandler) this.callback, obj);
                return;
            case 6:
                LeaderboardDataStore.acceptThisMonthVictories((LeaderboardResultHandler) this.callback, obj);
                return;
            case 7:
                LeaderboardDataStore.acceptVictories((CompletionCallback) this.callback, obj);
                return;
            case 8:
                LeaderboardDataStore.acceptSetVictories((LeaderboardResultHandler) this.callback, obj);
                return;
            case 9:
                LeaderboardDataStore.acceptThisMonthVictoriesSet((QueryInvoker) this.callback, obj);
                return;
            default:
                LeaderboardDataStore.acceptAddBulbs((CompletionCallback) this.callback, obj);
                return;
        }
    }

    @Override
    public void handle(Object obj) {
        UnaryFunction callback = this.callback;
        // Every branch ends by invoking the same callback with the same object.
        switch (this.actionId) {
            // Id 11 requires the callback to be a TaskInvoker, or the cast throws
            // ClassCastException.
            case 11:
                ((TaskInvoker) callback).invoke(obj);
                return;
            case 24: {
                // Reads the activity's static navigator before forwarding the result
                ScreenNavigator navigator = SingleplayerActivity.navigator;
                callback.invoke(obj);
                return;
            }
            default:
                callback.invoke(obj);
                return;
        }
    }
}
