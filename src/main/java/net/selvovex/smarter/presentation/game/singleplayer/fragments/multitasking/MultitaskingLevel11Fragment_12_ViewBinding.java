/*
 * Binds sixteen views of MultitaskingLevel11Fragment_12 in four parallel sets indexed 1 to 4: a
 * SquareImageView, a TextView, a CardView and a plain layout view for each index. The binding runs
 * after the base level binding. MultitaskingLevel3Fragment_1_ViewBinding binds exactly the same
 * fields with the same ids and types.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MultitaskingLevel11Fragment_12_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MultitaskingLevel11Fragment_12_ViewBinding(MultitaskingLevel11Fragment_12 target,
      View source) {
    // Java requires this call to come first, so the base binding always fills its fields before
    // the sixteen fields below.
    super(target, source);

    target.imageView1 = ViewBinder.findRequiredViewAsType(source, 2131296838, "field 'imageView1'", SquareImageView.class);
    // The ids for imageView1 to imageView4 are consecutive numbers, as are the ids within each of
    // the textView, cardView and layout sets. Keep this in mind when adding or renumbering an
    // index.
    target.imageView2 = ViewBinder.castView(ViewBinder.findRequiredView(2131296839, source, "field 'imageView2'"), 2131296839, "field 'imageView2'", SquareImageView.class);
    target.imageView3 = ViewBinder.castView(ViewBinder.findRequiredView(2131296840, source, "field 'imageView3'"), 2131296840, "field 'imageView3'", SquareImageView.class);
    target.imageView4 = ViewBinder.castView(ViewBinder.findRequiredView(2131296841, source, "field 'imageView4'"), 2131296841, "field 'imageView4'", SquareImageView.class);
    // The TextViews use ids from a separate consecutive run. textView n is the one that pairs with
    // imageView n, and keeping the same index matters if the fragment treats each index as one
    // unit.
    target.textView1 = ViewBinder.castView(ViewBinder.findRequiredView(2131297288, source, "field 'textView1'"), 2131297288, "field 'textView1'", TextView.class);
    target.textView2 = ViewBinder.castView(ViewBinder.findRequiredView(2131297289, source, "field 'textView2'"), 2131297289, "field 'textView2'", TextView.class);
    target.textView3 = ViewBinder.castView(ViewBinder.findRequiredView(2131297290, source, "field 'textView3'"), 2131297290, "field 'textView3'", TextView.class);
    target.textView4 = ViewBinder.castView(ViewBinder.findRequiredView(2131297291, source, "field 'textView4'"), 2131297291, "field 'textView4'", TextView.class);
    // CardViews 1 to 4 are cast to the androidx CardView type, so the fragment's fields must be
    // declared with that type or a supertype of it.
    target.cardView1 = ViewBinder.castView(ViewBinder.findRequiredView(2131296608, source, "field 'cardView1'"), 2131296608, "field 'cardView1'", CardView.class);
    target.cardView2 = ViewBinder.castView(ViewBinder.findRequiredView(2131296609, source, "field 'cardView2'"), 2131296609, "field 'cardView2'", CardView.class);
    target.cardView3 = ViewBinder.castView(ViewBinder.findRequiredView(2131296610, source, "field 'cardView3'"), 2131296610, "field 'cardView3'", CardView.class);
    target.cardView4 = ViewBinder.castView(ViewBinder.findRequiredView(2131296611, source, "field 'cardView4'"), 2131296611, "field 'cardView4'", CardView.class);
    // The layout fields are assigned straight from findRequiredView with no castView call. Each
    // takes whatever type that method returns, and the view's class is not checked here.
    target.layout1 = ViewBinder.findRequiredView(2131296872, source, "field 'layout1'");
    target.layout2 = ViewBinder.findRequiredView(2131296873, source, "field 'layout2'");
    target.layout3 = ViewBinder.findRequiredView(2131296874, source, "field 'layout3'");
    target.layout4 = ViewBinder.findRequiredView(2131296875, source, "field 'layout4'");
  }
}
