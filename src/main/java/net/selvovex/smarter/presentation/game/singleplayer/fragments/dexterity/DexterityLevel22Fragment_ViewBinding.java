/*
 * Fills the level 22 fragment's view fields from the inflated source once the base binding has
 * run. It sets a plain top_layout view, an AppCompatImageView for the ball and the ViewGroup that
 * holds the numbers.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel22Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel22Fragment_ViewBinding(DexterityLevel22Fragment target, View source) {
    super(target, source);

    // top_layout is kept as a plain View with no cast, while ballView and layoutWithNumbers go
    // through castView with their expected types.
    target.top_layout = ViewBinder.findRequiredView(R.id.top_layout, source, "field 'top_layout'");
    target.ballView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ballView, source, "field 'ballView'"), R.id.ballView, "field 'ballView'", AppCompatImageView.class);
    target.layoutWithNumbers = ViewBinder.castView(ViewBinder.findRequiredView(R.id.layout_with_numbers, source, "field 'layoutWithNumbers'"), R.id.layout_with_numbers, "field 'layoutWithNumbers'", ViewGroup.class);
  }
}
