/*
 * Shows one of three leaderboards in a tabbed pager, picked by the "leaderboard_type" extra that
 * buildIntent writes. onCreate binds views with ButterKnife, maps the extra to a LeaderboardType
 * and passes it, with the category and level ids, to BaseLeaderboardPagerAdapter. The same type
 * then decides whether the tabs show and which title is set. A cached ad-free flag decides whether
 * the banner loads. The banner's resume, pause and destroy follow the activity lifecycle, so its
 * view must be bound in onCreate before they run.
 */
package net.selvovex.smarter.presentation.leaderboard.base

import app.preferences.UserProfile
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout

import net.selvovex.smarter.presentation.leaderboard.base.LeaderboardType
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseActivity
import com.google.android.gms.ads.AdRequest
import app.ui.util.StringResources

class BaseLeaderboardLevelsActivity : BaseActivity() {

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager
    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout
    @BindView(R.id.banner)
    lateinit var banner: AdView
    @BindView(R.id.title_textView)
    lateinit var title_textView: TextView

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_base_leaderboard_levels)
        ButterKnife.bind(this, window.decorView)
        initExplosionField()

        // A missing extra or 0 gives LEVEL and 1 gives PERFECT_LEVELS_COUNT. Any other value, such
        // as 2 or -1, falls to VICTORIES_COUNT. A null intent also gives LEVEL.
        val leaderboardType = intent?.let {
            when (intent.getIntExtra("leaderboard_type", 0)) {
                0 -> LeaderboardType.LEVEL
                1 -> LeaderboardType.PERFECT_LEVELS_COUNT
                else -> LeaderboardType.VICTORIES_COUNT
            }
        }?: LeaderboardType.LEVEL

        // Missing ids become 0. The adapter takes the level id before the category id, the reverse
        // of the order buildIntent uses.
        val pagerAdapter = BaseLeaderboardPagerAdapter(leaderboardType, supportFragmentManager, if (intent != null) intent.getIntExtra("levelid", 0) else 0, if (intent != null) intent.getIntExtra("categoryid", 0) else 0)
        viewPager.adapter = pagerAdapter
        // ViewPager raises limits below 1 to its default of 1, so the neighbouring pages are still
        // kept alive.
        viewPager.offscreenPageLimit = 0

        // The perfect-levels board has no tabs. For the other boards, setupWithViewPager takes the
        // tab titles from the adapter's page titles.
        if (leaderboardType == LeaderboardType.PERFECT_LEVELS_COUNT) {
            tabLayout.visibility = View.GONE
        } else {
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.visibility = View.VISIBLE
        }

        // Only a true value hides the banner. Any other value, including null if the cache allows
        // it, shows the banner and requests an ad on every onCreate.
        if (UserProfile.adFreeOrUnlockedCache == true) {
            banner.visibility = View.GONE
        } else {
            banner.visibility = View.VISIBLE
            banner.loadAd(AdRequest.Builder().build())
        }

        // This repeats the mapping above, so the title matches the pager only while both when
        // blocks map the extra the same way.
        val type = intent?.let {
            when (intent.getIntExtra("leaderboard_type", 0)) {
                0 -> LeaderboardType.LEVEL
                1 -> LeaderboardType.PERFECT_LEVELS_COUNT
                else -> LeaderboardType.VICTORIES_COUNT
            }
        }?: LeaderboardType.LEVEL

        // The when covers every LeaderboardType value, so the title is always set. Only LEVEL uses
        // the ids, which fall back to 0 when they are missing.
        title_textView.text =
                when (type) {
                    LeaderboardType.LEVEL -> {
                        StringResources.getLevelTitle(if (intent != null) intent.getIntExtra("categoryid", 0) else 0,
                                if (intent != null) intent.getIntExtra("levelid", 0) else 0)
                    }
                    LeaderboardType.PERFECT_LEVELS_COUNT -> StringResources.getString(R.string.leaderboard_perfect_levels_count)
                    LeaderboardType.VICTORIES_COUNT -> StringResources.getString(R.string.victories_leaderboard)
                }
    }

    override fun onResume() {
        super.onResume()
        banner.resume()
    }

    /**
     * The banner is paused and destroyed before the superclass call, the mirror of onResume, where
     * it resumes after.
     */
    override fun onPause() {
        banner.pause()
        super.onPause()
    }

    override fun onDestroy() {
        banner.destroy()
        super.onDestroy()
    }

    /**
     * Back leaves through finishWithAnimation instead of the default back handling.
     */
    override fun onBackPressed() {
        finishWithAnimation()
    }

    companion object {
        /**
         * The extras onCreate reads; category and level matter only for LeaderboardType.LEVEL.
         */
        @JvmStatic
        @JvmOverloads
        fun buildIntent(activity: Activity, type: LeaderboardType, categoryId: Int = 0, levelId: Int = 0): Intent {
            // The ids default to 0, the same fallback onCreate uses when an extra is missing.
            val intent = Intent(activity, BaseLeaderboardLevelsActivity::class.java)
            intent.putExtra("leaderboard_type", type.value)
            intent.putExtra("categoryid", categoryId)
            intent.putExtra("levelid", levelId)
            return intent
        }
    }
}
