/*
 * Binds four vertical progress bars and four matching value text views of this level from its
 * inflated layout into fields on the fragment. The base binding constructor runs first. Bars one
 * to four are then assigned, followed by their four text views in the same order. Each numbered
 * bar is paired with the text view of the same number only by naming, because the binding itself
 * links nothing between them.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel7Fragment_1_ViewBinding extends BaseLevelFragment_ViewBinding {
    public AccuracyLevel7Fragment_1_ViewBinding(AccuracyLevel7Fragment_1 fragment, View view) {
        super(fragment, view);
        // Only the first bar uses the combined typed lookup; bars two to four look up and then
        // cast, with the same outcome of a typed RVerticalProgressBar field.
        fragment.ac1_progressBar1 = ViewBinder.<RVerticalProgressBar>findRequiredViewAsType(view, R.id.ac1_progressBar1, "field 'ac1_progressBar1'", RVerticalProgressBar.class);
        fragment.ac1_progressBar2 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressBar2, view, "field 'ac1_progressBar2'"), R.id.ac1_progressBar2, "field 'ac1_progressBar2'", RVerticalProgressBar.class);
        fragment.ac1_progressBar3 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressBar3, view, "field 'ac1_progressBar3'"), R.id.ac1_progressBar3, "field 'ac1_progressBar3'", RVerticalProgressBar.class);
        fragment.ac1_progressBar4 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressBar4, view, "field 'ac1_progressBar4'"), R.id.ac1_progressBar4, "field 'ac1_progressBar4'", RVerticalProgressBar.class);
        // Each text view's id, description string and field share one name, so a rename must
        // change the layout, this line and the fragment together.
        fragment.ac1_progressValue1_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressValue1_textView, view, "field 'ac1_progressValue1_textView'"), R.id.ac1_progressValue1_textView, "field 'ac1_progressValue1_textView'", TextView.class);
        fragment.ac1_progressValue2_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressValue2_textView, view, "field 'ac1_progressValue2_textView'"), R.id.ac1_progressValue2_textView, "field 'ac1_progressValue2_textView'", TextView.class);
        fragment.ac1_progressValue3_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressValue3_textView, view, "field 'ac1_progressValue3_textView'"), R.id.ac1_progressValue3_textView, "field 'ac1_progressValue3_textView'", TextView.class);
        fragment.ac1_progressValue4_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressValue4_textView, view, "field 'ac1_progressValue4_textView'"), R.id.ac1_progressValue4_textView, "field 'ac1_progressValue4_textView'", TextView.class);
    }
}
