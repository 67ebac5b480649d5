/*
 * Binds a LogicLevel8Fragment's view fields to views in its inflated layout by resource ID, after
 * the base binding has bound the inherited ones.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class LogicLevel8Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  private LogicLevel8Fragment target;

  public LogicLevel8Fragment_ViewBinding(LogicLevel8Fragment target, View source) {
    // The base binding's fields are bound first, before the level-specific views.
    super(target, source);

    this.target = target;

    // Butterknife throws an error naming the field if the ID is missing from source or the view
    // has the wrong type.
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.backgroundLayout, "field 'backgroundLayout'", ConstraintLayout.class);
    target.hours_editText = Utils.findRequiredViewAsType(source, R.id.hours_editText, "field 'hours_editText'", EditText.class);
    target.minutes_editText = Utils.findRequiredViewAsType(source, R.id.minutes_editText, "field 'minutes_editText'", EditText.class);
  }
}
