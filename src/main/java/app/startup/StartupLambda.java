/*
 * Kotlin Function1 used as a startup callback in two modes; each casts its argument and ignores
 * the value, then tells the presenter whether the stored count is exactly zero, and returns Unit.
 */
package app.startup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StartupLambda implements Function1<Object, Object> {
    public final int mode;
    public final StartupPresenter owner;
    public final Integer count;

    public StartupLambda(StartupPresenter owner, Integer count, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.count = count;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.mode) {
            case 0: {
                // The cast still runs, so a non-Boolean argument throws ClassCastException before
                // handleNeeded is reached.
                Boolean wantsNotifications = (Boolean) argument;
                Integer c = this.count;
                // A count of 0 gives true, 3 gives false, and null gives false without unboxing.
                boolean v = c != null && c == 0;
                owner.handleNeeded(v);
                return Unit.INSTANCE;

            }
            default:
                // This failure branch reports the same flag as mode 0, so errors do not change
                // what the presenter is told.
                Throwable ignored = (Throwable) argument;
                Integer countValue = this.count;
                boolean v1 = countValue != null && countValue == 0;
                owner.handleNeeded(v1);
                return Unit.INSTANCE;
        }
    }
}
