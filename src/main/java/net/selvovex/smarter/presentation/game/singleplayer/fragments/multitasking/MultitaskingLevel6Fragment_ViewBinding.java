/*
 * Binds the five view fields of a MultitaskingLevel6Fragment after the base binding in super. Four
 * corner fields and one center field are each found by resource id in the source view and checked
 * against a widget class before assignment.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class MultitaskingLevel6Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public MultitaskingLevel6Fragment_ViewBinding(MultitaskingLevel6Fragment target, View source) {
    super(target, source);

    // The four corner fields ending in _imageView are bound with TextView.class, so the layout
    // views at those ids are expected to be text views; only center_imageView is given
    // ImageView.class.
    target.topLeft_imageView = ViewBinder.findRequiredViewAsType(source, R.id.topLeft_imageView, "field 'topLeft_imageView'", TextView.class);
    target.topRight_imageView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.topRight_imageView, source, "field 'topRight_imageView'"), R.id.topRight_imageView, "field 'topRight_imageView'", TextView.class);
    target.bottomRight_imageView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.bottomRight_imageView, source, "field 'bottomRight_imageView'"), R.id.bottomRight_imageView, "field 'bottomRight_imageView'", TextView.class);
    target.bottomLeft_imageView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.bottomLeft_imageView, source, "field 'bottomLeft_imageView'"), R.id.bottomLeft_imageView, "field 'bottomLeft_imageView'", TextView.class);
    target.center_imageView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.center_imageView, source, "field 'center_imageView'"), R.id.center_imageView, "field 'center_imageView'", ImageView.class);
  }
}
