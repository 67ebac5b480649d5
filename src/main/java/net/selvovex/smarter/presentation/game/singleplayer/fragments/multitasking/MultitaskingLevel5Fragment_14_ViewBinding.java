/*
 * Fills the view fields of a MultitaskingLevel5Fragment_14 from an inflated layout. The base
 * binding runs first through super, then three LinearLayout columns and three scroll views are
 * looked up by resource id and assigned straight onto the target's fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;
import android.widget.LinearLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public class MultitaskingLevel5Fragment_14_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MultitaskingLevel5Fragment_14_ViewBinding(MultitaskingLevel5Fragment_14 target,
      View source) {
    super(target, source);

    // Only this first lookup uses the one-step typed call, which takes source before the id; the
    // lines below take the id first and cast in a separate castView call.
    target.column1 = ViewBinder.findRequiredViewAsType(source, R.id.column1, "field 'column1'", LinearLayout.class);
    target.column2 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.column2, source, "field 'column2'"), R.id.column2, "field 'column2'", LinearLayout.class);
    target.column3 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.column3, source, "field 'column3'"), R.id.column3, "field 'column3'", LinearLayout.class);
    // The scrollView fields take the bare lookup result with no castView step, so no widget class
    // is checked for them.
    target.scrollView1 = ViewBinder.findRequiredView(R.id.scrollView1, source, "field 'scrollView1'");
    target.scrollView2 = ViewBinder.findRequiredView(R.id.scrollView2, source, "field 'scrollView2'");
    target.scrollView3 = ViewBinder.findRequiredView(R.id.scrollView3, source, "field 'scrollView3'");
  }
}
