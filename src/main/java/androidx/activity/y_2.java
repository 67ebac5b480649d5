/*
 * Sends back presses to a deque of W_2 callbacks, whose a field marks them enabled, and falls back
 * to a Runnable when none applies. a() handles one press. c() recomputes whether any callback is
 * enabled; on a change it notifies the listener and, on API 33 and up, registers or unregisters
 * the platform OnBackInvokedCallback through b(). Fields g and h cache the registration and
 * enabled state, so repeated calls with an unchanged state do nothing.
 */
package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.W_2;
import androidx.fragment.app.f0_2;

import collection.IndexedDeque;
import listeners.BooleanListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public final class y_2 {
    public final BooleanListener b;
    public final Runnable a;
    public W_2 d;
    public final IndexedDeque c = new IndexedDeque();
    public OnBackInvokedCallback e;
    public OnBackInvokedDispatcher f;
    public boolean g;
    public boolean h;

    public y_2() {
        this(null);
    }

    public y_2(Runnable runnable) {
        this.a = runnable;
        this.b = null;
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 34 and up, v_2 builds the platform callback from four handlers; on API 33,
            // t_2 builds it from one. Below 33, e stays null, so b() returns at once.
            this.e = Build.VERSION.SDK_INT >= 34 ? v_2.a.a(new q_2(this, 0), new q_2(this, 1), new r_2(this, 0), new r_2(this, 1)) : t_2.a.a(new r_2(this, 2));
        }
    }

    public final void a() {
        W_2 callback = this.d;
        // A callback held in d is used first and is cleared below either way, so it serves only
        // one press.
        if (callback == null) {
            // Use the most recently added enabled callback.
            IndexedDeque deque = this.c;
            ListIterator listIterator = deque.listIterator(deque.count());
            Object found = null;
            // Example: deque [A enabled, B disabled, C enabled] picks C; with C disabled it picks
            // A.
            while (listIterator.hasPrevious()) {
                Object previous = listIterator.previous();
                if (((W_2) previous).a) {
                    found = previous;
                    break;
                }
            }
            callback = (W_2) found;
        }
        this.d = null;
        if (callback != null) {
            f0_2 manager = callback.d;
            manager.x(true);
            // Depending on manager.h.a, the press goes to manager.M() or to manager.g.a(); either
            // way the fallback runnable is skipped.
            if (manager.h.a) {
                manager.M();
                return;
            } else {
                manager.g.a();
                return;
            }
        }
        // No callback found: run the fallback given to the constructor, if there is one.
        Runnable runnable = this.a;
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void b(boolean z) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.f;
        OnBackInvokedCallback onBackInvokedCallback = this.e;
        if (onBackInvokedDispatcher == null || onBackInvokedCallback == null) {
            return;
        }
        // Registers at priority 0 only when not yet registered and unregisters only when
        // registered, so g tracks the dispatcher state; a call that matches the current state does
        // nothing.
        if (z && !this.g) {
            t_2.a.b(onBackInvokedDispatcher, 0, onBackInvokedCallback);
            this.g = true;
        } else if (z || !this.g) {
        } else {
            t_2.a.c(onBackInvokedDispatcher, onBackInvokedCallback);
            this.g = false;
        }
    }

    public final void c() {
        boolean z = this.h;
        IndexedDeque deque = this.c;
        boolean z2 = false;
        // An empty deque skips the scan and leaves z2 false.
        if (!(deque instanceof Collection) || !deque.isEmpty()) {
            Iterator it = deque.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((W_2) it.next()).a) {
                    z2 = true;
                    break;
                }
            }
        }
        this.h = z2;
        // Only a change in the enabled state notifies the listener and updates the platform
        // registration.
        if (z2 != z) {
            BooleanListener listener = this.b;
            if (listener != null) {
                listener.onChanged(z2);
            }
            if (Build.VERSION.SDK_INT >= 33) {
                b(z2);
            }
        }
    }
}
