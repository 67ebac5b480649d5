/*
 * Gives a memory level fragment its recycler view. The base binding runs first, then
 * R.id.recyclerView is read from the source view as a RecyclerView and assigned to the target's
 * field.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel17Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel17Fragment_ViewBinding(MemoryLevel17Fragment target, View source) {
    super(target, source);

    target.recyclerView = ViewBinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
