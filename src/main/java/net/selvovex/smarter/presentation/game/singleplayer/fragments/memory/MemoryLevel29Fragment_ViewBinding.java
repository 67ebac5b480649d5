/*
 * Binds prev_imageView for a memory level screen that extends the true/false base binding. That
 * base constructor runs first. The image view is then fetched through the required lookup and
 * stored on the target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment_ViewBinding;

public final class MemoryLevel29Fragment_ViewBinding extends BaseTrueFalseLevelFragment_ViewBinding {
  public MemoryLevel29Fragment_ViewBinding(MemoryLevel29Fragment target, View source) {
    super(target, source);

    target.prev_imageView = ViewBinder.findRequiredViewAsType(source, R.id.prev_imageView, "field 'prev_imageView'", ImageView.class);
  }
}
