/*
 * Attaches the grid layout of a memory level screen to its fragment. After the base binding,
 * R.id.gridLayout is fetched from the source view as a GridLayout and assigned to the target's
 * field.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public class MemoryLevel44Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel44Fragment_ViewBinding(MemoryLevel44Fragment target, View source) {
    super(target, source);

    target.gridLayout = ViewBinder.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
