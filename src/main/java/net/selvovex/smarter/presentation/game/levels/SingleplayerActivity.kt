package net.selvovex.smarter.presentation.game.levels

import reflect.c_2
import M6.b_2
import P6.g_2
import app.ads.InterstitialAdDataSource
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdView
import events.BillingCallback
import events.BillingHolder
import app.game.ui2.GameActivity
import app.levels6.LevelCatalog
import net.selvovex.persistance.leaderboard.SuccessDispatcher
import net.selvovex.smarter.R
import preferences.LevelIdMapper
import app.preferences.UserProfile
import app.tasks2.TaskInvoker
import app.ui.util.GridLayoutHelper

open class SingleplayerActivity : GameActivity() {


    companion object {
        var sRevealed = false
    }

    var scoreSubscription: g_2? = null

	/**
	 * Results are passed on to the fragment being shown, and anything it throws is ignored.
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

		// Reads the intent extras first, because the steps below use levelId and categoryId.
		readIntentExtras()

		prepareTutorial()
        loadLevel()

		// Disposes any previous score subscription before listening again. onDestroy disposes it
		// as well.
		scoreSubscription?.let { b_2.a(it) }
        scoreSubscription =
        BillingHolder.listen(BillingCallback::class.java)
            .b(c_2.a())
            .c(
				SuccessDispatcher(
					24,
					TaskInvoker(
                        this, 15
                    )
                )
            ) as g_2
        LevelCatalog.lastSkillType = levelId

        // When there is a tutorial, it is shown first and becomes currentFragment. Otherwise the
        // level overlay is shown.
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

        // Category 11 also checks the mapped level id, and other categories check levelId only.
        // The banner shows only when both checks pass, the K flag is not true and banners are
        // enabled. Otherwise it is hidden.
        val isSpecial = if (categoryId == 11) LevelCatalog.isSpecialLevel(LevelIdMapper.map(levelId)) else true
        val enableAds = isSpecial && UserProfile.cachedFlagK != true && LevelCatalog.isSpecialLevel(levelId)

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

		scoreSubscription?.let { b_2.a(it) }
	}

}
