/*
 * Binds the single centre ImageView of MultitaskingLevel4Fragment after the base level binding. It
 * uses the same id argument that MemoryLevel6 and MultitaskingLevel10 use for their
 * center_imageView.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MultitaskingLevel4Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MultitaskingLevel4Fragment_ViewBinding(MultitaskingLevel4Fragment target, View source) {
    super(target, source);

    target.center_imageView = ViewBinder.findRequiredViewAsType(source, 2131296629, "field 'center_imageView'", ImageView.class);
  }
}
