/*
 * Binds the views shared by single-player levels into any BaseLevelFragment: a timer, the round,
 * pause, hint and failure texts, and an optional ask text. The class is not final, so each level
 * binding here extends it and calls this constructor before binding its own fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.base;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import net.selvovex.smarter.business.customviews.countdown.RTimerView;

public class BaseLevelFragment_ViewBinding implements Unbinder {
  public BaseLevelFragment_ViewBinding(BaseLevelFragment target,
      View source) {


    // rTimer uses the custom RTimerView type; the four text views after it are each wrapped in
    // castView with TextView as the expected class.
    target.rTimer = ViewBinder.findRequiredViewAsType(source,2131297109,"field 'rTimer'",RTimerView.class);
    target.round_textView = ViewBinder.castView(ViewBinder.findRequiredView(2131297143,source,"field 'round_textView'"),2131297143,"field 'round_textView'",TextView.class);
    target.pause_textView = ViewBinder.castView(ViewBinder.findRequiredView(2131297072,source,"field 'pause_textView'"),2131297072,"field 'pause_textView'",TextView.class);
    target.hint_textView = ViewBinder.castView(ViewBinder.findRequiredView(2131296818,source,"field 'hint_textView'"),2131296818,"field 'hint_textView'",TextView.class);
    target.failed_textView = ViewBinder.castView(ViewBinder.findRequiredView(2131296769,source,"field 'failed_textView'"),2131296769,"field 'failed_textView'",TextView.class);
    // ask_textView is optional, so it is looked up without the required-view check
    target.ask_textView = ViewBinder.castView(source.findViewById(2131296463),2131296463,"field 'ask_textView'",TextView.class);
  }

  /**
   * None of the level bindings here override this empty unbind(), so they all inherit it
   * unchanged.
   */
  @Override
  public void unbind() {

  }
}
