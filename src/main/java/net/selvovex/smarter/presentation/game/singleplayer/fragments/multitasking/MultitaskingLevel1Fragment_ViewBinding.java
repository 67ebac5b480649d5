/*
 * Binds MultitaskingLevel1Fragment to its layout after the base binding. It fills four parallel
 * groups of four views, each looked up in source by id. For each index 1 to 4 there is a
 * SquareImageView, a TextView, a CardView and a plain layout view, so index n in every group reads
 * the id ending in n. The fragment reaches all sixteen views through these fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MultitaskingLevel1Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  private MultitaskingLevel1Fragment target;

  public MultitaskingLevel1Fragment_ViewBinding(MultitaskingLevel1Fragment target, View source) {
    super(target, source);

    this.target = target;

    // Lookups run in order and the first missing or mistyped id throws. Fields bound before that
    // point stay assigned, and the ones after it stay unset.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", SquareImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", SquareImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", SquareImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", SquareImageView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    // The CardView lookups need the layout to use the androidx CardView class. A view of another
    // class under these ids fails the cast.
    target.cardView1 = Utils.findRequiredViewAsType(source, R.id.cardView1, "field 'cardView1'", CardView.class);
    target.cardView2 = Utils.findRequiredViewAsType(source, R.id.cardView2, "field 'cardView2'", CardView.class);
    target.cardView3 = Utils.findRequiredViewAsType(source, R.id.cardView3, "field 'cardView3'", CardView.class);
    target.cardView4 = Utils.findRequiredViewAsType(source, R.id.cardView4, "field 'cardView4'", CardView.class);
    // The layout1 to layout4 views are fetched without a type check, so any View subclass
    // satisfies them. Only a missing id makes these calls throw.
    target.layout1 = Utils.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout2 = Utils.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout3 = Utils.findRequiredView(source, R.id.layout3, "field 'layout3'");
    target.layout4 = Utils.findRequiredView(source, R.id.layout4, "field 'layout4'");
  }
}
