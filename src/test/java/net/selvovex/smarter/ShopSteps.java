package net.selvovex.smarter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import app.preferences.UserProfile;

import org.robolectric.RuntimeEnvironment;

/** Steps the shop, skins and rewarded tests share: opening the screens a player opens, and waiting. */
final class ShopSteps {
    private ShopSteps() {
    }

    /**
     * Lets ms pass for both clocks: real time for the app's background threads and Rx delays, the
     * main looper's clock for posted work and the click throttles.
     */
    static void pass(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        AppDriver.settle();
    }

    /** Clicks the view of the screen and follows the activity the click starts. */
    static Activity clickAndFollow(AppDriver driver, Activity screen, int viewId) throws Exception {
        screen.findViewById(viewId).performClick();
        AppDriver.settle();
        return driver.follow(shadowOf(screen).getNextStartedActivity(), 1500);
    }

    static SharedPreferences profile() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_profile", Context.MODE_PRIVATE);
    }

    static long bulbs() {
        return profile().getLong("light_bulbs", 0);
    }

    /**
     * What a new process starts without: the profile keeps its preferences handle and cached values
     * in static fields, which outlive one test's application under Robolectric.
     */
    static void newProcess() {
        UserProfile.Companion.setProfilePrefs(null);
        UserProfile.Companion.setCurrentSkinCache(null);
        UserProfile.Companion.setAdFreeOrUnlockedCache(null);
        UserProfile.Companion.setUnlockedAllLevelsCache(null);
    }
}
