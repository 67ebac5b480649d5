/*
 * Wires a MultitaskingLevel7Fragment to its layout in four parallel groups numbered 1 to 4, each
 * with a container, a text view, a stop label and a stop card. super binds the base level fields
 * first. Every later line looks up one id in source, names the target field in its label string,
 * and assigns the result directly onto the target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MultitaskingLevel7Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MultitaskingLevel7Fragment_ViewBinding(MultitaskingLevel7Fragment target, View source) {
    super(target, source);

    // The linearlayout fields use findRequiredView with no castView, so no widget class is given
    // for them, unlike the text and card fields of each group.
    target.linearlayout1 = ViewBinder.findRequiredView(R.id.linearlayout1, source, "field 'linearlayout1'");
    target.textview1 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.textview1, source, "field 'textview1'"), R.id.textview1, "field 'textview1'", TextView.class);
    target.stop1_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.stop1_textView, source, "field 'stop1_textView'"), R.id.stop1_textView, "field 'stop1_textView'", TextView.class);
    // Cards are checked against the androidx CardView class rather than a platform widget, so the
    // layout must use that library's CardView for the stopN_cardView ids.
    target.stop1_cardView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.stop1_cardView, source, "field 'stop1_cardView'"), R.id.stop1_cardView, "field 'stop1_cardView'", CardView.class);
    // Group 2 repeats group 1 with ids ending in 2, and groups 3 and 4 do the same. Adding a fifth
    // group means one more container, text, stop text and stop card line of this same shape.
    target.linearlayout2 = ViewBinder.findRequiredView(R.id.linearlayout2, source, "field 'linearlayout2'");
    target.textview2 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.textview2, source, "field 'textview2'"), R.id.textview2, "field 'textview2'", TextView.class);
    target.stop2_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.stop2_textView, source, "field 'stop2_textView'"), R.id.stop2_textView, "field 'stop2_textView'", TextView.class);
    target.stop2_cardView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.stop2_cardView, source, "field 'stop2_cardView'"), R.id.stop2_cardView, "field 'stop2_cardView'", CardView.class);
    target.linearlayout3 = ViewBinder.findRequiredView(R.id.linearlayout3, source, "field 'linearlayout3'");
    target.textview3 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.textview3, source, "field 'textview3'"), R.id.textview3, "field 'textview3'", TextView.class);
    target.stop3_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.stop3_textView, source, "field 'stop3_textView'"), R.id.stop3_textView, "field 'stop3_textView'", TextView.class);
    target.stop3_cardView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.stop3_cardView, source, "field 'stop3_cardView'"), R.id.stop3_cardView, "field 'stop3_cardView'", CardView.class);
    target.linearlayout4 = ViewBinder.findRequiredView(R.id.linearlayout4, source, "field 'linearlayout4'");
    target.textview4 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.textview4, source, "field 'textview4'"), R.id.textview4, "field 'textview4'", TextView.class);
    target.stop4_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.stop4_textView, source, "field 'stop4_textView'"), R.id.stop4_textView, "field 'stop4_textView'", TextView.class);
    target.stop4_cardView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.stop4_cardView, source, "field 'stop4_cardView'"), R.id.stop4_cardView, "field 'stop4_cardView'", CardView.class);
  }
}
