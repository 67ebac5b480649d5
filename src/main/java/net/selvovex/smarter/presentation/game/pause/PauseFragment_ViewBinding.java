/*
 * Binds the pause fragment's image, title and background layout into the target; unbind() has an
 * empty body and leaves those fields set.
 */
package net.selvovex.smarter.presentation.game.pause;

import binding.ViewBinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

public final class PauseFragment_ViewBinding implements Unbinder {
  public PauseFragment_ViewBinding(PauseFragment target,
      View source) {


    target.pause_imageView = ViewBinder.findRequiredViewAsType(source,2131297071,"field 'pause_imageView'",ImageView.class);
    target.title_textView = ViewBinder.castView(ViewBinder.findRequiredView(2131297315,source,"field 'title_textView'"),2131297315,"field 'title_textView'",TextView.class);
    // backgroundLayout is cast to ViewGroup here, while the accuracy level-1 and level-22 bindings
    // look up the same view id without a cast.
    target.backgroundLayout = ViewBinder.castView(ViewBinder.findRequiredView(2131296474,source,"field 'backgroundLayout'"),2131296474,"field 'backgroundLayout'",ViewGroup.class);
  }

  @Override
  public void unbind() {

  }
}
