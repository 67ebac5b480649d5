/*
 * Binds a MultiplayerBaseQuizzImagesLevelFragment: after the multiplayer base binding runs,
 * quizz_imageView and cards_layout are found in source by id and assigned as an ImageView and a
 * LinearLayout.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public class MultiplayerBaseQuizzImagesLevelFragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {

  public MultiplayerBaseQuizzImagesLevelFragment_ViewBinding(
      MultiplayerBaseQuizzImagesLevelFragment target, View source) {
    super(target, source);

    target.quizz_imageView = ViewBinder.findRequiredViewAsType(source, R.id.quizz_imageView, "field 'quizz_imageView'", ImageView.class);
    // This uses findRequiredView with the id before source, then a cast, unlike the combined call
    // on the line above.
    target.cards_layout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.cards_layout, source, "field 'cards_layout'"), R.id.cards_layout, "field 'cards_layout'", LinearLayout.class);
  }
}
