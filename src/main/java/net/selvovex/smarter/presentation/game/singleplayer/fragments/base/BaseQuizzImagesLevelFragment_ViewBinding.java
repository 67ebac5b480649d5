/*
 * Binds a BaseQuizzImagesLevelFragment: after the parent binding, one image view and one
 * LinearLayout are found in source by id and assigned to the target's fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public class BaseQuizzImagesLevelFragment_ViewBinding extends BaseLevelFragment_ViewBinding {

  public BaseQuizzImagesLevelFragment_ViewBinding(BaseQuizzImagesLevelFragment target,
      View source) {
    super(target, source);

    target.quizz_imageView = ViewBinder.findRequiredViewAsType(source, R.id.quizz_imageView, "field 'quizz_imageView'", ImageView.class);
    // cards_layout is looked up with findRequiredView, which takes the id before source, then cast
    // to LinearLayout; quizz_imageView uses the single combined call instead.
    target.cards_layout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.cards_layout, source, "field 'cards_layout'"), R.id.cards_layout, "field 'cards_layout'", LinearLayout.class);
  }
}
