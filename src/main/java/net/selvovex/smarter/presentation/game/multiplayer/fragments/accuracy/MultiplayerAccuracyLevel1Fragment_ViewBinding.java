/*
 * Binds the inherited multiplayer fields via super, then four RVerticalProgressBar views and four
 * TextView fields for a MultiplayerAccuracyLevel1Fragment. Each group uses ids numbered 1 to 4,
 * and the bars are bound before the text views.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel1Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
    public MultiplayerAccuracyLevel1Fragment_ViewBinding(MultiplayerAccuracyLevel1Fragment multiplayerAccuracyLevel1Fragment, View view) {
        super(multiplayerAccuracyLevel1Fragment, view);
        // A bar bound to the wrong numbered id still compiles and passes the cast, because all
        // four ids name the same RVerticalProgressBar type.
        multiplayerAccuracyLevel1Fragment.ac1_progressBar1 = (RVerticalProgressBar) ViewBinder.findRequiredViewAsType(view, R.id.ac1_progressBar1, "field 'ac1_progressBar1'", RVerticalProgressBar.class);
        // This and the later lookups use findRequiredView then castView, which repeat the id twice
        // and the field name three times per statement. A rename must touch each of those
        // occurrences.
        multiplayerAccuracyLevel1Fragment.ac1_progressBar2 = (RVerticalProgressBar) ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressBar2, view, "field 'ac1_progressBar2'"), R.id.ac1_progressBar2, "field 'ac1_progressBar2'", RVerticalProgressBar.class);
        multiplayerAccuracyLevel1Fragment.ac1_progressBar3 = (RVerticalProgressBar) ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressBar3, view, "field 'ac1_progressBar3'"), R.id.ac1_progressBar3, "field 'ac1_progressBar3'", RVerticalProgressBar.class);
        multiplayerAccuracyLevel1Fragment.ac1_progressBar4 = (RVerticalProgressBar) ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressBar4, view, "field 'ac1_progressBar4'"), R.id.ac1_progressBar4, "field 'ac1_progressBar4'", RVerticalProgressBar.class);
        // The text views go through the same two-step lookup with a TextView cast. A layout that
        // puts a non-TextView widget under one of these ids throws at that cast.
        multiplayerAccuracyLevel1Fragment.ac1_progressValue1_textView = (TextView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressValue1_textView, view, "field 'ac1_progressValue1_textView'"), R.id.ac1_progressValue1_textView, "field 'ac1_progressValue1_textView'", TextView.class);
        multiplayerAccuracyLevel1Fragment.ac1_progressValue2_textView = (TextView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressValue2_textView, view, "field 'ac1_progressValue2_textView'"), R.id.ac1_progressValue2_textView, "field 'ac1_progressValue2_textView'", TextView.class);
        multiplayerAccuracyLevel1Fragment.ac1_progressValue3_textView = (TextView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressValue3_textView, view, "field 'ac1_progressValue3_textView'"), R.id.ac1_progressValue3_textView, "field 'ac1_progressValue3_textView'", TextView.class);
        multiplayerAccuracyLevel1Fragment.ac1_progressValue4_textView = (TextView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac1_progressValue4_textView, view, "field 'ac1_progressValue4_textView'"), R.id.ac1_progressValue4_textView, "field 'ac1_progressValue4_textView'", TextView.class);
    }
}
