/*
 * Attaches the grid layout of one memory level screen to its fragment. The base binding runs
 * first, then R.id.gridLayout is fetched from the source view as a GridLayout and stored in the
 * target's field.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel11Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  /**
   * The target's field is assigned from this class, so it cannot be private in the fragment.
   */
  public MemoryLevel11Fragment_ViewBinding(MemoryLevel11Fragment target, View source) {
    super(target, source);

    target.gridLayout = ViewBinder.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
