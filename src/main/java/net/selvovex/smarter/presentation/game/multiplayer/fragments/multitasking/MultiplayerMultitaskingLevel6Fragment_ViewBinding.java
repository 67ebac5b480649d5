/*
 * Binds the level-6 multitasking fragment's four corner fields and its center field; each lookup
 * passes a view id plus a description that names the field being set.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerMultitaskingLevel6Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
  public MultiplayerMultitaskingLevel6Fragment_ViewBinding(MultiplayerMultitaskingLevel6Fragment target,
      View source) {
    // The superclass binding runs before any of the fields below is set.
    super(target, source);

    // The four corner fields carry imageView in their names but are all bound as TextView; only
    // the center field is bound as an ImageView.
    target.topLeft_imageView = ViewBinder.findRequiredViewAsType(source,2131297319,"field 'topLeft_imageView'",TextView.class);
    target.topRight_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131297321,source,"field 'topRight_imageView'"),2131297321,"field 'topRight_imageView'",TextView.class);
    target.bottomRight_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296506,source,"field 'bottomRight_imageView'"),2131296506,"field 'bottomRight_imageView'",TextView.class);
    target.bottomLeft_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296505,source,"field 'bottomLeft_imageView'"),2131296505,"field 'bottomLeft_imageView'",TextView.class);
    target.center_imageView = ViewBinder.castView(ViewBinder.findRequiredView(2131296629,source,"field 'center_imageView'"),2131296629,"field 'center_imageView'",ImageView.class);
  }
}
