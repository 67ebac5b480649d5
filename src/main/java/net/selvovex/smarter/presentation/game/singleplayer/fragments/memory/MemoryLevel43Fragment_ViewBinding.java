/*
 * Binds prev_imageView for a memory level screen on the true/false base binding. The base
 * constructor binds its own views first. The image view then comes from the required lookup and is
 * stored on the target fragment.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment_ViewBinding;

public final class MemoryLevel43Fragment_ViewBinding extends BaseTrueFalseLevelFragment_ViewBinding {
  public MemoryLevel43Fragment_ViewBinding(MemoryLevel43Fragment target, View source) {
    super(target, source);

    target.prev_imageView = ViewBinder.findRequiredViewAsType(source, R.id.prev_imageView, "field 'prev_imageView'", ImageView.class);
  }
}
