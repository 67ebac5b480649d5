/*
 * Gives a memory level fragment its recycler view. Once the base binding runs, R.id.recyclerView
 * is fetched from the source as a RecyclerView and written into the target's field.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel28Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel28Fragment_ViewBinding(MemoryLevel28Fragment target, View source) {
    super(target, source);

    target.recyclerView = ViewBinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
