/*
 * Attaches the grid layout of a memory level screen to its fragment. After the base binding,
 * R.id.gridLayout is read as a GridLayout from the source view and stored on the target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel3Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel3Fragment_ViewBinding(MemoryLevel3Fragment target, View source) {
    super(target, source);

    target.gridLayout = ViewBinder.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
