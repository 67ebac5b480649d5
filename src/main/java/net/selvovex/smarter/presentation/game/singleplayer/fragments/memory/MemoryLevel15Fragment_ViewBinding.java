/*
 * Binds eight bulb image views of a memory level screen onto its fragment, after the base binding
 * has run. bulb1 is fetched through the required lookup. bulb2 through bulb8 each use an optional
 * lookup followed by a cast to ImageView. Each result goes straight into a same-named field of the
 * target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel15Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel15Fragment_ViewBinding(MemoryLevel15Fragment target, View source) {
    // Java requires this call first, so every view the base binding sets up is already in place
    // before the bulbs are bound.
    super(target, source);

    target.bulb1 = ViewBinder.findRequiredViewAsType(source, R.id.bulb1, "field 'bulb1'", ImageView.class);
    // From here on, each line passes the id and the field text to both the lookup and the cast, so
    // the two must be kept in step when an id changes.
    target.bulb2 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb2, source, "field 'bulb2'"), R.id.bulb2, "field 'bulb2'", ImageView.class);
    target.bulb3 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb3, source, "field 'bulb3'"), R.id.bulb3, "field 'bulb3'", ImageView.class);
    target.bulb4 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb4, source, "field 'bulb4'"), R.id.bulb4, "field 'bulb4'", ImageView.class);
    target.bulb5 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb5, source, "field 'bulb5'"), R.id.bulb5, "field 'bulb5'", ImageView.class);
    target.bulb6 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb6, source, "field 'bulb6'"), R.id.bulb6, "field 'bulb6'", ImageView.class);
    target.bulb7 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb7, source, "field 'bulb7'"), R.id.bulb7, "field 'bulb7'", ImageView.class);
    target.bulb8 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb8, source, "field 'bulb8'"), R.id.bulb8, "field 'bulb8'", ImageView.class);
  }
}
