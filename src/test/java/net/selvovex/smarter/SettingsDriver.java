package net.selvovex.smarter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.preferences.UserProfile;

import org.robolectric.RuntimeEnvironment;

/** Opens the settings-area screens from the main screen, as a player does, for the settings-area tests. */
final class SettingsDriver {
    private SettingsDriver() {
    }

    /** Starts the app and taps the main screen's view of that id; returns the screen it opens. */
    static Activity openFromMainScreen(AppDriver driver, int viewId) throws Exception {
        Activity categories = driver.start(3000);
        categories.findViewById(viewId).performClick();
        AppDriver.settle();
        return driver.follow(shadowOf(categories).getNextStartedActivity(), 1500);
    }

    /**
     * Opens the app again as after a restart: the screens end, the application starts its container
     * again, and what the app kept of the profile in memory is gone while what it stored stays.
     */
    static Activity restartFromMainScreen(AppDriver driver, int viewId) throws Exception {
        driver.close();
        forgetProfileCaches();
        RuntimeEnvironment.getApplication().onCreate();
        return openFromMainScreen(driver, viewId);
    }

    /** The profile preferences, as the app stores them. */
    static SharedPreferences profilePrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_profile", Context.MODE_PRIVATE);
    }

    /**
     * Forgets what the app keeps of the profile in memory (UserProfile's process-wide caches), as a
     * new process would: what is read afterwards comes from storage.
     */
    static void forgetProfileCaches() throws Exception {
        for (Field field : UserProfile.class.getDeclaredFields()) {
            String name = field.getName();
            if (Modifier.isStatic(field.getModifiers()) && (name.endsWith("Cache") || name.equals("profilePrefs"))) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }
}
