/*
 * Binds the RecyclerView of MultitaskingLevel19Fragment by id after the base level binding has
 * run. It uses the same id argument as the RecyclerView bindings of the memory levels.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public class MultitaskingLevel19Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MultitaskingLevel19Fragment_ViewBinding(MultitaskingLevel19Fragment target, View source) {
    super(target, source);

    target.recyclerView = ViewBinder.findRequiredViewAsType(source, 2131297116, "field 'recyclerView'", RecyclerView.class);
  }
}
