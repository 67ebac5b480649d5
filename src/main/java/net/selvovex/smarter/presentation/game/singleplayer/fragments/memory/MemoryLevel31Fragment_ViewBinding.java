/*
 * Gives a memory level fragment its recycler view. After the base binding, R.id.recyclerView is
 * read as a RecyclerView from the source view and assigned to the target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel31Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel31Fragment_ViewBinding(MemoryLevel31Fragment target, View source) {
    super(target, source);

    target.recyclerView = ViewBinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
