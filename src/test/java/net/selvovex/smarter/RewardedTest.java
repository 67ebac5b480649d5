/*
 * Runs the rewarded-video path three times in one test: watched to the end, closed early, and with
 * no ad. RewardedAd.serveForTest chooses the outcome before each visit. The stored bulb count must
 * grow by the reward only for the watched ad, and the dialog text tells the three outcomes apart.
 * ShopSteps.newProcess clears the profile's static state before and after, and tearDown also
 * resets the served ad so it does not carry into another test.
 */
package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardedAd;

import net.selvovex.entities.levels.PowerUp;
import net.selvovex.smarter.presentation.rewarded.RewardedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rewarded video, opened from the shop's "watch a video" offer: bulbs only for an ad watched to the end. */
@RunWith(RobolectricTestRunner.class)
public class RewardedTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        ShopSteps.newProcess();
    }

    @After
    public void tearDown() {
        RewardedAd.serveForTest(null);
        driver.close();
        ShopSteps.newProcess();
    }

    private Activity openRewarded(Activity shop) throws Exception {
        // Lets 300 ms pass on both clocks before the tap, so the offer's tap is not dropped by a
        // click throttle after the previous visit.
        ShopSteps.pass(300);
        Activity rewarded = ShopSteps.clickAndFollow(driver, shop, R.id.ways);
        assertTrue("on screen: " + rewarded.getClass().getName(), rewarded instanceof RewardedActivity);
        return rewarded;
    }

    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(R.id.custom_alert_dialog_title)).getText().toString();
    }

    @Test
    public void aWatchedAdAddsTheRewardAndAnAdClosedEarlyOrNotLoadedAddsNone() throws Exception {
        Activity shop = ShopSteps.clickAndFollow(driver, driver.start(3000), R.id.shopping);
        // The expected reward comes from the same PowerUp values the app uses, so the test follows
        // any change to REWARD_VALUE.
        long reward = PowerUp.INSTANCE.getPowerUpSpend(PowerUp.INSTANCE.getREWARD_VALUE());

        RewardedAd.serveForTest(true);
        Activity rewarded = openRewarded(shop);
        ShopSteps.pass(500);
        // Equal to the reward and not to an increase, because the stored count starts at 0 and
        // ShopSteps.bulbs reads 0 when the key is absent.
        assertEquals(reward, ShopSteps.bulbs());
        assertEquals(rewarded.getString(R.string.success_got_x_lightbulbs_title, String.valueOf(reward)), dialogTitle());

        RewardedAd.serveForTest(false);
        rewarded = openRewarded(shop);
        ShopSteps.pass(500);
        // Still equal to a single reward: the early close added nothing on top of the first grant.
        assertEquals(reward, ShopSteps.bulbs());
        assertEquals(rewarded.getString(R.string.reward_rewarded_dialog_content),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.custom_alert_dialog_text)).getText().toString());

        RewardedAd.serveForTest(null);
        rewarded = openRewarded(shop);
        // With no ad to show, the screen waits ten seconds for one before it reports the error.
        ShopSteps.pass(10_500);
        // ShopSteps.pass moves real time and the looper clock together in 50 ms steps, so a
        // ten-second timer of either kind has run out by 10.5 s. The count stays at the first
        // grant.
        assertEquals(reward, ShopSteps.bulbs());
        assertEquals(rewarded.getString(R.string.error_generic), dialogTitle());
    }
}
