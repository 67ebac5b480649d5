/*
 * Binds ten views of MultitaskingLevel15Fragment after the base level binding: five columns cast
 * to LinearLayout and five scroll views taken as found. Each view is looked up by its own id in
 * the source view. Within each of the two groups the ids are consecutive numbers, and column n
 * shares its index with scrollView n.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;
import android.widget.LinearLayout;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MultitaskingLevel15Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MultitaskingLevel15Fragment_ViewBinding(MultitaskingLevel15Fragment target, View source) {
    super(target, source);

    // The first column uses the one-call form that finds and casts the view. The others find the
    // view first and then pass it to castView, repeating the id.
    target.column1 = ViewBinder.findRequiredViewAsType(source, 2131296658, "field 'column1'", LinearLayout.class);
    target.column2 = ViewBinder.castView(ViewBinder.findRequiredView(2131296659, source, "field 'column2'"), 2131296659, "field 'column2'", LinearLayout.class);
    target.column3 = ViewBinder.castView(ViewBinder.findRequiredView(2131296660, source, "field 'column3'"), 2131296660, "field 'column3'", LinearLayout.class);
    target.column4 = ViewBinder.castView(ViewBinder.findRequiredView(2131296661, source, "field 'column4'"), 2131296661, "field 'column4'", LinearLayout.class);
    target.column5 = ViewBinder.castView(ViewBinder.findRequiredView(2131296662, source, "field 'column5'"), 2131296662, "field 'column5'", LinearLayout.class);
    // The scroll views go through findRequiredView with no cast, so no LinearLayout or other type
    // check is made for them. Their fields take the type findRequiredView returns.
    target.scrollView1 = ViewBinder.findRequiredView(2131297161, source, "field 'scrollView1'");
    target.scrollView2 = ViewBinder.findRequiredView(2131297162, source, "field 'scrollView2'");
    target.scrollView3 = ViewBinder.findRequiredView(2131297163, source, "field 'scrollView3'");
    target.scrollView4 = ViewBinder.findRequiredView(2131297164, source, "field 'scrollView4'");
    target.scrollView5 = ViewBinder.findRequiredView(2131297165, source, "field 'scrollView5'");
  }
}
