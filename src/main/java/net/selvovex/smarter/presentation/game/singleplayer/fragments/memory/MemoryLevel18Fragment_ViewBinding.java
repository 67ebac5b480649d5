/*
 * Attaches the grid layout of a memory level screen to its fragment. The base binding runs first,
 * then R.id.gridLayout is looked up in the source view as a GridLayout and stored on the target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel18Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel18Fragment_ViewBinding(MemoryLevel18Fragment target, View source) {
    super(target, source);

    target.gridLayout = ViewBinder.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
