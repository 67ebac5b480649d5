/*
 * Fills three fields of MemoryLevel6Fragment after the base level binding has run: the RNumpad and
 * two ImageViews, each found by id in the source view. The fragment can use these fields once this
 * constructor returns.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.business.customviews.numpad.RNumpad;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel6Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel6Fragment_ViewBinding(MemoryLevel6Fragment target, View source) {
    super(target, source);

    target.numpad = ViewBinder.findRequiredViewAsType(source, 2131297021, "field 'numpad'", RNumpad.class);
    // This is the two-step form of the same lookup: find the view by id, then cast it to
    // ImageView. Note that findRequiredView takes the id before source, the reverse of
    // findRequiredViewAsType.
    target.center_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296629, source, "field 'center_imageView'"), 2131296629, "field 'center_imageView'", ImageView.class);
    target.top_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131297322, source, "field 'top_imageView'"), 2131297322, "field 'top_imageView'", ImageView.class);
  }
}
