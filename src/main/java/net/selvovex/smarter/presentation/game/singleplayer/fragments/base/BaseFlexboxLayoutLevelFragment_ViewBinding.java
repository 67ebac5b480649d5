/*
 * Binds a BaseFlexboxLayoutLevelFragment: the parent binding runs first, then the view with id
 * flexboxLayout in source is stored as a FlexboxLayout in the target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base;

import binding.ViewBinder;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public class BaseFlexboxLayoutLevelFragment_ViewBinding extends BaseLevelFragment_ViewBinding {

  public BaseFlexboxLayoutLevelFragment_ViewBinding(BaseFlexboxLayoutLevelFragment target,
      View source) {
    super(target, source);

    // The target field must accept a FlexboxLayout and be visible from this package, since it is
    // assigned directly.
    target.flexboxLayout = ViewBinder.findRequiredViewAsType(source, R.id.flexboxLayout, "field 'flexboxLayout'", FlexboxLayout.class);
  }
}
