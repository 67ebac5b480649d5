/*
 * Binds two views of a MultiplayerDexterityLevel14Fragment after the base multiplayer binding has
 * run: an ImageView from id imageView and a done button from id multiplayer_done_button.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerDexterityLevel14Fragment_ViewBinding
    extends MultiplayerBaseLevelFragment_ViewBinding
{
  public MultiplayerDexterityLevel14Fragment_ViewBinding(MultiplayerDexterityLevel14Fragment fragment, View view)
  {
    super(fragment, view);
    fragment.imageView = ViewBinder.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
    // Only the untyped lookup is used here, with no requested type, and this call takes the id
    // before the view.
    fragment.done_button = ViewBinder.findRequiredView(R.id.multiplayer_done_button, view, "field 'done_button'");
  }
}
