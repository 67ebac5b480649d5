/*
 * Binds a MultiplayerBaseTrueFalseLevelFragment. The multiplayer base binding runs first, then one
 * image view and the no and yes card views are found in source by id and stored in the target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public class MultiplayerBaseTrueFalseLevelFragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {

  public MultiplayerBaseTrueFalseLevelFragment_ViewBinding(
      MultiplayerBaseTrueFalseLevelFragment target, View source) {
    super(target, source);

    target.imageView = ViewBinder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The cards come from findRequiredView, which takes the id before source, and are then cast to
    // CardView; imageView uses the combined lookup.
    target.no_cardView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.no_cardView, source, "field 'no_cardView'"), R.id.no_cardView, "field 'no_cardView'", CardView.class);
    target.yes_cardView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.yes_cardView, source, "field 'yes_cardView'"), R.id.yes_cardView, "field 'yes_cardView'", CardView.class);
  }
}
