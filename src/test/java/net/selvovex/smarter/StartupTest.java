/*
 * Starts the app through an AppDriver and checks that it reaches CategoriesActivity. It then
 * checks that app_launch_count in the user_profile preferences rises by one with each start.
 */
package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import net.selvovex.smarter.presentation.category.CategoriesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the launcher screen loads the local profile and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void startReachesCategoriesAndCountsEachLaunch() throws Exception {
        Activity screen = driver.start(3000);
        assertTrue("on screen: " + screen.getClass().getName(), screen instanceof CategoriesActivity);

        // This is the preferences file the app itself writes, read through the same application
        // object.
        SharedPreferences profile = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        int launches = profile.getInt("app_launch_count", 0);
        // 0 stands for a missing key, so the first start must have written 1.
        assertEquals(1, launches);

        // No reset runs between the two starts, so the stored count of 1 becomes 2.
        driver.start(3000);
        assertEquals(launches + 1, profile.getInt("app_launch_count", 0));
    }
}
