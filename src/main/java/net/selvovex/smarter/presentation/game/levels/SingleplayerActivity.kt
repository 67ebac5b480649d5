/*
 * Runs a single-player level on top of GameActivity. onCreate reads the intent extras, prepares
 * the tutorial and loads the level. It then shows the tutorial fragment if there is one, or the
 * current overlay if not, and decides whether the banner ad is shown. A purchase-update
 * subscription hides the banner later and is disposed in onDestroy. buildIntent creates the intent
 * whose extras this activity reads.
 */
package net.selvovex.smarter.presentation.game.levels

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.ads.InterstitialAdDataSource
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdView
import net.selvovex.business.application.rxbus.PurchasesUpdated
import net.selvovex.business.application.rxbus.RxBus
import app.game.ui2.GameActivity
import app.levels6.LevelCatalog
import net.selvovex.smarter.R
import app.preferences.UserProfile
import app.ui.util.GridLayoutHelper

open class SingleplayerActivity : GameActivity() {


    companion object {
        var sRevealed = false

        /**
         * True while the levels are played from the "all levels" category; set by the categories
         * screen, read by the level list.
         */
        @JvmStatic
        var isAllLevels = false

        /**
         * Opens the level; its category is the skill type the catalog gives for it.
         */
        @JvmStatic
        fun buildIntent(activity: Activity, level: Int): Intent {
            val intent = Intent(activity, SingleplayerActivity::class.java)
            intent.putExtra(CATEGORY_KEY, LevelCatalog.getSkillType(level))
            intent.putExtra(LEVEL_KEY, level)
            return intent
        }
    }

    /**
     * Holds the purchase-update subscription; it is disposed before re-subscribing and in
     * onDestroy.
     */
    var scoreSubscription: Disposable? = null

	/**
	 * Passes every activity result to the fragment shown now; errors from it are swallowed.
	 */
	final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		try {
			currentFragment?.onActivityResult(requestCode, resultCode, data)
		}
		catch (ignored: Throwable ){}
	}

	final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

		readIntentExtras()

		prepareTutorial()
        loadLevel()

		scoreSubscription?.dispose()
        // A purchase (remove ads) hides the banner layout, as TaskInvoker kind 15 does.
        scoreSubscription = RxBus.listen(PurchasesUpdated::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { findViewById<View>(R.id.bannerLayout)?.visibility = View.GONE }
        LevelCatalog.lastSkillType = levelId

        // A tutorial takes the place of the overlay and becomes currentFragment, so it receives
        // the forwarded activity results.
        if (tutorialFragment == null) {
            showCurrentOverlay()
        }
        else {
			val f = tutorialFragment
			showFragment(f!!, f.arguments, null)

            currentFragment = tutorialFragment
        }

        if (savedInstanceState == null && intent != null) {
            if (intent.hasExtra("EXTRA_CIRCULAR_REVEAL_X") &&
                intent.hasExtra("EXTRA_CIRCULAR_REVEAL_Y")
            ) {

            }

        }

        // In category 11, the special check uses the cached daily entry for this level; any other
        // category counts as special. For example, category 3 with a special levelId and a null
        // ad-free cache enables ads, because only true in that cache turns them off.
        val isSpecial = if (categoryId == 11) LevelCatalog.isSpecialLevel(UserProfile.getCacheDailyForLevel(levelId)) else true
        val enableAds = isSpecial && UserProfile.adFreeOrUnlockedCache != true && LevelCatalog.isSpecialLevel(levelId)

        // The global banner switch must also be on; otherwise the banner layout is hidden and no
        // ad request is made.
        if (enableAds && InterstitialAdDataSource.bannersEnabled) {
            findViewById<View>(R.id.bannerLayout).visibility = View.VISIBLE

            val adView: AdView = findViewById(R.id.adView)
            val adRequest = GridLayoutHelper.newAdRequest()
            adView.loadAd(adRequest)
        }
        else
            findViewById<View>(R.id.bannerLayout).visibility = View.GONE

    }

    final override fun onDestroy() {
        super.onDestroy()

		scoreSubscription?.dispose()
	}

}
