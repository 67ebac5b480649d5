/*
 * Wires a numpad and two image views of a memory level screen onto its fragment, after the base
 * binding. The numpad uses the required lookup with the RNumpad type. The center and top image
 * views each take an optional lookup, then a cast to ImageView.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.numpad.RNumpad;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel30Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel30Fragment_ViewBinding(MemoryLevel30Fragment target, View source) {
    super(target, source);

    target.numpad = ViewBinder.findRequiredViewAsType(source, R.id.numpad, "field 'numpad'", RNumpad.class);
    // Both calls on this line carry the same id and field text, so they have to be changed
    // together.
    target.center_imageView = ViewBinder.castView(ViewBinder.findOptionalView(R.id.center_imageView, source, "field 'center_imageView'"), R.id.center_imageView, "field 'center_imageView'", ImageView.class);
    target.top_imageView = ViewBinder.castView(ViewBinder.findOptionalView(R.id.top_imageView, source, "field 'top_imageView'"), R.id.top_imageView, "field 'top_imageView'", ImageView.class);
  }
}
