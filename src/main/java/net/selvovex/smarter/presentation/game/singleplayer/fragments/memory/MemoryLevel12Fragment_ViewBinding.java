/*
 * Connects three views of a memory level screen to its fragment once the base binding has
 * finished. The numpad goes through the required lookup with its RNumpad type. Both image views go
 * through a two-step path: an optional lookup by id, then a cast to ImageView.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.numpad.RNumpad;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel12Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel12Fragment_ViewBinding(MemoryLevel12Fragment target, View source) {
    super(target, source);

    target.numpad = ViewBinder.findRequiredViewAsType(source, R.id.numpad, "field 'numpad'", RNumpad.class);
    // The optional path gives the id and field text to both calls, so renaming an id means editing
    // it twice on each of these lines.
    target.center_imageView = ViewBinder.castView(ViewBinder.findOptionalView(R.id.center_imageView, source, "field 'center_imageView'"), R.id.center_imageView, "field 'center_imageView'", ImageView.class);
    target.top_imageView = ViewBinder.castView(ViewBinder.findOptionalView(R.id.top_imageView, source, "field 'top_imageView'"), R.id.top_imageView, "field 'top_imageView'", ImageView.class);
  }
}
