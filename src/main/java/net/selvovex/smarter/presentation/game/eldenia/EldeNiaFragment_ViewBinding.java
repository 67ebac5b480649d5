/*
 * Assigns four TextView fields of an EldeNiaFragment from its inflated view in the constructor.
 * Unbind releases nothing, so the fields keep their views afterwards.
 */
package net.selvovex.smarter.presentation.game.eldenia;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import net.selvovex.smarter.R;

public final class EldeNiaFragment_ViewBinding implements Unbinder {
    public EldeNiaFragment_ViewBinding(EldeNiaFragment eldeNiaFragment, View view) {
        eldeNiaFragment.title_textView = (TextView) ViewBinder.findRequiredViewAsType(view, R.id.title_textView, "field 'title_textView'", TextView.class);
        // From here on, lookup and type check are two calls, and findRequiredView takes the id
        // before the view, the reverse of findRequiredViewAsType. The TextView cast throws if the
        // returned object is another type.
        eldeNiaFragment.textUp_textView = (TextView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.textUp_textView, view, "field 'textUp_textView'"), R.id.textUp_textView, "field 'textUp_textView'", TextView.class);
        eldeNiaFragment.bulbsValue_textView = (TextView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.bulbsValue_textView, view, "field 'bulbsValue_textView'"), R.id.bulbsValue_textView, "field 'bulbsValue_textView'", TextView.class);
        eldeNiaFragment.unlockBulbsValue_textView = (TextView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.unlockBulbsValue_textView, view, "field 'unlockBulbsValue_textView'"), R.id.unlockBulbsValue_textView, "field 'unlockBulbsValue_textView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing is released here.
    }
}
