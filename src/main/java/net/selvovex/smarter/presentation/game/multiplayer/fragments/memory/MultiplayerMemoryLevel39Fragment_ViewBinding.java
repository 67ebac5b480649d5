/*
 * Binds a MultiplayerMemoryLevel39Fragment through a true/false base binding from the
 * single-player base package instead of the plain multiplayer one, then adds prev_imageView as an
 * ImageView.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment_ViewBinding;

public final class MultiplayerMemoryLevel39Fragment_ViewBinding
    extends MultiplayerBaseTrueFalseLevelFragment_ViewBinding
{
  public MultiplayerMemoryLevel39Fragment_ViewBinding(MultiplayerMemoryLevel39Fragment fragment, View view)
  {
    super(fragment, view);
    fragment.prev_imageView = ViewBinder.findRequiredViewAsType(view, R.id.prev_imageView, "field 'prev_imageView'", ImageView.class);
  }
}
