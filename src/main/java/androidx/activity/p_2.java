/*
 * Records that the activity is fully drawn and runs the queued actions. a() sets c, invokes each
 * NullaryFunction in d in list order, then empties d, all while holding lock b, which m_2 also
 * takes to read c.
 */
package androidx.activity;

import core.UnitResult;
import functions.NullaryFunction;
import handlers.ReportCallback;

import java.util.ArrayList;
import java.util.concurrent.Executor;

@SuppressWarnings({"all", "unchecked"})
public final class p_2 {
    public Executor a;
    public boolean c;
    public final Object b = new Object();
    public final ArrayList d = new ArrayList<>();

    public p_2(m_2 executor, ReportCallback callback) {
    }

    public final void a() {
        synchronized (this.b) {
            this.c = true;
            for (NullaryFunction action : (ArrayList<NullaryFunction>) this.d) {
                action.invoke();
            }
            this.d.clear();
            UnitResult unitResult = UnitResult.INSTANCE;
        }
    }
}
