package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import net.selvovex.smarter.presentation.about.AboutActivity;

import org.junit.Test;

/** The about screen, opened from the main screen. */
public class AboutTest extends SettingsScreens {
    @Test
    public void aboutShowsTheVersionAndRateOpensTheStorePage() throws Exception {
        Activity about = SettingsDriver.openFromMainScreen(driver, R.id.about);
        assertTrue("on screen: " + about, about instanceof AboutActivity);
        assertEquals("4.5.5", ((TextView) about.findViewById(R.id.fragment_about_version)).getText().toString());

        about.findViewById(R.id.fragment_about_rate).performClick();
        // settle lets the click's queued work run, so the started activity is recorded before it
        // is read.
        AppDriver.settle();
        // When no activity was started this is null, and the next line fails the test.
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals("market://details?id=" + about.getPackageName(), store.getDataString());
    }

    @Test
    public void feedbackMailAndLauncherCarryTheAppsOwnName() throws Exception {
        Activity about = SettingsDriver.openFromMainScreen(driver, R.id.about);
        assertEquals("Smarter", about.getApplicationInfo().loadLabel(about.getPackageManager()).toString());

        Thread.sleep(450); // the link buttons' throttle reads the wall clock
        about.findViewById(R.id.fragment_about_feedback).performClick();
        AppDriver.settle();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals("Smarter 4.5.5", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
