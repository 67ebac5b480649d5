/*
 * Looks up MemoryLevel4Fragment's RecyclerView in the source view and stores it on the fragment,
 * after the base level binding constructor has handled the shared views.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel4Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel4Fragment_ViewBinding(MemoryLevel4Fragment target, View source) {
    super(target, source);

    target.recyclerView = ViewBinder.findRequiredViewAsType(source, 2131297116, "field 'recyclerView'", RecyclerView.class);
  }
}
