package net.selvovex.smarter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests of the screens that read the stored profile (settings, about, my profile, reminders):
 * each test's app starts with the profile's caches forgotten, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
abstract class SettingsScreens {
    protected final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        SettingsDriver.forgetProfileCaches();
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
        SettingsDriver.forgetProfileCaches();
    }
}
