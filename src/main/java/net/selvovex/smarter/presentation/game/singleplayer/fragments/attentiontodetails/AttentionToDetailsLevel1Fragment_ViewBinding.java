/*
 * Fills the view fields of an AttentionToDetailsLevel1Fragment from its inflated layout. The
 * parent binding runs first with the same target and source, then each view is looked up in source
 * by resource id and stored, as an ImageView, straight into a target field.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AttentionToDetailsLevel1Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {

  public AttentionToDetailsLevel1Fragment_ViewBinding(AttentionToDetailsLevel1Fragment target,
      View source) {
    super(target, source);

    target.imageView = ViewBinder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // All three switches are typed as ImageView. Note that findRequiredView takes the id before
    // source, the reverse order of findRequiredViewAsType.
    target.switch1 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.switch1, source, "field 'switch1'"), R.id.switch1, "field 'switch1'", ImageView.class);
    target.switch2 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.switch2, source, "field 'switch2'"), R.id.switch2, "field 'switch2'", ImageView.class);
    target.switch3 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.switch3, source, "field 'switch3'"), R.id.switch3, "field 'switch3'", ImageView.class);
  }
}
