/*
 * Checks two settings from the player's side: sound and colour-blind mode. Each test opens
 * settings from the main screen, flips a switch and checks the value written to the profile
 * preferences. With sound off after a restart, the click is neither loaded nor played. With
 * colour-blind mode on, the main screen's percentage text counts only the levels without colour.
 * The sound pool is reached by reflection through the sound manager that Koin provides.
 */
package net.selvovex.smarter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.reflect.Field;
import java.time.Duration;

import net.selvovex.business.application.repository.media.SoundManagerRepository;
import net.selvovex.entities.levels.Levels;
import net.selvovex.media.NewSoundManager;
import net.selvovex.smarter.presentation.settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowSoundPool;

/** The settings screen, opened from the main screen: each setting is kept and takes effect. */
public class SettingsTest extends SettingsScreens {
    @Test
    public void soundSwitchedOffStaysOffAfterRestartAndTapsPlayNoSound() throws Exception {
        Activity settings = SettingsDriver.openFromMainScreen(driver, R.id.settings);
        assertTrue("on screen: " + settings, settings instanceof SettingsActivity);
        SwitchCompat sound = settings.findViewById(R.id.sound_switch);
        assertTrue(sound.isChecked());

        // Sound on: the main screen's tap loaded the click, a tap here plays it.
        ShadowSoundPool pool = shadowOf(soundPool());
        // clearPlayed drops what the main screen played, so the check below can only pass because
        // of the tap on this screen.
        pool.clearPlayed();
        // The vibration switch is tapped only for its click sound, and the sound switch stays on.
        settings.findViewById(R.id.vibration_switch).performClick();
        AppDriver.settle();
        assertTrue(pool.wasResourcePlayed(R.raw.click));

        sound.performClick();
        AppDriver.settle();
        // The default of true makes this fail if the key is missing, not only if it holds true.
        assertFalse(SettingsDriver.profilePrefs().getBoolean("is_sound_enabled", true));

        // After the restart the pool is fetched again and not reused, because the earlier shadow's
        // record already holds the first tap's click.
        settings = SettingsDriver.restartFromMainScreen(driver, R.id.settings);
        assertFalse(((SwitchCompat) settings.findViewById(R.id.sound_switch)).isChecked());

        // Sound off: neither the main screen's tap nor a tap here loads or plays the click.
        pool = shadowOf(soundPool());
        settings.findViewById(R.id.vibration_switch).performClick();
        AppDriver.settle();
        // isSoundLoaded shows the click was never loaded at all. wasResourcePlayed alone would
        // also pass if the sound were loaded but its playing skipped.
        assertFalse(((NewSoundManager) KoinJavaComponent.get(SoundManagerRepository.class)).isSoundLoaded(R.raw.click));
        assertFalse(pool.wasResourcePlayed(R.raw.click));
    }

    @Test
    public void colourBlindSwitchedOnLeavesTheColourLevelsOutOfTheMainScreensTotal() throws Exception {
        Activity categories = driver.start(3000);
        // With colour-blind mode off, false counts all levels, and nothing is solved yet, so the
        // expected text has 0 and 0 before the total.
        String allLevels = categories.getString(R.string.categories_percentage, 0, 0, Levels.INSTANCE.getTotalLevelsCount(false));
        assertTrue(AppDriver.texts(categories.getWindow().getDecorView()).contains(allLevels));
        categories.findViewById(R.id.settings).performClick();
        AppDriver.settle();
        // The intent of the settings screen started for a result is kept, so that receiveResult
        // can hand the result back to the main screen below.
        Intent opened = shadowOf(categories).getNextStartedActivityForResult().intent;
        Activity settings = driver.follow(shadowOf(categories).getNextStartedActivity(), 1500);

        settings.findViewById(R.id.color_blind_switch).performClick();
        AppDriver.settle();
        assertTrue(SettingsDriver.profilePrefs().getBoolean("is_color_blind", false));

        // Back is taken once 400 ms have passed since the last one; the screen then closes and the
        // main screen gets its result.
        Thread.sleep(450);
        settings.onBackPressed();
        // The sleep above is real time, which the 400 ms back check is measured on. idleFor then
        // runs the closing work posted on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(settings.isFinishing());
        // Robolectric does not pass results between activities by itself, so the main screen gets
        // the cancelled result explicitly. The recount is expected even without RESULT_OK.
        shadowOf(categories).receiveResult(opened, Activity.RESULT_CANCELED, null);
        AppDriver.settle();
        // true leaves the colour levels out, so the total is smaller. For example, 300 levels with
        // 20 colour ones would turn 0/0/300 into 0/0/280.
        String withoutColourLevels = categories.getString(R.string.categories_percentage, 0, 0, Levels.INSTANCE.getTotalLevelsCount(true));
        assertTrue(AppDriver.texts(categories.getWindow().getDecorView()).contains(withoutColourLevels));
    }

    /** The sound pool of the app's sound manager. */
    private static SoundPool soundPool() throws Exception {
        Object manager = KoinJavaComponent.get(SoundManagerRepository.class);
        // Reads the private mSoundPool of whatever class Koin provides. If the field is renamed,
        // getDeclaredField throws NoSuchFieldException and both sound checks fail.
        Field pool = manager.getClass().getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        return (SoundPool) pool.get(manager);
    }
}
