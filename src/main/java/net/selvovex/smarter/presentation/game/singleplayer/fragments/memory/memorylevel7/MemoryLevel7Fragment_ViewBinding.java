/*
 * Gives MemoryLevel7Fragment its recyclerView field, looked up by the same id that the other
 * RecyclerView-only level bindings here use, once the base binding constructor has run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel7;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel7Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel7Fragment_ViewBinding(MemoryLevel7Fragment target, View source) {
    super(target, source);

    target.recyclerView = ViewBinder.findRequiredViewAsType(source, 2131297116, "field 'recyclerView'", RecyclerView.class);
  }
}
