/*
 * Wires a MultiplayerLogicLevel8Fragment with the same three lookups as the level 18 binding, each
 * made after the base multiplayer binding: backgroundLayout as a ConstraintLayout, then
 * hours_editText and minutes_editText as EditText.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic;

import binding.ViewBinder;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerLogicLevel8Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerLogicLevel8Fragment_ViewBinding(MultiplayerLogicLevel8Fragment fragment, View view)
  {
    super(fragment, view);
    fragment.backgroundLayout = ViewBinder.findRequiredViewAsType(view, R.id.backgroundLayout, "field 'backgroundLayout'", ConstraintLayout.class);
    // The two-step fetch followed by castView repeats the id and the field text for the cast, so
    // both copies must be kept in step when renaming.
    fragment.hours_editText = ViewBinder.castView(ViewBinder.findRequiredView(R.id.hours_editText, view, "field 'hours_editText'"), R.id.hours_editText, "field 'hours_editText'", EditText.class);
    fragment.minutes_editText = ViewBinder.castView(ViewBinder.findRequiredView(R.id.minutes_editText, view, "field 'minutes_editText'"), R.id.minutes_editText, "field 'minutes_editText'", EditText.class);
  }
}
