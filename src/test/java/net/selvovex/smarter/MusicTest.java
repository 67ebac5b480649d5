/*
 * Checks that the background music follows the app's lifecycle and the settings switch, using
 * AppDriver to move the app between front and back. The intents the app sends to
 * BackgroundMusicService are read from the shadow application's queue of started services. The
 * play and pause intents are fed to a service built by Robolectric, and the service's static media
 * player is checked for playing. Setup and teardown clear the profile caches and that static
 * player, so no test sees state left by another.
 */
package net.selvovex.smarter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.selvovex.media.BackgroundMusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The background music: it plays while the app is in front and pauses when the app goes to the back. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * One driver per test; tearDown closes it, which also sends the app to the back.
     */
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SettingsDriver.forgetProfileCaches();
        // The player is a static on the service's companion, so it outlives a test; resetting it
        // means awaitPlayer only finds a player made by this test's service.
        BackgroundMusicService.Companion.setMediaPlayer(null);
        // Media decoding is outside the test host: every source is taken as a playable one-second sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() throws Exception {
        // The driver is closed before the statics are cleared, so anything the app does while
        // closing still runs against this test's state.
        driver.close();
        SettingsDriver.forgetProfileCaches();
        BackgroundMusicService.Companion.setMediaPlayer(null);
    }

    @Test
    public void musicPlaysWhileTheAppIsInFrontAndPausesInTheBack() throws Exception {
        driver.start(3000);
        Intent play = nextMusicIntent();
        assertTrue(play.hasExtra(BackgroundMusicService.playAction));
        ServiceController<BackgroundMusicService> service =
                Robolectric.buildService(BackgroundMusicService.class, play).create().startCommand(0, 1);
        MediaPlayer player = awaitPlayer();
        assertTrue(player.isPlaying());

        driver.close();
        // The pause intent is looked for only after 600 ms of main-looper time have run, so a
        // pause the app posts with a delay inside that window is caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent pause = nextMusicIntent();
        assertTrue(pause.hasExtra(BackgroundMusicService.pauseAction));
        service.withIntent(pause).startCommand(0, 2);
        assertFalse(player.isPlaying());
    }

    @Test
    public void musicSwitchedOffInSettingsPausesItAndTheNextStartPlaysNone() throws Exception {
        Activity settings = SettingsDriver.openFromMainScreen(driver, R.id.settings);
        // Opening the main screen on the way to settings has already sent a play intent.
        assertTrue(nextMusicIntent().hasExtra(BackgroundMusicService.playAction));
        SwitchCompat music = settings.findViewById(R.id.music_switch);
        assertTrue(music.isChecked());

        music.performClick();
        // Lets the click's work finish before the stored preference is read.
        AppDriver.settle();
        // The default is true, so a preference that was never written fails the check just like
        // one still set to on.
        assertFalse(SettingsDriver.profilePrefs().getBoolean("is_music_enabled", true));
        assertTrue(nextMusicIntent().hasExtra(BackgroundMusicService.pauseAction));

        settings = SettingsDriver.restartFromMainScreen(driver, R.id.settings);
        assertFalse(((SwitchCompat) settings.findViewById(R.id.music_switch)).isChecked());
        // An empty list also passes: the check is only that no play intent went out after the
        // restart.
        for (Intent intent : musicIntents()) {
            assertFalse(intent.hasExtra(BackgroundMusicService.playAction));
        }
    }

    /** The last intent that started the music service since the previous call. */
    private Intent nextMusicIntent() {
        // Drains the whole queue and keeps the last music intent, so earlier ones are discarded;
        // it fails if there was none.
        List<Intent> intents = musicIntents();
        assertFalse("no intent for the music service", intents.isEmpty());
        return intents.get(intents.size() - 1);
    }

    /** The intents that started the music service since the previous call. */
    private List<Intent> musicIntents() {
        List<Intent> intents = new ArrayList<>();
        Intent next;
        // getNextStartedService removes each intent it returns, so the loop empties the queue;
        // intents for other services are dropped.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (BackgroundMusicService.class.getName().equals(next.getComponent().getClassName())) {
                intents.add(next);
            }
        }
        return intents;
    }

    /** Waits for the service's background job to create and start the player. */
    private static MediaPlayer awaitPlayer() throws InterruptedException {
        MediaPlayer player = null;
        // Up to 100 polls of 20 ms of real time, about two seconds, because the player is made off
        // the main thread; it stops early once a player exists and is playing.
        for (int i = 0; i < 100 && (player == null || !player.isPlaying()); i++) {
            Thread.sleep(20);
            player = BackgroundMusicService.Companion.getMediaPlayer();
        }
        // Only existence is asserted here; the caller checks that the player is playing.
        assertNotNull("the service created no player", player);
        return player;
    }
}
