/*
 * Context listener that ignores the context it receives and calls n_2.d0 on the activity given to
 * its constructor.
 */
package androidx.activity;

import android.content.Context;

import androidx.activity.ContextListener;

public final class f_2 implements ContextListener {
    public final n_2 a;

    public f_2(n_2 activity) {
        this.a = activity;
    }

    @Override // androidx.activity.ContextListener
    public final void onContext(Context context) {
        n_2.d0(this.a);
    }
}
