/*
 * Binds LogicLevel13Fragment to its layout after the base binding. It fills a ConstraintLayout for
 * the background and two EditText fields, one for hours and one for minutes, each found in source
 * by id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class LogicLevel13Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  private LogicLevel13Fragment target;

  public LogicLevel13Fragment_ViewBinding(LogicLevel13Fragment target, View source) {
    super(target, source);

    this.target = target;

    // Field names match their ids here. Renaming either side means changing the id, the field and
    // the message string together.
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.backgroundLayout, "field 'backgroundLayout'", ConstraintLayout.class);
    // Each typed lookup throws if the id is missing or the found view is not an EditText.
    target.hours_editText = Utils.findRequiredViewAsType(source, R.id.hours_editText, "field 'hours_editText'", EditText.class);
    target.minutes_editText = Utils.findRequiredViewAsType(source, R.id.minutes_editText, "field 'minutes_editText'", EditText.class);
  }
}
