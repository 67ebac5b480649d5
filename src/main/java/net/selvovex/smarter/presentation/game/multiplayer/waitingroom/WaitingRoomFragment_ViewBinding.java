/*
 * Binds the waiting-room fragment's title, share control, failure text and ad banner into the
 * target, with no superclass binding; unbind() does nothing, so the fields stay set after it is
 * called.
 */
package net.selvovex.smarter.presentation.game.multiplayer.waitingroom;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

public final class WaitingRoomFragment_ViewBinding implements Unbinder {
  public WaitingRoomFragment_ViewBinding(WaitingRoomFragment target,
      View source) {


    target.title_textView = ViewBinder.findRequiredViewAsType(source,2131297315,"field 'title_textView'",TextView.class);
    // share_imageView is looked up without a castView step, so no expected class is passed for it.
    target.share_imageView = ViewBinder.findRequiredView(2131297186,source,"field 'share_imageView'");
    target.failed_textView = ViewBinder.castView(ViewBinder.findRequiredView(2131296769,source,"field 'failed_textView'"),2131296769,"field 'failed_textView'",TextView.class);
    target.banner = ViewBinder.castView(ViewBinder.findRequiredView(2131296445,source,"field 'banner'"),2131296445,"field 'banner'",AdView.class);
  }

  @Override
  public void unbind() {

  }
}
