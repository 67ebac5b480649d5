/*
 * Binds four bulb image views of a memory level screen onto its fragment, after the base binding
 * has run. bulb1 is fetched through the required lookup. bulb2 through bulb4 each go through an
 * optional lookup followed by a cast to ImageView, and each lands in a same-named field of the
 * target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel5Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel5Fragment_ViewBinding(MemoryLevel5Fragment target, View source) {
    super(target, source);

    target.bulb1 = ViewBinder.findRequiredViewAsType(source, R.id.bulb1, "field 'bulb1'", ImageView.class);
    // The id and field text are passed to both the lookup and the cast, so a renamed id must be
    // updated in both calls.
    target.bulb2 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb2, source, "field 'bulb2'"), R.id.bulb2, "field 'bulb2'", ImageView.class);
    target.bulb3 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb3, source, "field 'bulb3'"), R.id.bulb3, "field 'bulb3'", ImageView.class);
    target.bulb4 = ViewBinder.castView(ViewBinder.findOptionalView(R.id.bulb4, source, "field 'bulb4'"), R.id.bulb4, "field 'bulb4'", ImageView.class);
  }
}
