package net.selvovex.smarter.presentation.leaderboard.victories;

import viewbinding.ViewFinder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

import net.selvovex.smarter.R;

/**
 * Binds the victories leaderboard with the same ids as the other leaderboard fragments. A layout
 * change there must be mirrored here.
 */
public final class LeaderboardVictoriesFragment_ViewBinding implements Unbinder {
  public LeaderboardVictoriesFragment_ViewBinding(LeaderboardVictoriesFragment target, View source) {
    target.recyclerView = ViewFinder.findCastView(source, R.id.recyclerview_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = ViewFinder.castView(ViewFinder.findView(R.id.progressbar_view, source, "field 'progressBar'"), R.id.progressbar_view, "field 'progressBar'", ProgressBar.class);
    target.title_textView = ViewFinder.castView(ViewFinder.findView(R.id.title_text_view, source, "field 'title_textView'"), R.id.title_text_view, "field 'title_textView'", TextView.class);
    target.share_view = ViewFinder.findView(R.id.share_view, source, "field 'share_view'");
    target.noItems_textView = ViewFinder.findView(R.id.no_items_text_view, source, "field 'noItems_textView'");
    target.noItems_imageView = ViewFinder.findView(R.id.no_items_imageview, source, "field 'noItems_imageView'");
    // Besides the shared set, only the banner is bound, and ad_view must be an AdView.
    target.banner = ViewFinder.castView(ViewFinder.findView(R.id.ad_view, source, "field 'banner'"), R.id.ad_view, "field 'banner'", AdView.class);
  }

  @Override
  public void unbind() {
  }
}
