/*
 * Fills a level fragment's fields with eight views: four RVerticalProgressBar views and four
 * TextView values. Each view is looked up by its id in the inflated layout passed as source and
 * assigned straight to the fragment's field. The base level binding runs first, on the same
 * fragment and view, so its fields are set before these ones. The fragment's fields are only
 * filled once this constructor returns.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel1Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  /**
   * Holds the fragment passed to the constructor; the code here only assigns it.
   */
  private AccuracyLevel1Fragment target;

  public AccuracyLevel1Fragment_ViewBinding(AccuracyLevel1Fragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent from source or the view found is not of the requested
    // class. A layout missing any of the eight ids therefore fails here, before any later field is
    // set.
    target.ac1_progressBar1 = Utils.findRequiredViewAsType(source, R.id.ac1_progressBar1, "field 'ac1_progressBar1'", RVerticalProgressBar.class);
    target.ac1_progressBar2 = Utils.findRequiredViewAsType(source, R.id.ac1_progressBar2, "field 'ac1_progressBar2'", RVerticalProgressBar.class);
    target.ac1_progressBar3 = Utils.findRequiredViewAsType(source, R.id.ac1_progressBar3, "field 'ac1_progressBar3'", RVerticalProgressBar.class);
    target.ac1_progressBar4 = Utils.findRequiredViewAsType(source, R.id.ac1_progressBar4, "field 'ac1_progressBar4'", RVerticalProgressBar.class);
    // The value text views use the same numbering, 1 to 4, as the progress bars above them. Each
    // must be a TextView.
    target.ac1_progressValue1_textView = Utils.findRequiredViewAsType(source, R.id.ac1_progressValue1_textView, "field 'ac1_progressValue1_textView'", TextView.class);
    target.ac1_progressValue2_textView = Utils.findRequiredViewAsType(source, R.id.ac1_progressValue2_textView, "field 'ac1_progressValue2_textView'", TextView.class);
    target.ac1_progressValue3_textView = Utils.findRequiredViewAsType(source, R.id.ac1_progressValue3_textView, "field 'ac1_progressValue3_textView'", TextView.class);
    target.ac1_progressValue4_textView = Utils.findRequiredViewAsType(source, R.id.ac1_progressValue4_textView, "field 'ac1_progressValue4_textView'", TextView.class);
  }
}
