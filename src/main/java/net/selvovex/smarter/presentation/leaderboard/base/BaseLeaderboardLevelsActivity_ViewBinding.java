/*
 * Binds the ad banner, title, pager and tab views of a BaseLeaderboardLevelsActivity from the
 * source view passed to the constructor, assigning each straight to the activity's fields together
 * with the widget class it is requested as.
 */
package net.selvovex.smarter.presentation.leaderboard.base;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import net.selvovex.smarter.R;

public final class BaseLeaderboardLevelsActivity_ViewBinding implements Unbinder {
  public BaseLeaderboardLevelsActivity_ViewBinding(BaseLeaderboardLevelsActivity target, View source) {
    target.banner = ViewBinder.findRequiredViewAsType(source, R.id.ad_view, "field 'banner'", AdView.class);
    target.title_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.title_text_view, source, "field 'title_textView'"), R.id.title_text_view, "field 'title_textView'", TextView.class);
    // The pager field is bound to the fragment_container id rather than an id named after the
    // pager, so that layout element is the one requested as a ViewPager.
    target.viewPager = ViewBinder.castView(ViewBinder.findRequiredView(R.id.fragment_container, source, "field 'viewPager'"), R.id.fragment_container, "field 'viewPager'", ViewPager.class);
    target.tabLayout = ViewBinder.castView(ViewBinder.findRequiredView(R.id.tab_layout, source, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
  }
}
