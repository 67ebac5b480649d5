/*
 * Binds six view fields of a BaseLeaderboardFragment from the inflated source view in one pass
 * inside the constructor. recyclerView, progressBar and title_textView are requested with a widget
 * class, while share_view and both noItems fields are taken without one. The fields must stay
 * non-private because this class writes them directly.
 */
package net.selvovex.smarter.presentation.leaderboard.base;

import binding.ViewBinder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.selvovex.smarter.R;

public final class BaseLeaderboardFragment_ViewBinding implements Unbinder {
  public BaseLeaderboardFragment_ViewBinding(BaseLeaderboardFragment target, View source) {
    // findRequiredViewAsType takes source first, while findRequiredView on the lines below takes
    // the id first, so the argument order differs between the two helpers.
    target.recyclerView = ViewBinder.findRequiredViewAsType(source, R.id.recyclerview_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = ViewBinder.castView(ViewBinder.findRequiredView(R.id.progressbar_view, source, "field 'progressBar'"), R.id.progressbar_view, "field 'progressBar'", ProgressBar.class);
    target.title_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.title_text_view, source, "field 'title_textView'"), R.id.title_text_view, "field 'title_textView'", TextView.class);
    target.share_view = ViewBinder.findRequiredView(R.id.share_view, source, "field 'share_view'");
    target.noItems_textView = ViewBinder.findRequiredView(R.id.no_items_text_view, source, "field 'noItems_textView'");
    target.noItems_imageView = ViewBinder.findRequiredView(R.id.no_items_imageview, source, "field 'noItems_imageView'");
  }

  @Override
  public void unbind() {
  }
}
