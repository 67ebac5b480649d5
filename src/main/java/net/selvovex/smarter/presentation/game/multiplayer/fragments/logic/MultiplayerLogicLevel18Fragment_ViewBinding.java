/*
 * Binds a MultiplayerLogicLevel18Fragment to its layout after the base multiplayer binding. It
 * fills a ConstraintLayout from backgroundLayout and two EditText fields, one for hours and one
 * for minutes.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic;

import binding.ViewBinder;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerLogicLevel18Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerLogicLevel18Fragment_ViewBinding(MultiplayerLogicLevel18Fragment fragment, View view)
  {
    super(fragment, view);
    fragment.backgroundLayout = ViewBinder.findRequiredViewAsType(view, R.id.backgroundLayout, "field 'backgroundLayout'", ConstraintLayout.class);
    // Unlike the one-step typed lookup above, the edit text is first fetched untyped and then
    // passed to castView. That call repeats the id and the field text alongside the EditText type.
    fragment.hours_editText = ViewBinder.castView(ViewBinder.findRequiredView(R.id.hours_editText, view, "field 'hours_editText'"), R.id.hours_editText, "field 'hours_editText'", EditText.class);
    fragment.minutes_editText = ViewBinder.castView(ViewBinder.findRequiredView(R.id.minutes_editText, view, "field 'minutes_editText'"), R.id.minutes_editText, "field 'minutes_editText'", EditText.class);
  }
}
