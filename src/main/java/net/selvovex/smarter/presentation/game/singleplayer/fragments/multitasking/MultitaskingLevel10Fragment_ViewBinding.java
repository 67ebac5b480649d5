/*
 * Binds five views of MultitaskingLevel10Fragment after the base level binding: four
 * SquareImageViews named for top, right, bottom and left, and a centre view. Each view is found by
 * its own id in the source view. The same id arguments for top_imageView and center_imageView
 * appear in the memory level bindings.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MultitaskingLevel10Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MultitaskingLevel10Fragment_ViewBinding(MultitaskingLevel10Fragment target, View source) {
    super(target, source);

    target.top_imageView = ViewBinder.findRequiredViewAsType(source, 2131297322, "field 'top_imageView'", SquareImageView.class);
    target.right_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131297132, source, "field 'right_imageView'"), 2131297132, "field 'right_imageView'", SquareImageView.class);
    target.bottom_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296507, source, "field 'bottom_imageView'"), 2131296507, "field 'bottom_imageView'", SquareImageView.class);
    target.left_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296882, source, "field 'left_imageView'"), 2131296882, "field 'left_imageView'", SquareImageView.class);
    // Despite its name, center_imageView is cast to TextView here. The fragment's field must
    // therefore accept a TextView, unlike the ImageView-typed center_imageView fields bound in
    // MemoryLevel6 and MultitaskingLevel4.
    target.center_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296629, source, "field 'center_imageView'"), 2131296629, "field 'center_imageView'", TextView.class);
  }
}
