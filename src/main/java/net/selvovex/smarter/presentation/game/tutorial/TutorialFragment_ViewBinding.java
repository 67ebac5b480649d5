/*
 * Assigns the single view field of a TutorialFragment by looking up category_text_view inside
 * source as a TextView when the binding is constructed.
 */
package net.selvovex.smarter.presentation.game.tutorial;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import net.selvovex.smarter.R;

public final class TutorialFragment_ViewBinding implements Unbinder {
  public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
    target.category_textView = ViewBinder.findRequiredViewAsType(source, R.id.category_text_view, "field 'category_textView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
