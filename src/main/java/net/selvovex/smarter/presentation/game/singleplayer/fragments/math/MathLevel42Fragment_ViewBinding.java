/*
 * Binds a MathLevel42Fragment's backgroundLayout as a ConstraintLayout, then its hours and minutes
 * fields as EditText views, all looked up in the source view after the base binding runs.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import binding.ViewBinder;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public class MathLevel42Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MathLevel42Fragment_ViewBinding(MathLevel42Fragment target, View source) {
    super(target, source);

    target.backgroundLayout = ViewBinder.findRequiredViewAsType(source, 2131296474, "field 'backgroundLayout'", ConstraintLayout.class);
    // The view is looked up first and cast to EditText in a second step, with the same id and
    // field description given to both calls.
    target.hours_editText = ViewBinder.castView(ViewBinder.findRequiredView(2131296825, source, "field 'hours_editText'"), 2131296825, "field 'hours_editText'", EditText.class);
    target.minutes_editText = ViewBinder.castView(ViewBinder.findRequiredView(2131296949, source, "field 'minutes_editText'"), 2131296949, "field 'minutes_editText'", EditText.class);
  }
}
