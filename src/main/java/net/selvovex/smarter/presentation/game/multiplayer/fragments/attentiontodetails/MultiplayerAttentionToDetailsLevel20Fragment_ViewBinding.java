/*
 * Binds one image view and three switch views of a MultiplayerAttentionToDetailsLevel20Fragment,
 * all typed as ImageView, after the base binding constructor has run with the same target and
 * source.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAttentionToDetailsLevel20Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerAttentionToDetailsLevel20Fragment_ViewBinding(MultiplayerAttentionToDetailsLevel20Fragment target,
      View source) {
    super(target, source);

    target.imageView = ViewBinder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The switches are bound as ImageView, so the class passed here must stay in step with the
    // field type declared on the fragment.
    target.switch1 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.switch1, source, "field 'switch1'"), R.id.switch1, "field 'switch1'", ImageView.class);
    target.switch2 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.switch2, source, "field 'switch2'"), R.id.switch2, "field 'switch2'", ImageView.class);
    target.switch3 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.switch3, source, "field 'switch3'"), R.id.switch3, "field 'switch3'", ImageView.class);
  }
}
