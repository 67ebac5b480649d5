/*
 * Builds a Bundle of saved state, with kind choosing the source: 0 delegates to n_2.k0, 1 to
 * V_2.a, and any other value copies a StateRegistry snapshot. The source must match its kind, or
 * the cast throws ClassCastException.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.V_2;

import registry.StateRegistry;
import state.BundleProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"all", "unchecked"})
public final class e_2 implements BundleProvider {
    public final Object b;
    public final int a;

    public e_2(Object source, int kind) {
        this.a = kind;
        this.b = source;
    }

    @Override // state.BundleProvider
    public final Bundle provideBundle() {
        switch (this.a) {
            case 0:
                return n_2.k0((n_2) b);
            case 1:
                return V_2.a((V_2) b);
            default:
                Map map = ((StateRegistry) b).snapshot();
                Bundle bundle = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String key = (String) entry.getKey();
                    List value = (List) entry.getValue();
                    // putParcelableArrayList takes an ArrayList, so an ArrayList value is stored
                    // as is and any other List is copied into a new one, keyed by the map key.
                    bundle.putParcelableArrayList(key, value instanceof ArrayList ? (ArrayList) value : new ArrayList<>((Collection) value));
                }
                return bundle;
        }
    }
}
