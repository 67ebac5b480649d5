/*
 * Binds a MultiplayerBaseTrueFalseDoubleLevelFragment. It has the same four lookups as the
 * single-player double binding, two image views and the no and yes CardViews, but the parent
 * binding is the multiplayer base one.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public class MultiplayerBaseTrueFalseDoubleLevelFragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {

  public MultiplayerBaseTrueFalseDoubleLevelFragment_ViewBinding(
      MultiplayerBaseTrueFalseDoubleLevelFragment target, View source) {
    super(target, source);

    target.imageView1 = ViewBinder.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    // The remaining views use findRequiredView, which takes the id before source, followed by
    // castView to the stated type.
    target.imageView2 = ViewBinder.castView(ViewBinder.findRequiredView(R.id.imageView2, source, "field 'imageView2'"), R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.no_cardView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.no_cardView, source, "field 'no_cardView'"), R.id.no_cardView, "field 'no_cardView'", CardView.class);
    // Both cards need the CardView type; a view of another type under this id won't match the cast
    // given here.
    target.yes_cardView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.yes_cardView, source, "field 'yes_cardView'"), R.id.yes_cardView, "field 'yes_cardView'", CardView.class);
  }
}
