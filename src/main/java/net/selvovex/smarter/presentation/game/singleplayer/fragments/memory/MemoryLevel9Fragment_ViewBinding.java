/*
 * Binds the eight bulb ImageViews of MemoryLevel9Fragment after the base level binding constructor
 * has run. Each bulb is found by its own id in the source view and cast to ImageView. Every call
 * also passes a description string that names the field it fills.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MemoryLevel9Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MemoryLevel9Fragment_ViewBinding(MemoryLevel9Fragment target, View source) {
    // Java requires this call to come first, so the base binding always runs, with the same target
    // and source, before any bulb field is assigned.
    super(target, source);

    target.bulb1 = ViewBinder.findRequiredViewAsType(source, 2131296525, "field 'bulb1'", ImageView.class);
    // The bulbs from here on use the two-step form, which passes the id twice, once to find the
    // view and once to cast it. Changing a bulb's id therefore means changing both copies, and the
    // description string should keep naming the same field.
    target.bulb2 = ViewBinder.castView(ViewBinder.findRequiredView(2131296536, source, "field 'bulb2'"), 2131296536, "field 'bulb2'", ImageView.class);
    target.bulb3 = ViewBinder.castView(ViewBinder.findRequiredView(2131296547, source, "field 'bulb3'"), 2131296547, "field 'bulb3'", ImageView.class);
    target.bulb4 = ViewBinder.castView(ViewBinder.findRequiredView(2131296558, source, "field 'bulb4'"), 2131296558, "field 'bulb4'", ImageView.class);
    target.bulb5 = ViewBinder.castView(ViewBinder.findRequiredView(2131296562, source, "field 'bulb5'"), 2131296562, "field 'bulb5'", ImageView.class);
    target.bulb6 = ViewBinder.castView(ViewBinder.findRequiredView(2131296563, source, "field 'bulb6'"), 2131296563, "field 'bulb6'", ImageView.class);
    target.bulb7 = ViewBinder.castView(ViewBinder.findRequiredView(2131296564, source, "field 'bulb7'"), 2131296564, "field 'bulb7'", ImageView.class);
    target.bulb8 = ViewBinder.castView(ViewBinder.findRequiredView(2131296565, source, "field 'bulb8'"), 2131296565, "field 'bulb8'", ImageView.class);
  }
}
