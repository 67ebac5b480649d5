/*
 * Binds prev_imageView for a memory level screen built on the true/false base binding. The base
 * constructor binds its views first. The image view is then looked up through the required path
 * and assigned to the target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment_ViewBinding;

public final class MemoryLevel39Fragment_ViewBinding extends BaseTrueFalseLevelFragment_ViewBinding {
  public MemoryLevel39Fragment_ViewBinding(MemoryLevel39Fragment target, View source) {
    super(target, source);

    target.prev_imageView = ViewBinder.findRequiredViewAsType(source, R.id.prev_imageView, "field 'prev_imageView'", ImageView.class);
  }
}
