/*
 * Connects a numpad and two image views of a memory level screen to its fragment, after the base
 * binding. The numpad comes from the required lookup as an RNumpad. Each image view goes through
 * an optional lookup followed by a cast to ImageView.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.numpad.RNumpad;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel21Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel21Fragment_ViewBinding(MemoryLevel21Fragment target, View source) {
    super(target, source);

    target.numpad = ViewBinder.findRequiredViewAsType(source, R.id.numpad, "field 'numpad'", RNumpad.class);
    // The id and field text appear in both the lookup and the cast, so any rename must touch both.
    target.center_imageView = ViewBinder.castView(ViewBinder.findOptionalView(R.id.center_imageView, source, "field 'center_imageView'"), R.id.center_imageView, "field 'center_imageView'", ImageView.class);
    target.top_imageView = ViewBinder.castView(ViewBinder.findOptionalView(R.id.top_imageView, source, "field 'top_imageView'"), R.id.top_imageView, "field 'top_imageView'", ImageView.class);
  }
}
