/*
 * Binds a MultiplayerDexterityLevel2Fragment after the base multiplayer binding, filling its
 * imageView and done_button fields from this level's layout.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerDexterityLevel2Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerDexterityLevel2Fragment_ViewBinding(MultiplayerDexterityLevel2Fragment fragment, View view)
  {
    super(fragment, view);
    // The field is named imageView but the layout id looked up is test_imageView, so renaming
    // either side means keeping the two paired.
    fragment.imageView = ViewBinder.findRequiredViewAsType(view, R.id.test_imageView, "field 'imageView'", ImageView.class);
    // The button id here is multiplayer_answer_done_button, which differs from the id the level 14
    // binding uses for its field of the same name.
    fragment.done_button = ViewBinder.findRequiredView(R.id.multiplayer_answer_done_button, view, "field 'done_button'");
  }
}
