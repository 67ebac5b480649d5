/*
 * Binds the level-13 accuracy fragment's four vertical progress bars and four value text views,
 * after the base binding has filled the shared timer and text fields. The bars and the texts are
 * each numbered 1 to 4. The four bar ids run in consecutive order, and the four text ids follow
 * directly after them.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class AccuracyLevel13Fragment_7_ViewBinding extends BaseLevelFragment_ViewBinding {
  public AccuracyLevel13Fragment_7_ViewBinding(AccuracyLevel13Fragment_7 target,
      View source) {
    super(target, source);

    // The first bar uses findRequiredViewAsType; the other seven views use castView around
    // findRequiredView, with the same view id and description given to both calls.
    target.ac7_progressBar1 = ViewBinder.findRequiredViewAsType(source,2131296367,"field 'ac7_progressBar1'",RVerticalProgressBar.class);
    target.ac7_progressBar2 = ViewBinder.castView(ViewBinder.findRequiredView(2131296368,source,"field 'ac7_progressBar2'"),2131296368,"field 'ac7_progressBar2'",RVerticalProgressBar.class);
    target.ac7_progressBar3 = ViewBinder.castView(ViewBinder.findRequiredView(2131296369,source,"field 'ac7_progressBar3'"),2131296369,"field 'ac7_progressBar3'",RVerticalProgressBar.class);
    target.ac7_progressBar4 = ViewBinder.castView(ViewBinder.findRequiredView(2131296370,source,"field 'ac7_progressBar4'"),2131296370,"field 'ac7_progressBar4'",RVerticalProgressBar.class);
    // The value texts are bound in the same 1-to-4 order as the bars, each cast to TextView rather
    // than to RVerticalProgressBar.
    target.ac7_progressValue1_textView = ViewBinder.castView(ViewBinder.findRequiredView(2131296371,source,"field 'ac7_progressValue1_textView'"),2131296371,"field 'ac7_progressValue1_textView'",TextView.class);
    target.ac7_progressValue2_textView = ViewBinder.castView(ViewBinder.findRequiredView(2131296372,source,"field 'ac7_progressValue2_textView'"),2131296372,"field 'ac7_progressValue2_textView'",TextView.class);
    target.ac7_progressValue3_textView = ViewBinder.castView(ViewBinder.findRequiredView(2131296373,source,"field 'ac7_progressValue3_textView'"),2131296373,"field 'ac7_progressValue3_textView'",TextView.class);
    target.ac7_progressValue4_textView = ViewBinder.castView(ViewBinder.findRequiredView(2131296374,source,"field 'ac7_progressValue4_textView'"),2131296374,"field 'ac7_progressValue4_textView'",TextView.class);
  }
}
