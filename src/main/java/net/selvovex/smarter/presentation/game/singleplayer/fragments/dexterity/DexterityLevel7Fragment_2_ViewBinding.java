/*
 * Binds the level 7 fragment's image view and done button from the inflated source, after the base
 * binding constructor has run with the same target and source.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel7Fragment_2_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel7Fragment_2_ViewBinding(DexterityLevel7Fragment_2 target, View source) {
    super(target, source);

    target.imageView = ViewBinder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // done_button is kept as a plain View, so only View methods are available on it without a
    // cast.
    target.done_button = ViewBinder.findRequiredView(R.id.done_button, source, "field 'done_button'");
  }
}
