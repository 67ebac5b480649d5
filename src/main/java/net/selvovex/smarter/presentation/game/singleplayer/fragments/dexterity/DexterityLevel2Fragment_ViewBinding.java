/*
 * Binds DexterityLevel2Fragment to its layout after the base binding: an ImageView and a done
 * button are looked up in source by id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel2Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  private DexterityLevel2Fragment target;

  public DexterityLevel2Fragment_ViewBinding(DexterityLevel2Fragment target, View source) {
    super(target, source);

    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The id d2_done does not follow the field name. findRequiredView returns a plain View with no
    // type check, so any view kind with that id is accepted.
    target.done_button = Utils.findRequiredView(source, R.id.d2_done, "field 'done_button'");
  }
}
