/*
 * Binds the one extra view that MemoryLevel6Fragment_29 needs, an ImageView stored in
 * prev_imageView, after BaseTrueFalseLevelFragment_ViewBinding has bound what it binds for the
 * same target and source.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment_ViewBinding;

public final class MemoryLevel6Fragment_29_ViewBinding extends BaseTrueFalseLevelFragment_ViewBinding {
  public MemoryLevel6Fragment_29_ViewBinding(MemoryLevel6Fragment_29 target, View source) {
    super(target, source);

    target.prev_imageView = ViewBinder.findRequiredViewAsType(source, 2131297096, "field 'prev_imageView'", ImageView.class);
  }
}
