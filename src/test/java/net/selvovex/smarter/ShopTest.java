/*
 * Tests the shop screen against the billing client's test hooks. setUp offers six products at
 * fixed prices, a test may mark some as paid, and the shop opened from the main screen must show
 * each price and react to taps. An unpaid purchase changes nothing stored. Paid ones add 50 bulbs
 * or set is_removed_ads, each with a dialog, and a second tap on the owned ad removal only reports
 * that it is not available. Billing and profile state are reset before and after each test.
 */
package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import net.selvovex.smarter.presentation.shop.ShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The shop, opened from the main screen: its products, and purchases that the store refuses or that a test paid. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * The two products the tests tap; the other four are only offered, so their ids stay inline.
     */
    private static final String BULBS_50 = "net.selvovex.smarter.50.lightbulbs";
    private static final String REMOVE_ADS = "net.selvovex.smarter.remove.ads";

    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        ShopSteps.newProcess();
        // Resetting before offering clears any offers and payments left in the billing client from
        // a previous test.
        BillingClient.resetForTest();
        // Each price is given as display text and as micros: 4_990_000 micros is 4.99 USD, and the
        // shop must show the text "$4.99".
        BillingClient.offerForTest("net.selvovex.smarter.unlock.all.levels", "$4.99", 4_990_000L, "USD");
        BillingClient.offerForTest(REMOVE_ADS, "$2.99", 2_990_000L, "USD");
        BillingClient.offerForTest(BULBS_50, "$0.99", 990_000L, "USD");
        BillingClient.offerForTest("net.selvovex.smarter.100.lightbulbs", "$1.79", 1_790_000L, "USD");
        BillingClient.offerForTest("net.selvovex.smarter.500.lightbulbs", "$6.99", 6_990_000L, "USD");
        BillingClient.offerForTest("net.selvovex.smarter.1000.lightbulbs", "$11.99", 11_990_000L, "USD");
    }

    @After
    public void tearDown() {
        driver.close();
        BillingClient.resetForTest();
        ShopSteps.newProcess();
    }

    private Activity openShop() throws Exception {
        Activity shop = ShopSteps.clickAndFollow(driver, driver.start(3000), R.id.shopping);
        assertTrue("on screen: " + shop.getClass().getName(), shop instanceof ShopActivity);
        // The presenter reads the product list one second after each price update.
        ShopSteps.pass(2500);
        return shop;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void shopListsItsProductsAndTheStoreRefusesAnUnpaidPurchase() throws Exception {
        Activity shop = openShop();
        // Each price view must show exactly the text offered in setUp, for example "$0.99" for the
        // 50-bulb product.
        assertEquals("$0.99", text(shop, R.id.bulbs_50));
        assertEquals("$1.79", text(shop, R.id.bulbs_100));
        assertEquals("$6.99", text(shop, R.id.bulbs_500));
        assertEquals("$11.99", text(shop, R.id.bulbs_1000));
        assertEquals("$2.99", text(shop, R.id.needs_ads));
        assertEquals("$4.99", text(shop, R.id.all_levels));

        // Neither product is paid in this test, so the store refuses both purchases.
        shop.findViewById(R.id.bulbs_50).performClick();
        ShopSteps.pass(1000);
        shop.findViewById(R.id.needs_ads).performClick();
        ShopSteps.pass(1000);
        // The defaults of 0 and false also pass when the keys are absent; the point is that a
        // refusal writes no grant.
        assertEquals(0, ShopSteps.bulbs());
        assertFalse(ShopSteps.profile().getBoolean("is_removed_ads", false));
        // The progress bar is hidden again, which shows the shop finished handling both refusals.
        assertEquals(View.GONE, shop.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void paidPurchasesGrantTheirBulbsAndRemoveTheAdsOnce() throws Exception {
        // Both are marked paid before the shop opens, so the store grants them on the first tap.
        BillingClient.payForTest(BULBS_50);
        BillingClient.payForTest(REMOVE_ADS);
        Activity shop = openShop();

        shop.findViewById(R.id.bulbs_50).performClick();
        ShopSteps.pass(1500);
        // Exactly 50, because the stored count starts at 0, and the dialog's message must carry
        // the same number.
        assertEquals(50, ShopSteps.bulbs());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(shop.getString(R.string.shop_lightbulbs_purchased_message, "50"),
                String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage()));

        shop.findViewById(R.id.needs_ads).performClick();
        ShopSteps.pass(1500);
        assertTrue(ShopSteps.profile().getBoolean("is_removed_ads", false));
        View banner = shop.findViewById(R.id.banner);
        // The banner may also be missing from the layout, which this check accepts as gone.
        assertTrue("the banner is gone", banner == null || banner.getVisibility() == View.GONE);
        // The ad purchase must leave the 50 bulbs untouched.
        assertEquals(50, ShopSteps.bulbs());

        // Owned now: the shop launches no second purchase and says so.
        shop.findViewById(R.id.needs_ads).performClick();
        ShopSteps.pass(500);
        // The latest dialog must come from this third tap. If no new dialog appeared, the earlier
        // purchase dialog's message would not match.
        assertEquals(shop.getString(R.string.shop_item_not_available_message),
                String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
