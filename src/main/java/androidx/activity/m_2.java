/*
 * Executor that runs a submitted task on the next draw pass of the activity's decor view. s
 * registers the object as a draw listener once. execute stores the task and requests a frame, and
 * onDraw runs it. Listening stops through a posted run, which removes the listener, once the
 * activity's fully-drawn reporter is marked or once ten seconds pass after construction with
 * nothing pending. g removes both the posted callback and the listener.
 */
package androidx.activity;

import app.memory.levels.ShowCardsRunnable;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

public final class m_2 implements l_2, ViewTreeObserver.OnDrawListener, Runnable {
    public final n_2 d;
    public Runnable b;
    public final long a;
    /**
     * True while registered as a draw listener; s sets it, and onDraw clears it before posting the
     * removal.
     */
    public boolean c = false;

    public m_2(n_2 activity) {
        this.d = activity;
        // Deadline in uptime milliseconds: if built at 5000 it is 15000, so an idle draw at 15001
        // unregisters.
        this.a = SystemClock.uptimeMillis() + 10000;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.b = runnable;
        View decorView = this.d.getWindow().getDecorView();
        boolean attached = this.c;
        // Not registered yet: the next animation frame runs a ShowCardsRunnable built with this
        // object and 16.
        if (!attached) {
            decorView.postOnAnimation(new ShowCardsRunnable(this, 16));
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            decorView.invalidate();
        } else {
            decorView.postInvalidate();
        }
    }

    @Override // androidx.activity.l_2
    public final void g() {
        Activity activity = this.d;
        activity.getWindow().getDecorView().removeCallbacks(this);
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        Runnable runnable = this.b;
        if (runnable != null) {
            runnable.run();
            // Cleared after running, so each submitted task runs on one draw only; a later draw
            // falls through to the deadline check.
            this.b = null;
            p_2 fullyDrawnReporter = this.d.mFullyDrawnReporter;
            boolean reported;
            synchronized (fullyDrawnReporter.b) {
                reported = fullyDrawnReporter.c;
            }
            // Stop listening once the reporter has been marked fully drawn.
            if (reported) {
                this.c = false;
                // Removal is posted to run instead of done here, because a draw listener cannot be
                // removed from inside onDraw.
                this.d.getWindow().getDecorView().post(this);
            }
            return;
        }
        if (SystemClock.uptimeMillis() > this.a) {
            this.c = false;
            this.d.getWindow().getDecorView().post(this);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.d.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }

    @Override // androidx.activity.l_2
    public final void s(View view) {
        // Keeps s from adding the same listener twice.
        if (this.c) {
            return;
        }
        this.c = true;
        view.getViewTreeObserver().addOnDrawListener(this);
    }
}
