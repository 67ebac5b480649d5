/*
 * Binds the seven view fields of a LeaderboardLevelsFragment from the inflated source view when
 * the binding is constructed. The first six use the same ids and field names as
 * BaseLeaderboardFragment_ViewBinding, so this layout must contain the list, progress bar, title,
 * share and empty-state views as well as ad_view. Each field is written directly from this class,
 * which requires it to be non-private.
 */
package net.selvovex.smarter.presentation.leaderboard.levels;

import binding.ViewBinder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

import net.selvovex.smarter.R;

public final class LeaderboardLevelsFragment_ViewBinding implements Unbinder {
  public LeaderboardLevelsFragment_ViewBinding(LeaderboardLevelsFragment target, View source) {
    target.recyclerView = ViewBinder.findRequiredViewAsType(source, R.id.recyclerview_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = ViewBinder.castView(ViewBinder.findRequiredView(R.id.progressbar_view, source, "field 'progressBar'"), R.id.progressbar_view, "field 'progressBar'", ProgressBar.class);
    target.title_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.title_text_view, source, "field 'title_textView'"), R.id.title_text_view, "field 'title_textView'", TextView.class);
    // The share and both empty-state views are taken without a widget class, unlike the three
    // lookups above.
    target.share_view = ViewBinder.findRequiredView(R.id.share_view, source, "field 'share_view'");
    target.noItems_textView = ViewBinder.findRequiredView(R.id.no_items_text_view, source, "field 'noItems_textView'");
    target.noItems_imageView = ViewBinder.findRequiredView(R.id.no_items_imageview, source, "field 'noItems_imageView'");
    // ad_view is requested as an AdView; it is the only id here not also bound by
    // BaseLeaderboardFragment_ViewBinding.
    target.banner = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ad_view, source, "field 'banner'"), R.id.ad_view, "field 'banner'", AdView.class);
  }

  @Override
  public void unbind() {
  }
}
