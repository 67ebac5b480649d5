package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import app.ads.InterstitialAdDataSource;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import net.selvovex.business.application.repository.ads.InterstitialAdRepository;
import net.selvovex.smarter.presentation.category.CategoriesActivity;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/**
 * Interstitial ads at the end of a level (the success screen and the level presenter count each as an action of
 * InterstitialAdDataSource): an ad that the stand-in serves only because this test says so is shown when the count
 * reaches the code's pacing, never before. (Ads removed: the start restores that from the store's purchases, so it
 * needs a paid purchase; ShopTest covers it: the banner goes.)
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private final AppDriver driver = new AppDriver();

    /** Each test's app starts as a new process: the profile's and the click throttle's statics are cleared. */
    @Before
    public void newProcess() throws Exception {
        PlayLevelTest.clearProcessStatics();
    }

    @After
    public void tearDown() {
        InterstitialAd.serveForTest(false);
        driver.close();
    }

    @Test
    public void servedInterstitialShowsOnceTheFinishedLevelsReachThePacingCount() throws Exception {
        InterstitialAd.serveForTest(true);
        Activity main = driver.start(3000);
        assertTrue(main instanceof CategoriesActivity);
        InterstitialAdDataSource ads = interstitials();

        int wins = 0;
        while (InterstitialAd.shownForTest() == 0) {
            assertTrue("no interstitial after " + wins + " levels", wins < 5);
            assertEquals(0L, ads.getLastShownTime());
            winLogicLevel1(main);
            wins++;
        }

        assertEquals(1, InterstitialAd.shownForTest());
        assertTrue("the first finished level only loads the ad", wins > 1);
        // A new install: the launch count is within the threshold, so the "before" pacing applies.
        assertTrue(ads.getLaunchesCount() <= ads.getLaunchesThreshold());
        assertEquals(0, ads.getActionsCount() % ads.getActionsToShowAdBefore1());
        assertTrue(ads.getLastShownTime() > 0);
        assertTrue(!ads.getShowing());
    }

    private static InterstitialAdDataSource interstitials() {
        return (InterstitialAdDataSource) GlobalContext.INSTANCE.get().get(
                kotlin.jvm.JvmClassMappingKt.getKotlinClass(InterstitialAdRepository.class), null, null);
    }

    /** Opens logic level 1 as the level list does and wins it: the success screen shows and the result is stored. */
    private void winLogicLevel1(Activity main) throws Exception {
        Activity level = driver.follow(SingleplayerActivity.buildIntent(main, 401), 100);
        PlayLevelTest.tapThePieceOfThePicture(level);
        PlayLevelTest.run(3000);
        PlayLevelTest.assertSuccessShown(level, 401);
    }
}
