package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import I2.a_2;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public final class DexterityLevel22Fragment_ViewBinding extends BaseLevelFragment_ViewBinding {
  public DexterityLevel22Fragment_ViewBinding(DexterityLevel22Fragment target, View source) {
    super(target, source);

    // top_layout is bound as a plain View with no type given, unlike ballView and
    // layoutWithNumbers, which name AppCompatImageView and ViewGroup.
    target.top_layout = a_2.b(R.id.top_layout, source, "field 'top_layout'");
    target.ballView = a_2.a(a_2.b(R.id.ballView, source, "field 'ballView'"), R.id.ballView, "field 'ballView'", AppCompatImageView.class);
    target.layoutWithNumbers = a_2.a(a_2.b(R.id.layout_with_numbers, source, "field 'layoutWithNumbers'"), R.id.layout_with_numbers, "field 'layoutWithNumbers'", ViewGroup.class);
  }
}
