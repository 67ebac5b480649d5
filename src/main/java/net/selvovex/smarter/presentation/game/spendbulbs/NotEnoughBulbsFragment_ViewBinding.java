/*
 * Binds the two text views of a NotEnoughBulbsFragment directly from the source view, with no base
 * class binding, and offers an unbind that does nothing.
 */
package net.selvovex.smarter.presentation.game.spendbulbs;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import net.selvovex.smarter.R;

public final class NotEnoughBulbsFragment_ViewBinding implements Unbinder {
  public NotEnoughBulbsFragment_ViewBinding(NotEnoughBulbsFragment target, View source) {
    target.bulbsValue_textView = ViewBinder.findRequiredViewAsType(source, R.id.bulbsValue_textView, "field 'bulbsValue_textView'", TextView.class);
    target.textUp_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.textUp_textView, source, "field 'textUp_textView'"), R.id.textUp_textView, "field 'textUp_textView'", TextView.class);
  }

  /**
   * No reference to target is kept, so unbind cannot clear these fields; they still hold their
   * views after it is called.
   */
  @Override
  public void unbind() {
    // Nothing is released here.
  }
}
