/*
 * Binds DexterityLevel2Fragment_23's views once the base binding constructor has run. It looks up
 * the top_layout view, the ball image and the ViewGroup holding the numbers, the same ids and
 * types the level 22 binding uses.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel2Fragment_23_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel2Fragment_23_ViewBinding(DexterityLevel2Fragment_23 target, View source) {
    super(target, source);

    // Only top_layout stays an untyped View; the ball and number container are cast to
    // AppCompatImageView and ViewGroup.
    target.top_layout = ViewBinder.findRequiredView(R.id.top_layout, source, "field 'top_layout'");
    target.ballView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ballView, source, "field 'ballView'"), R.id.ballView, "field 'ballView'", AppCompatImageView.class);
    target.layoutWithNumbers = ViewBinder.castView(ViewBinder.findRequiredView(R.id.layout_with_numbers, source, "field 'layoutWithNumbers'"), R.id.layout_with_numbers, "field 'layoutWithNumbers'", ViewGroup.class);
  }
}
