/*
 * Executor that also declares g() and s(View).
 */
package androidx.activity;

import android.view.View;

import java.util.concurrent.Executor;

public interface l_2 extends Executor {
    void g();

    void s(View view);
}
