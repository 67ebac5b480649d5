/*
 * Binds thirteen views of MultitaskingLevel1Fragment_3 after the base level binding: firstView,
 * six ImageViews, three direction SquareImageViews and three box SquareImageViews. Every id and
 * type here matches the same field in MultitaskingLevel16Fragment_ViewBinding, which binds two
 * more boxes. Each view is found in the source view by its id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MultitaskingLevel1Fragment_3_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MultitaskingLevel1Fragment_3_ViewBinding(MultitaskingLevel1Fragment_3 target,
      View source) {
    // Java requires this call to come first, so the base binding finishes before any of these
    // fields is assigned.
    super(target, source);

    target.firstView = ViewBinder.findRequiredViewAsType(source, 2131296775, "field 'firstView'", ImageView.class);
    // The numbered image views use consecutive ids and are cast to plain ImageView. A
    // SquareImageView would also pass the cast if it extends ImageView.
    target.imageView1 = ViewBinder.castView(ViewBinder.findRequiredView(2131296838, source, "field 'imageView1'"), 2131296838, "field 'imageView1'", ImageView.class);
    target.imageView2 = ViewBinder.castView(ViewBinder.findRequiredView(2131296839, source, "field 'imageView2'"), 2131296839, "field 'imageView2'", ImageView.class);
    target.imageView3 = ViewBinder.castView(ViewBinder.findRequiredView(2131296840, source, "field 'imageView3'"), 2131296840, "field 'imageView3'", ImageView.class);
    target.imageView4 = ViewBinder.castView(ViewBinder.findRequiredView(2131296841, source, "field 'imageView4'"), 2131296841, "field 'imageView4'", ImageView.class);
    target.imageView5 = ViewBinder.castView(ViewBinder.findRequiredView(2131296842, source, "field 'imageView5'"), 2131296842, "field 'imageView5'", ImageView.class);
    target.imageView6 = ViewBinder.castView(ViewBinder.findRequiredView(2131296843, source, "field 'imageView6'"), 2131296843, "field 'imageView6'", ImageView.class);
    // The direction views and the boxes below are cast to SquareImageView, so a layout that puts a
    // plain ImageView at these ids would fail the cast.
    target.direction1 = ViewBinder.castView(ViewBinder.findRequiredView(2131296726, source, "field 'direction1'"), 2131296726, "field 'direction1'", SquareImageView.class);
    target.direction2 = ViewBinder.castView(ViewBinder.findRequiredView(2131296727, source, "field 'direction2'"), 2131296727, "field 'direction2'", SquareImageView.class);
    target.direction3 = ViewBinder.castView(ViewBinder.findRequiredView(2131296728, source, "field 'direction3'"), 2131296728, "field 'direction3'", SquareImageView.class);
    // Only box1 to box3 are bound, while MultitaskingLevel16 binds five boxes with the same
    // starting ids.
    target.box1 = ViewBinder.castView(ViewBinder.findRequiredView(2131296515, source, "field 'box1'"), 2131296515, "field 'box1'", SquareImageView.class);
    target.box2 = ViewBinder.castView(ViewBinder.findRequiredView(2131296516, source, "field 'box2'"), 2131296516, "field 'box2'", SquareImageView.class);
    target.box3 = ViewBinder.castView(ViewBinder.findRequiredView(2131296517, source, "field 'box3'"), 2131296517, "field 'box3'", SquareImageView.class);
  }
}
