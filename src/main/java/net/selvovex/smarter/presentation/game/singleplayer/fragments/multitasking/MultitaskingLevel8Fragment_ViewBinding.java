/*
 * Attaches a MultitaskingLevel8Fragment to its layout. After super binds the base level fields,
 * fifteen fields are each resolved from source by resource id and a widget class. Seven are
 * checked as ImageView (firstView and imageView1 to imageView6). The other eight are three
 * direction fields and five box fields, all checked against the project's SquareImageView.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MultitaskingLevel8Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MultitaskingLevel8Fragment_ViewBinding(MultitaskingLevel8Fragment target, View source) {
    super(target, source);

    // firstView alone uses the single typed lookup, with source passed before the id; every line
    // below takes the id first and casts in a separate castView call.
    target.firstView = ViewBinder.findRequiredViewAsType(source, R.id.firstView, "field 'firstView'", ImageView.class);
    target.imageView1 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.imageView1, source, "field 'imageView1'"), R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.imageView2 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.imageView2, source, "field 'imageView2'"), R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView3 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.imageView3, source, "field 'imageView3'"), R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.imageView4 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.imageView4, source, "field 'imageView4'"), R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.imageView5 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.imageView5, source, "field 'imageView5'"), R.id.imageView5, "field 'imageView5'", ImageView.class);
    target.imageView6 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.imageView6, source, "field 'imageView6'"), R.id.imageView6, "field 'imageView6'", ImageView.class);
    // The direction and box fields pass SquareImageView.class, so the views at these ids have to
    // be of that class rather than the ImageView used above.
    target.direction1 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.direction1, source, "field 'direction1'"), R.id.direction1, "field 'direction1'", SquareImageView.class);
    target.direction2 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.direction2, source, "field 'direction2'"), R.id.direction2, "field 'direction2'", SquareImageView.class);
    target.direction3 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.direction3, source, "field 'direction3'"), R.id.direction3, "field 'direction3'", SquareImageView.class);
    // The box ids run from 1 to 5, imageView ids from 1 to 6 and direction ids from 1 to 3. Each
    // count is fixed by these lines, so the fragment gets only as many views as are bound here.
    target.box1 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.box1, source, "field 'box1'"), R.id.box1, "field 'box1'", SquareImageView.class);
    target.box2 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.box2, source, "field 'box2'"), R.id.box2, "field 'box2'", SquareImageView.class);
    target.box3 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.box3, source, "field 'box3'"), R.id.box3, "field 'box3'", SquareImageView.class);
    target.box4 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.box4, source, "field 'box4'"), R.id.box4, "field 'box4'", SquareImageView.class);
    target.box5 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.box5, source, "field 'box5'"), R.id.box5, "field 'box5'", SquareImageView.class);
  }
}
