package net.selvovex.smarter.presentation.game.eldenia;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import net.selvovex.smarter.R;

public final class NotEnoughBulbsToUnlockFragment_ViewBinding implements Unbinder {
    /**
     * Binds the same two ids as EldeNiaFragment_ViewBinding. Both fields must be TextView to
     * match the casts and class arguments.
     */
    public NotEnoughBulbsToUnlockFragment_ViewBinding(NotEnoughBulbsToUnlockFragment notEnoughBulbsToUnlockFragment, View view) {
        notEnoughBulbsToUnlockFragment.bulbsValue_textView = (TextView) ViewBinder.findRequiredViewAsType(view, R.id.bulbsValue_textView, "field 'bulbsValue_textView'", TextView.class);
        notEnoughBulbsToUnlockFragment.textUp_textView = (TextView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.textUp_textView, view, "field 'textUp_textView'"), R.id.textUp_textView, "field 'textUp_textView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing is released here.
    }
}
