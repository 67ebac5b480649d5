/*
 * Binds the RecyclerView of MemoryLevel10Fragment by id after the base level binding has run.
 * MemoryLevel4, MemoryLevel7 and MultitaskingLevel19 pass the same id argument for their
 * recyclerView fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel10Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel10Fragment_ViewBinding(MemoryLevel10Fragment target, View source) {
    super(target, source);

    target.recyclerView = ViewBinder.findRequiredViewAsType(source, 2131297116, "field 'recyclerView'", RecyclerView.class);
  }
}
