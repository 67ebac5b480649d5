/*
 * Binds twelve bulb image views of a memory level screen onto its fragment. The base binding runs
 * first. bulb1 is then fetched through the required lookup, and bulb2 through bulb12 each through
 * an optional lookup followed by a cast to ImageView. Every result is assigned straight into a
 * same-named field of the target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel25Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel25Fragment_ViewBinding(MemoryLevel25Fragment target, View source) {
    // The superclass constructor must come first in Java, so base views are bound before the
    // twelve bulbs.
    super(target, source);

    // bulb1 is the only bulb passed to findRequiredViewAsType together with its type; the
    // remaining eleven use the two-call optional path.
    target.bulb1 = ViewBinder.findRequiredViewAsType(source, R.id.bulb1, "field 'bulb1'", ImageView.class);
    // Each optional line repeats the id and field text in both calls. When an id changes, both
    // must be edited, or the lookup and the cast disagree.
    target.bulb2 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb2, source, "field 'bulb2'"), R.id.bulb2, "field 'bulb2'", ImageView.class);
    target.bulb3 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb3, source, "field 'bulb3'"), R.id.bulb3, "field 'bulb3'", ImageView.class);
    target.bulb4 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb4, source, "field 'bulb4'"), R.id.bulb4, "field 'bulb4'", ImageView.class);
    target.bulb5 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb5, source, "field 'bulb5'"), R.id.bulb5, "field 'bulb5'", ImageView.class);
    target.bulb6 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb6, source, "field 'bulb6'"), R.id.bulb6, "field 'bulb6'", ImageView.class);
    target.bulb7 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb7, source, "field 'bulb7'"), R.id.bulb7, "field 'bulb7'", ImageView.class);
    target.bulb8 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb8, source, "field 'bulb8'"), R.id.bulb8, "field 'bulb8'", ImageView.class);
    target.bulb9 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb9, source, "field 'bulb9'"), R.id.bulb9, "field 'bulb9'", ImageView.class);
    target.bulb10 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb10, source, "field 'bulb10'"), R.id.bulb10, "field 'bulb10'", ImageView.class);
    target.bulb11 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb11, source, "field 'bulb11'"), R.id.bulb11, "field 'bulb11'", ImageView.class);
    // bulb12 is the last bulb bound, so layouts for this level must provide all twelve ids in R.
    target.bulb12 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb12, source, "field 'bulb12'"), R.id.bulb12, "field 'bulb12'", ImageView.class);
  }
}
