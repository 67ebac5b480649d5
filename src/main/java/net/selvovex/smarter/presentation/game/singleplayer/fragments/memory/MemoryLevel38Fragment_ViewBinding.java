/*
 * Gives a memory level fragment its recycler view. The base binding runs first, then
 * R.id.recyclerView is fetched from the source view as a RecyclerView and stored on the target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel38Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel38Fragment_ViewBinding(MemoryLevel38Fragment target, View source) {
    super(target, source);

    target.recyclerView = ViewBinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
