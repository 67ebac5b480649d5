/*
 * Binds the recyclerView field of a MathLevel25Fragment to the RecyclerView found under a layout
 * id in the source view, after the base binding has set up the shared level fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import binding.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MathLevel25Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MathLevel25Fragment_ViewBinding(MathLevel25Fragment target, View source) {
    super(target, source);

    target.recyclerView = ViewBinder.findRequiredViewAsType(source, 2131297116, "field 'recyclerView'", RecyclerView.class);
  }
}
