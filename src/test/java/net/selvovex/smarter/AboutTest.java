package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import net.selvovex.smarter.presentation.about.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The about screen, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        SettingsDriver.forgetProfileCaches();
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
        SettingsDriver.forgetProfileCaches();
    }

    @Test
    public void aboutShowsTheVersionAndRateOpensTheStorePage() throws Exception {
        Activity about = SettingsDriver.openFromMainScreen(driver, R.id.about);
        assertTrue("on screen: " + about, about instanceof AboutActivity);
        assertEquals("4.5.5", ((TextView) about.findViewById(R.id.fragment_about_version)).getText().toString());

        about.findViewById(R.id.fragment_about_rate).performClick();
        AppDriver.settle();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals("market://details?id=" + about.getPackageName(), store.getDataString());
    }
}
