/*
 * Binds MultitaskingLevel3Fragment to its layout after the base binding. firstView and imageView1
 * to imageView6 are found by id as plain ImageView. direction1 to direction3 and box1 to box3 must
 * be SquareImageView. Every lookup searches only within source.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MultitaskingLevel3Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  private MultitaskingLevel3Fragment target;

  public MultitaskingLevel3Fragment_ViewBinding(MultitaskingLevel3Fragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a wrong view class throws at this point. Any field assigned earlier in the
    // constructor keeps its value.
    target.firstView = Utils.findRequiredViewAsType(source, R.id.firstView, "field 'firstView'", ImageView.class);
    // imageView1 to imageView4 are typed ImageView here but SquareImageView in the multitasking
    // level 1 binding. Each binding only checks the class of the view that sits in its own layout.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    // The direction and box lookups demand SquareImageView, so replacing one of these views with a
    // plain ImageView in the layout makes binding throw.
    target.direction1 = Utils.findRequiredViewAsType(source, R.id.direction1, "field 'direction1'", SquareImageView.class);
    target.direction2 = Utils.findRequiredViewAsType(source, R.id.direction2, "field 'direction2'", SquareImageView.class);
    target.direction3 = Utils.findRequiredViewAsType(source, R.id.direction3, "field 'direction3'", SquareImageView.class);
    target.box1 = Utils.findRequiredViewAsType(source, R.id.box1, "field 'box1'", SquareImageView.class);
    target.box2 = Utils.findRequiredViewAsType(source, R.id.box2, "field 'box2'", SquareImageView.class);
    target.box3 = Utils.findRequiredViewAsType(source, R.id.box3, "field 'box3'", SquareImageView.class);
  }
}
