/*
 * Collects several small callback roles in one class, with behaviour chosen by an integer kind
 * where it varies. Cancel and failure events go to static MultiplayerGameLogicApiDataStore methods
 * that take no data store, and the continuation returns an already completed task. The JSON reader
 * method builds an object from three string fields, and applyAnimatedValue copies a float
 * animation value onto a view property. The JSON parser, the three-argument h and run never read
 * the kind.
 */
package app.multiplayer.callbacks;

import Z4.F_2;

import android.animation.ValueAnimator;
import android.util.JsonReader;
import android.view.View;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore;

public final class MultiplayerApiCallbacks
implements OnFailureListener,
OnCanceledListener,
L6.a_2,
L6.d_2,
SuccessContinuation,
a5.b_2 {
    /**
     * Each method tests its own set of values, so one instance may hit a named case in one
     * callback and the default in another. Kind 6, for example, cancels through R and fails
     * through Q0.
     */
    public final int kind;

    public MultiplayerApiCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(JsonReader jsonReader) throws IOException {
        F_2 builder = new F_2();
        jsonReader.beginObject();
        while (true) {
            if (!jsonReader.hasNext()) {
                jsonReader.endObject();
                return builder.a();
            }
            String name = jsonReader.nextName();
            switch (name) {
                // Default is listed first, but Java matches string cases by value, so the known
                // keys still reach their own cases.
                default: {
                    jsonReader.skipValue();
                    break;
                }
                case "libraryName": {
                    String libraryName = jsonReader.nextString();
                    if (libraryName == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    builder.b = libraryName;
                    break;
                }
                case "arch": {
                    String arch = jsonReader.nextString();
                    if (arch == null) {
                        throw new NullPointerException("Null arch");
                    }
                    builder.a = arch;
                    break;
                }
                case "buildId": {
                    String buildId = jsonReader.nextString();
                    if (buildId == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    builder.c = buildId;
                    break;
                }
            }
        }
    }

    /**
     * Not an interface method; callers pass the animator and the view. getAnimatedValue must yield
     * a Float, so an animator built from int values throws ClassCastException.
     */
    public void applyAnimatedValue(ValueAnimator valueAnimator, View view) {
        // Kind 24 writes the same value to both axes, giving uniform scale. Kinds 23 and 22 move
        // the view, and every other kind sets alpha.
        switch (this.kind) {
            case 24: {
                Float f2 = (Float) valueAnimator.getAnimatedValue();
                view.setScaleX(f2.floatValue());
                view.setScaleY(f2.floatValue());
                return;
            }
            case 23: {
                view.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            }
            case 22: {
                view.setTranslationX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            }
            default: {
               view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        }
    }

    @Override
    public Object h(Object first, Object second, Object third) {
        // Each argument must be a Long or null; any other type throws ClassCastException before n1
        // runs.
        return MultiplayerGameLogicApiDataStore.n1((Long) first, (Long) second, (Long) third);
    }

    @Override
    public void onCanceled() {
        // Named cases are 1, 2, 5, 8, 10, 12, 15, 16 and 18; every other kind, such as 0, calls R.
        switch (this.kind) {
            case 18: {
                MultiplayerGameLogicApiDataStore.l0();
                return;
            }
            case 16: {
                MultiplayerGameLogicApiDataStore.u();
                return;
            }
            case 15: {
               MultiplayerGameLogicApiDataStore.X0();
               return;
            }
            case 12: {
                MultiplayerGameLogicApiDataStore.p();
                return;
            }
            case 10: {
                MultiplayerGameLogicApiDataStore.M();
                return;
            }
            case 8: {
                MultiplayerGameLogicApiDataStore.j0();
                return;
            }
            case 5: {
                MultiplayerGameLogicApiDataStore.b0();
                return;
            }
            case 2: {
               MultiplayerGameLogicApiDataStore.g0();
               return;
            }
            case 1: {
               MultiplayerGameLogicApiDataStore.x();
               return;
            }
            default: {
               MultiplayerGameLogicApiDataStore.R();
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Named cases are 0, 3, 4, 7, 9, 11, 13, 14 and 17. Any other kind, such as 1, calls Q0,
        // and the exception is passed on unchanged.
        switch (this.kind) {
            case 17: {
                MultiplayerGameLogicApiDataStore.H(exception);
                return;
            }
            case 14: {
                MultiplayerGameLogicApiDataStore.N(exception);
                return;
            }
            case 13: {
                MultiplayerGameLogicApiDataStore.T0(exception);
                return;
            }
            case 11: {
                MultiplayerGameLogicApiDataStore.q(exception);
                return;
            }
            case 9: {
                MultiplayerGameLogicApiDataStore.l(exception);
                return;
            }
            case 7: {
                MultiplayerGameLogicApiDataStore.v0(exception);
                return;
            }
            case 4: {
                MultiplayerGameLogicApiDataStore.P(exception);
                return;
            }
            case 3: {
                MultiplayerGameLogicApiDataStore.X(exception);
                return;
            }
            case 0: {
                MultiplayerGameLogicApiDataStore.N0(exception);
                return;
            }
            default: {
               MultiplayerGameLogicApiDataStore.Q0(exception);
            }
        }
    }

    @Override
    public void run() {
        MultiplayerGameLogicApiDataStore.C();
    }

    @Override
    public Task then(Object object) {
        // Both branches return a task already completed with a null result. The continuation
        // ignores its input, and the kind does not change the outcome.
        switch (this.kind) {
            case 26: {
                return Tasks.forResult(null);
            }
            default: {
                return Tasks.forResult(null);
            }
        }
    }
}
