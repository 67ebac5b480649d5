/*
 * After the parent binding, finds the grid layout in source by id and stores it in the
 * AttentionToDetailsLevel41Fragment's gridLayout field as an androidx GridLayout.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import binding.ViewBinder;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public class AttentionToDetailsLevel41Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {

  public AttentionToDetailsLevel41Fragment_ViewBinding(AttentionToDetailsLevel41Fragment target,
      View source) {
    super(target, source);

    // The androidx GridLayout class is used, so the layout's view must be of that type to match
    // this cast.
    target.gridLayout = ViewBinder.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
  }
}
