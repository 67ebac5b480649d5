/*
 * Attaches a memory level screen's grid layout to its fragment. After the base binding,
 * R.id.gridLayout is fetched as a GridLayout and stored on the target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel24Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel24Fragment_ViewBinding(MemoryLevel24Fragment target, View source) {
    super(target, source);

    target.gridLayout = ViewBinder.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
