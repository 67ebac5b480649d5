/*
 * Binds a MathLevel8Fragment's relativeLayout as a RelativeLayout and its done_button as a plain
 * View with no type cast, both looked up in the source view after the base binding runs.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import binding.ViewBinder;

import android.view.View;
import android.widget.RelativeLayout;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MathLevel8Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MathLevel8Fragment_ViewBinding(MathLevel8Fragment target, View source) {
    super(target, source);

    target.relativeLayout = ViewBinder.findRequiredViewAsType(source, 2131297118, "field 'relativeLayout'", RelativeLayout.class);
    target.done_button = ViewBinder.findRequiredView(2131296734, source, "field 'done_button'");
  }
}
