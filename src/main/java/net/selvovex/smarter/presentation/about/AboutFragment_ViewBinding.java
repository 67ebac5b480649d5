/*
 * Assigns the fragment's banner ad view from the inflated layout when constructed and keeps no
 * state of its own.
 */
package net.selvovex.smarter.presentation.about;

import binding.ViewBinder;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

public final class AboutFragment_ViewBinding implements Unbinder {
    public AboutFragment_ViewBinding(AboutFragment aboutFragment, View view) {
        // This lookup uses a numeric literal where the other bindings use an R.id constant, so
        // changing the layout id will not update it.
        aboutFragment.banner = (AdView) ViewBinder.findRequiredViewAsType(view, 2131296445, "field 'banner'", AdView.class);
    }

    @Override
    public void unbind() {
        // Nothing is released here.
    }
}
