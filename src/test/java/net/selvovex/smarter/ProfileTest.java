/*
 * Drives the profile screen from the player's side. It stores a bulb count of 7 and records two
 * finished levels of category 1, then opens the profile from the main screen. It accepts consent
 * and cancels the sign-in that follows. It then checks the two percentages, the bulb count and a
 * skill row's tap. SettingsScreens supplies the driver and forgets the profile caches around the
 * test, so the screen reads these stored values and not values cached by an earlier test.
 */
package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.selvovex.business.application.repository.levels.LevelsRepository;
import net.selvovex.entities.levels.LevelProgressData;
import net.selvovex.entities.levels.Levels;
import net.selvovex.smarter.presentation.skills.MyProfileActivity;
import net.selvovex.smarter.presentation.skills.MyProfileFragment;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowAlertDialog;

/** My profile, opened from the main screen: the skills it computes from the stored progress. */
public class ProfileTest extends SettingsScreens {
    @Test
    public void profileShowsTheSkillsOfTheStoredProgress() throws Exception {
        // The count is stored before the app starts, and with the caches forgotten in setUp the
        // screen has to read it from these preferences.
        SettingsDriver.profilePrefs().edit().putLong("light_bulbs", 7L).apply();
        Activity categories = driver.start(3000);
        LevelsRepository levels = KoinJavaComponent.get(LevelsRepository.class);
        // Only the first two level ids of category 1 are used, so the category must hold at least
        // two levels for get(1) to succeed.
        List<Integer> accuracy = Levels.INSTANCE.getLevelsForCategory(1);
        // blockingAwait makes each insert finish before the tap below, so the profile screen
        // opened next sees both finished levels.
        levels.addLevel(new LevelProgressData(accuracy.get(0), 1, true, 5000L, 90.0, 3, 1L, false)).subscribeOn(Schedulers.io()).blockingAwait();
        levels.addLevel(new LevelProgressData(accuracy.get(1), 1, true, 6000L, 80.0, 2, 2L, false)).subscribeOn(Schedulers.io()).blockingAwait();

        categories.findViewById(R.id.myProfile).performClick();
        AppDriver.settle();
        // Robolectric only records the intent that the tap starts, and the profile screen runs
        // once the driver follows that intent.
        Activity profile = driver.follow(shadowOf(categories).getNextStartedActivity(), 1500);
        assertTrue("on screen: " + profile, profile instanceof MyProfileActivity);

        // The first visit asks for consent; then the sign-in, which nobody completes here.
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no consent dialog", consent);
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        Intent signIn = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The cancelled result is handed back to the profile activity, as if the player left the
        // sign-in, so the values checked below are the ones it shows without an account.
        shadowOf(profile).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        AppDriver.settle();

        // Integer division, as the screen's text uses. Two finished levels out of 40 gives 200 /
        // 40 = 5, shown as "5%". Out of 30 it gives 6, because 6.66 is truncated.
        int accuracyPercent = 2 * 100 / Levels.INSTANCE.getLevelsCountForCategory(1);
        assertEquals(accuracyPercent + "%", ((TextView) profile.findViewById(2131296414)).getText().toString());
        // The same rule over all levels, with false passed as for the main screen when
        // colour-blind mode is off. For example 2 * 100 / 250 = 0, so the text is "0%" once the
        // total passes 200.
        int totalPercent = 2 * 100 / Levels.INSTANCE.getTotalLevelsCount(false);
        assertEquals(totalPercent + "%", ((TextView) profile.findViewById(2131297325)).getText().toString());
        MyProfileFragment screen = ((MyProfileActivity) profile).getFragment();
        // Matches the 7 bulbs stored before the app started.
        assertEquals("7", screen.bulbs_view.getText().toString());

        // A skill row stands in container, so it takes a tap: it shows that skill's bulbs.
        assertEquals(View.GONE, screen.accuracy_bulbsView.getVisibility());
        Thread.sleep(250); // the skill rows' tap throttle reads the wall clock
        profile.findViewById(R.id.skills_level_item_accuracy).performClick();
        AppDriver.settle();
        // The switch from GONE to VISIBLE proves that the tap got past the throttle and reached
        // the accuracy row.
        assertEquals(View.VISIBLE, screen.accuracy_bulbsView.getVisibility());
    }
}
