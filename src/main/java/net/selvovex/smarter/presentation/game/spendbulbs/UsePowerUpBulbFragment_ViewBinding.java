/*
 * Binds a UsePowerUpBulbFragment to its layout with no base binding, implementing Unbinder
 * directly. One bulb count text view comes first. Five options follow in an identical shape:
 * saveMe, hint, stopTimer, passRound and passLevel each get a LinearLayout plus a bulb value
 * TextView and a text TextView. A background ViewGroup is bound last, giving seventeen fields in
 * all.
 */
package net.selvovex.smarter.presentation.game.spendbulbs;

import binding.ViewBinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import net.selvovex.smarter.R;

public final class UsePowerUpBulbFragment_ViewBinding implements Unbinder {
  public UsePowerUpBulbFragment_ViewBinding(UsePowerUpBulbFragment target, View source) {
    // The bulb count uses the single typed lookup, which takes source before the id. All later
    // lines look the view up by id first and cast it separately, which is why their argument
    // orders differ.
    target.bulbsValue_textView = ViewBinder.findRequiredViewAsType(source, R.id.bulbsValue_textView, "field 'bulbsValue_textView'", TextView.class);
    // Each option binds its layout, value and text in that order, for example saveMe_layout,
    // saveMeBulbsValue_textView and saveMeText_textView. A new option is three lines with the
    // prefix swapped and the classes LinearLayout, TextView and TextView.
    target.saveMe_layout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.saveMe_layout, source, "field 'saveMe_layout'"), R.id.saveMe_layout, "field 'saveMe_layout'", LinearLayout.class);
    target.saveMeBulbsValue_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.saveMeBulbsValue_textView, source, "field 'saveMeBulbsValue_textView'"), R.id.saveMeBulbsValue_textView, "field 'saveMeBulbsValue_textView'", TextView.class);
    target.saveMeText_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.saveMeText_textView, source, "field 'saveMeText_textView'"), R.id.saveMeText_textView, "field 'saveMeText_textView'", TextView.class);
    target.hint_layout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.hint_layout, source, "field 'hint_layout'"), R.id.hint_layout, "field 'hint_layout'", LinearLayout.class);
    target.hintBulbsValue_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.hintBulbsValue_textView, source, "field 'hintBulbsValue_textView'"), R.id.hintBulbsValue_textView, "field 'hintBulbsValue_textView'", TextView.class);
    target.hintText_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.hintText_textView, source, "field 'hintText_textView'"), R.id.hintText_textView, "field 'hintText_textView'", TextView.class);
    // The options are bound in the order saveMe, hint, stopTimer, passRound, passLevel. The order
    // does not change the result, because each line writes a different field.
    target.stopTimer_layout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.stopTimer_layout, source, "field 'stopTimer_layout'"), R.id.stopTimer_layout, "field 'stopTimer_layout'", LinearLayout.class);
    target.stopTimerBulbsValue_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.stopTimerBulbsValue_textView, source, "field 'stopTimerBulbsValue_textView'"), R.id.stopTimerBulbsValue_textView, "field 'stopTimerBulbsValue_textView'", TextView.class);
    target.stopTimerText_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.stopTimerText_textView, source, "field 'stopTimerText_textView'"), R.id.stopTimerText_textView, "field 'stopTimerText_textView'", TextView.class);
    target.passRound_layout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.passRound_layout, source, "field 'passRound_layout'"), R.id.passRound_layout, "field 'passRound_layout'", LinearLayout.class);
    target.passRoundBulbsValue_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.passRoundBulbsValue_textView, source, "field 'passRoundBulbsValue_textView'"), R.id.passRoundBulbsValue_textView, "field 'passRoundBulbsValue_textView'", TextView.class);
    target.passRoundText_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.passRoundText_textView, source, "field 'passRoundText_textView'"), R.id.passRoundText_textView, "field 'passRoundText_textView'", TextView.class);
    target.passLevel_layout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.passLevel_layout, source, "field 'passLevel_layout'"), R.id.passLevel_layout, "field 'passLevel_layout'", LinearLayout.class);
    target.passLevelBulbsValue_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.passLevelBulbsValue_textView, source, "field 'passLevelBulbsValue_textView'"), R.id.passLevelBulbsValue_textView, "field 'passLevelBulbsValue_textView'", TextView.class);
    target.passLevelText_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.passLevelText_textView, source, "field 'passLevelText_textView'"), R.id.passLevelText_textView, "field 'passLevelText_textView'", TextView.class);
    // backgroundLayout is checked against ViewGroup.class, a wider class than the LinearLayout
    // given for the option layouts.
    target.backgroundLayout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.backgroundLayout, source, "field 'backgroundLayout'"), R.id.backgroundLayout, "field 'backgroundLayout'", ViewGroup.class);
  }

  /**
   * No target reference is stored, so unbind leaves all seventeen fields pointing at their views;
   * a caller cannot rely on it to null them out.
   */
  @Override
  public void unbind() {
    // Nothing is released here.
  }
}
