/*
 * Plays levels under Robolectric, from the program's start, to check what surrounds every level:
 * losing on a wrong answer, the pause screen, a level's tutorial, and spending light bulbs on a
 * hint, on passing a round or on unlocking a level. Each test starts the app with AppDriver and
 * opens a level either from the main list or by SingleplayerActivity's intent. It then drives the
 * level with play(), which moves the main looper and the wall clock on together. Results are read
 * from the level fragments and presenters, from the user_profile preferences (bulbs, levels
 * played) and from LevelsRepository through Koin. newProcess and tearDown reset statics, the
 * rewarded-ad hook and Koin, so one test's state does not leak into the next.
 */
package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.accuracy.ShuffleGridLevel;
import app.game.base2.AbstractLevelPresenter;
import app.game.levels.ImageLevelPresenter;
import app.game.ui2.GameActivity;
import app.ui.util.ScoreFormatter;
import app.preferences.UserProfile;
import io.reactivex.schedulers.Schedulers;
import net.selvovex.business.application.repository.click.RClickUtils;
import net.selvovex.business.application.repository.levels.LevelsRepository;
import net.selvovex.entities.levels.LevelProgressData;
import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.eldenia.EldeNiaActivity;
import net.selvovex.smarter.presentation.game.eldenia.NotEnoughBulbsToUnlockFragment;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.pause.PauseFragment;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel1Fragment_22;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;
import net.selvovex.smarter.presentation.game.spendbulbs.NotEnoughBulbsFragment;
import net.selvovex.smarter.presentation.game.spendbulbs.UsePowerUpBulbFragment;
import net.selvovex.smarter.presentation.game.success.SuccessFragment;
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The frame around every level, from the program's start: the level the main screen's list opens
 * (its first item, logic level 401, a picture quiz), lost on a wrong answer; the pause screen; the
 * tutorial a level shows when it opens; bulbs spent on a hint, on passing a round and on unlocking a locked level.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelFrameTest {
    /**
     * Owns the activities a test starts; tearDown closes it.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Each test is a new run of the program: the process-wide state that a previous run in this JVM
     * left in static fields (the profile's preferences handle and caches, the tap throttle's stamps)
     * is set back to what a new process starts with (nothing loaded; the two fields with another
     * initial value get it again).
     */
    @Before
    public void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[] {UserProfile.class, RClickUtils.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Final statics are constants set when the class loads; only the non-final ones
                // are reset.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    Class<?> kind = field.getType();
                    // Each field gets its type's default: 0L for long, 0 for int, false for
                    // boolean, and null for object fields.
                    field.set(null, kind == long.class ? (Object) 0L : kind == int.class ? (Object) 0
                            : kind == boolean.class ? (Object) false : null);
                }
            }
        }
        // These run after the loop, which would otherwise leave the two fields at its zero values.
        UserProfile.Companion.setOpenedAppCount(0);
        UserProfile.Companion.setNotificationHour(17);
    }

    @After
    public void tearDown() {
        // Undoes the serveForTest(true) that the pass-round tests set, before the next test runs.
        RewardedAd.serveForTest(null);
        driver.close();
        // Stops Koin so the next test's app can start it again.
        GlobalContext.INSTANCE.stop();
    }

    // ---------------------------------------------------------------- losing

    @Test
    public void wrongAnswerLosesTheLevel() throws Exception {
        GameActivity game = openFirstListedLevel(0);
        BaseQuizzImagesLevelFragment level = quiz(game);
        ImageLevelPresenter presenter = level.getPresenter();
        assertEquals(401, level.getLevelId());
        assertTrue("the round is playable once it has slid in", presenter.isPlayable());

        // One tap on a card whose picture is not the answer; 500 ms lets the loss play out before
        // the checks.
        wrongCard(level).performClick();
        play(500);

        assertTrue(presenter.isFinished());
        assertFalse(presenter.isPlayable());
        assertEquals(1, presenter.getTotalWrong());
        assertTrue(level.isWrongAnswerShown());
        assertEquals(View.VISIBLE, level.failed_textView.getVisibility());
        assertEquals(level.getFailedText(), level.failed_textView.getText().toString());
        assertEquals("the pause button makes way for the failure", View.INVISIBLE, level.pause_textView.getVisibility());
        assertFalse(level.hint_textView.isEnabled());
        assertFalse("the clock stops", level.rTimer.getRunning());
        assertEquals("a lost level counts as played", 1, profile().getInt("levels_played", 0));
        assertNoResultStored(401);
    }

    @Test
    public void carDrivenDownOutsideTheGarageLosesLevelOne() throws Exception {
        Activity main = driver.start(3000);
        GameActivity game = (GameActivity) driver.follow(SingleplayerActivity.buildIntent(main, 1), 1000);
        play(1500);
        AccuracyLevel1Fragment_22 level = (AccuracyLevel1Fragment_22) game.currentFragment;
        AbstractLevelPresenter presenter = level.getPresenter();
        assertTrue(presenter.isPlayable());
        assertTrue("the car waits away from the garage", level.car_imageView.getX() > level.garage_imageView.getX()
                + level.garage_imageView.getWidth());

        // The car is tapped while it is still right of the garage; 4000 ms lets its move finish
        // before the loss is checked.
        level.car_imageView.performClick();
        play(4000);

        assertTrue(presenter.isFinished());
        assertTrue(level.isWrongAnswerShown());
        assertEquals(level.getFailedText(), level.failed_textView.getText().toString());
        assertNoResultStored(1);
    }

    @Test
    public void furtherTapsOnALostLevelChangeNothing() throws Exception {
        GameActivity game = openFirstListedLevel(0);
        BaseQuizzImagesLevelFragment level = quiz(game);
        wrongCard(level).performClick();
        play(800);

        // Card 0 may be right or wrong. Either way the finished level must not count it, and the
        // wrong count and levels_played both stay at 1.
        level.cardViewList.get(0).performClick();
        wrongCard(level).performClick();
        play(800);

        assertEquals(1, level.getPresenter().getTotalWrong());
        assertEquals(1, profile().getInt("levels_played", 0));
    }

    // ---------------------------------------------------------------- pause

    @Test
    public void pauseButtonPausesAndContinueResumesTheRound() throws Exception {
        GameActivity game = openFirstListedLevel(0);
        BaseQuizzImagesLevelFragment level = quiz(game);
        play(1500);

        // Tapping pause puts PauseFragment on screen, also held in game.pauseFragment.
        level.pause_textView.performClick();
        play(300);
        assertTrue("on screen: " + game.currentFragment, game.currentFragment instanceof PauseFragment);
        PauseFragment pause = game.pauseFragment;
        assertControlsUsable(pause.getView());
        assertEquals(View.VISIBLE, pause.title_textView.getVisibility());
        assertFalse(pause.title_textView.getText().toString().isEmpty());
        long pausedAt = level.getElapsedTime();
        play(3000);
        assertEquals("the clock stands while paused", pausedAt, level.getElapsedTime());

        pause.getInflatedView().findViewById(R.id.fragment_pause_continue_button).performClick();
        play(1500);
        assertSame(level, game.currentFragment);
        assertTrue(level.getPresenter().isPlayable());
        // getLevel gives the round within the level, so it must still be round 1 after the pause.
        assertEquals("the same level goes on", 1, level.getPresenter().getLevel());
        assertFalse(level.getPresenter().isFinished());
        assertTrue("the clock runs again from where it stood", level.rTimer.getRunning());
        // The clock may read up to 1000 ms below its paused value and still pass.
        assertTrue(level.getElapsedTime() >= pausedAt - 1000);
    }

    @Test
    public void backPressOpensThePauseScreenAndBackThereReturns() throws Exception {
        GameActivity game = openFirstListedLevel(0);
        BaseQuizzImagesLevelFragment level = quiz(game);
        play(1000);

        // onBackPressed is called on the activity as a back key would call it. The first call
        // opens the pause screen and the second closes it.
        game.onBackPressed();
        play(500);
        assertTrue(game.currentFragment instanceof PauseFragment);
        assertFalse("back does not leave the level", game.isFinishing());

        game.onBackPressed();
        play(1500);
        assertSame(level, game.currentFragment);
        assertTrue(level.getPresenter().isPlayable());
    }

    @Test
    public void lostLevelStartsOverWhenShownAgainFromThePauseScreen() throws Exception {
        GameActivity game = openFirstListedLevel(0);
        BaseQuizzImagesLevelFragment level = quiz(game);
        // Continue on a lost level's pause screen starts the level over from round 1; it does not
        // return to the lost state.
        wrongCard(level).performClick();
        play(800);
        assertTrue(level.getPresenter().isFinished());

        game.onBackPressed();
        play(500);
        assertTrue(game.currentFragment instanceof PauseFragment);
        game.pauseFragment.getInflatedView().findViewById(R.id.fragment_pause_continue_button).performClick();
        play(2000);

        ImageLevelPresenter presenter = level.getPresenter();
        assertSame(level, game.currentFragment);
        assertFalse(presenter.isFinished());
        assertFalse(level.isWrongAnswerShown());
        assertEquals(1, presenter.getLevel());
        assertEquals(0, presenter.getTotalWrong());
        assertTrue(presenter.isPlayable());
        assertEquals(View.VISIBLE, level.pause_textView.getVisibility());
        assertTrue(level.rTimer.getRunning());
        // The lost attempt had run about 1500 + 800 ms before Continue. Carried over, the clock
        // would pass 4000 after the next 2000 ms; started anew, it reads about 2000.
        assertTrue("the clock starts again", level.getElapsedTime() < 3000);

        // The new attempt is played like the first: a wrong answer loses it again.
        wrongCard(level).performClick();
        play(500);
        assertTrue(presenter.isFinished());
        // Each lost attempt counts once, so two losses give 2.
        assertEquals(2, profile().getInt("levels_played", 0));
    }

    @Test
    public void dismissOnThePauseScreenGoesBackToTheLevel() throws Exception {
        GameActivity game = openFirstListedLevel(0);
        BaseQuizzImagesLevelFragment level = quiz(game);
        play(1000);
        level.pause_textView.performClick();
        play(500);

        // Dismiss is the other way back from the pause screen; it also returns to the same
        // fragment, still playable.
        game.pauseFragment.getInflatedView().findViewById(R.id.fragment_pause_dismiss_level_button).performClick();
        play(1500);
        assertSame(level, game.currentFragment);
        assertTrue(level.getPresenter().isPlayable());
    }

    @Test
    public void studyTimeDoesNotRunOutBehindThePauseScreen() throws Exception {
        // Level 6 shows its answers to be learnt for 5 s, then hides them.
        Activity main = driver.start(3000);
        GameActivity game = (GameActivity) driver.follow(SingleplayerActivity.buildIntent(main, 6), 1500);
        play(1500);
        BaseLevelFragment<?> level = game.levelFragment;
        ShuffleGridLevel presenter = (ShuffleGridLevel) level.getPresenter();
        // isShowing is true while the ShuffleGridLevel shows its answers.
        assertTrue(presenter.isShowing());

        level.pause_textView.performClick();
        play(500);
        // The study time is a delay posted on the main looper: its clock alone is run on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertTrue("on screen: " + game.currentFragment, game.currentFragment instanceof PauseFragment);
        assertTrue("the answers stay to be learnt", presenter.isShowing());

        game.pauseFragment.getInflatedView().findViewById(R.id.fragment_pause_continue_button).performClick();
        play(1500);
        assertSame(level, game.currentFragment);
        assertTrue(presenter.isShowing());
        // Another 6000 ms, past the study time, now that the level is back on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertFalse("the study time runs out once the level goes on", presenter.isShowing());
    }

    // ---------------------------------------------------------------- tutorial

    @Test
    public void tutorialLevelOpensOnItsTutorialAndClosingItStartsTheLevel() throws Exception {
        Activity main = driver.start(3000);
        GameActivity game = (GameActivity) driver.follow(SingleplayerActivity.buildIntent(main, 2), 1500);
        // Level 2 has a tutorial, so the activity shows TutorialFragment first, at page 0 of 3.
        assertTrue("on screen: " + game.currentFragment, game.currentFragment instanceof TutorialFragment);
        TutorialFragment tutorial = game.tutorialFragment;
        assertEquals(3, tutorial.getPageCount());
        assertEquals(0, tutorial.viewPager.getCurrentItem());

        tutorial.nextButton.performClick();
        play(500);
        // Two taps of next move from page 0 to page 2, the last of three.
        tutorial.nextButton.performClick();
        play(500);
        assertEquals(2, tutorial.viewPager.getCurrentItem());
        assertControlsUsable(tutorial.getView());
        // Closing from the last page replaces the tutorial with the level fragment, which
        // game.levelFragment holds.
        tutorial.getInflatedView().findViewById(R.id.close_imageView).performClick();
        play(1500);

        BaseLevelFragment<?> level = game.levelFragment;
        assertSame(level, game.currentFragment);
        assertEquals(2, level.getLevelId());
        assertTrue(((AbstractLevelPresenter) level.getPresenter()).isPlayable());

        // Paused and resumed, the level comes back, not its tutorial.
        game.onBackPressed();
        play(500);
        game.onBackPressed();
        play(1000);
        assertSame(level, game.currentFragment);
    }

    @Test
    public void levelWithoutTutorialOpensStraightOnTheLevel() throws Exception {
        GameActivity game = openFirstListedLevel(0);
        // tutorialFragment stays null for a level without a tutorial.
        assertNull(game.tutorialFragment);
        assertTrue(game.currentFragment instanceof BaseLevelFragment);
    }

    @Test
    public void backOnTheTutorialsFirstPageLeavesTheLevel() throws Exception {
        Activity main = driver.start(3000);
        GameActivity game = (GameActivity) driver.follow(SingleplayerActivity.buildIntent(main, 2), 1500);
        assertTrue(game.currentFragment instanceof TutorialFragment);

        // On the tutorial's page 0, back finishes the activity instead of opening the pause
        // screen.
        game.onBackPressed();
        play(300);
        assertTrue(game.isFinishing());
    }

    // ---------------------------------------------------------------- bulbs: hint

    @Test
    public void hintWithEnoughBulbsSpendsThemAndClearsWrongCards() throws Exception {
        // The player has 12 bulbs before the hint and 7 after, so the hint takes 5. It hides half
        // the shown cards, rounded down, and keeps the answer: 4 shown leaves 4 - 2 = 2, and 5
        // shown leaves 5 - 2 = 3.
        setBulbs(12);
        // The wall-clock time at opening; it gives the upper bound for the elapsed time checked at
        // the end.
        long opened = System.currentTimeMillis();
        GameActivity game = openFirstListedLevel(0);
        BaseQuizzImagesLevelFragment level = quiz(game);
        play(1500);
        int shownBefore = shownCards(level).size();
        long playedBefore = level.getElapsedTime();

        level.hint_textView.performClick();
        play(300);

        assertEquals(7L, profile().getLong("light_bulbs", -1));
        assertSame(level, game.currentFragment);
        int correct = level.getPresenter().getCurrentLevel().correctImage;
        List<Integer> shown = shownCards(level);
        assertEquals(shownBefore - shownBefore / 2, shown.size());
        assertTrue("the right answer stays", shown.contains(correct));
        assertFalse("the hint button rests a while", level.hint_textView.isEnabled());
        assertFalse("the clock holds during the hint", level.rTimer.getRunning());
        assertEquals(1, level.getPresenter().getTotalHintCount());

        // 5500 ms is past the hint's rest: the button must be enabled again and the clock running.
        play(5500);
        assertTrue(level.hint_textView.isEnabled());
        assertTrue(level.rTimer.getRunning());
        long played = level.getElapsedTime();
        // The elapsed time must lie between its value before the hint and the wall time since
        // opening plus 1000 ms of slack. So it neither fell back below the earlier value nor
        // counted more time than really passed.
        assertTrue("the clock runs on from the time played: " + playedBefore + " ms before the hint, " + played + " after",
                played >= playedBefore && played <= System.currentTimeMillis() - opened + 1000);
        assertTrue(level.getPresenter().isPlayable());
    }

    @Test
    public void hintWithoutEnoughBulbsShowsTheNotEnoughBulbsScreen() throws Exception {
        // 4 bulbs is under the 5 a hint takes (12 down to 7 in the test above). The hint must open
        // NotEnoughBulbsFragment and change nothing in the level.
        setBulbs(4);
        GameActivity game = openFirstListedLevel(0);
        BaseQuizzImagesLevelFragment level = quiz(game);
        play(1500);
        int shownBefore = shownCards(level).size();

        level.hint_textView.performClick();
        play(500);

        assertEquals(4L, profile().getLong("light_bulbs", -1));
        assertTrue("on screen: " + game.currentFragment, game.currentFragment instanceof NotEnoughBulbsFragment);
        assertControlsUsable(game.currentFragment.getView());
        assertEquals(shownBefore, shownCards(level).size());
        assertEquals(0, level.getPresenter().getTotalHintCount());

        // "Next" there goes back to the level.
        game.currentFragment.getView().findViewById(R.id.next_layout).performClick();
        play(1500);
        assertSame(level, game.currentFragment);
    }

    // ---------------------------------------------------------------- bulbs: passing a round

    /**
     * Attention level 104 (three picture rounds, on the app's own level base), from 4 bulbs: the hint
     * button opens the not-enough screen; each video watched there brings the power-up screen back
     * with 10 bulbs more, where pass round, too dear, opens the not-enough screen again, until at 34
     * bulbs it skips round 1. The clock runs on from the time played (it does not start again
     * from 0), so the level's stored time and the time the success screen shows hold the time before the skip.
     */
    @Test
    public void passedRoundKeepsTheTimePlayedBeforeIt() throws Exception {
        setBulbs(4);
        // Turns on the rewarded-ad hook that the video taps below rely on; tearDown turns it off.
        RewardedAd.serveForTest(true);
        Activity main = driver.start(3000);
        GameActivity game = (GameActivity) driver.follow(SingleplayerActivity.buildIntent(main, 104), 1500);
        play(3000);
        BaseQuizzImagesLevelFragment level = quiz(game);
        ImageLevelPresenter presenter = level.getPresenter();
        long playedBefore = level.getElapsedTime();

        level.hint_textView.performClick();
        play(500);
        // The loop runs while round 1 is still current. The assertion caps it at three videos, so
        // a pass that never happens fails instead of looping forever.
        for (int videos = 1; presenter.getLevel() == 1; videos++) {
            assertTrue("video " + videos + ", on screen: " + game.currentFragment, videos <= 3
                    && game.currentFragment instanceof NotEnoughBulbsFragment);
            // Watching a video starts another activity. The game is paused and stopped as it would
            // be behind it, the started activity is followed, its dialog's lower button is tapped,
            // and the game is restarted and resumed.
            game.currentFragment.getView().findViewById(R.id.useBulb_layout).performClick();
            AppDriver.settle();
            driver.controllerOf(game).pause().stop();
            driver.follow(shadowOf(game).getNextStartedActivity(), 500);
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_content_button_down).performClick();
            driver.controllerOf(game).restart().resume();
            play(1000);
            assertTrue("back from video " + videos + ", on screen: " + game.currentFragment,
                    game.currentFragment instanceof UsePowerUpBulbFragment);
            // Back on the power-up screen, pass round either skips round 1 or, while bulbs are
            // short, opens the not-enough screen that the next loop round expects.
            game.currentFragment.getView().findViewById(R.id.passRound_layout).performClick();
            play(2000);
        }

        // The third video brings the bulbs to 34; minus the pass price of 25, that leaves 9.
        assertEquals(9L, profile().getLong("light_bulbs", -1));
        assertSame(level, game.currentFragment);
        long playedAtRound2 = level.getElapsedTime();
        assertTrue("the clock runs on from the time played: " + playedBefore + " ms before the skip, " + playedAtRound2 + " after",
                playedAtRound2 >= playedBefore);
        // Rounds 2 to the last are won by tapping the visible card whose picture is the answer,
        // with 2000 ms for each.
        for (int round = 2; round <= presenter.roundsCount(); round++) {
            int correct = presenter.getCurrentLevel().correctImage;
            for (SquareImageView card : level.cardViewList) {
                if (card.getVisibility() == View.VISIBLE && card.getBackgroundImage() == correct) {
                    card.performClick();
                    break;
                }
            }
            play(2000);
        }

        assertTrue("on screen: " + game.currentFragment, game.currentFragment instanceof SuccessFragment);
        // The stored best time must be at least the clock at round 2, and the success screen must
        // show that same time as ScoreFormatter formats it.
        long stored = stored(104).getBestTime();
        assertTrue("stored " + stored + " ms, the clock at round 2 " + playedAtRound2, stored >= playedAtRound2);
        assertEquals(ScoreFormatter.formatTime(stored),
                ((SuccessFragment) game.currentFragment).yourScoreValue_textView.getText().toString());
    }

    /** Pass round, too dear at 14 bulbs, opens the not-enough screen naming its own price, 25. */
    @Test
    public void passRoundWithoutEnoughBulbsNamesItsPrice() throws Exception {
        setBulbs(4);
        RewardedAd.serveForTest(true);
        Activity main = driver.start(3000);
        GameActivity game = (GameActivity) driver.follow(SingleplayerActivity.buildIntent(main, 104), 1500);
        play(3000);
        quiz(game).hint_textView.performClick();
        play(500);
        // The hint first opens the not-enough screen; useBulb_layout there plays one video,
        // handled as in the test above.
        game.currentFragment.getView().findViewById(R.id.useBulb_layout).performClick();
        AppDriver.settle();
        driver.controllerOf(game).pause().stop();
        driver.follow(shadowOf(game).getNextStartedActivity(), 500);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_content_button_down).performClick();
        driver.controllerOf(game).restart().resume();
        play(1000);
        game.currentFragment.getView().findViewById(R.id.passRound_layout).performClick();
        play(2000);

        assertEquals(14L, profile().getLong("light_bulbs", -1));
        assertTrue("on screen: " + game.currentFragment, game.currentFragment instanceof NotEnoughBulbsFragment);
        // The expected text is rate_text with 25 filled in, compared with textUp_textView as
        // shown.
        assertEquals(game.getString(R.string.rate_text, "25"),
                ((NotEnoughBulbsFragment) game.currentFragment).textUp_textView.getText().toString());
    }

    // ---------------------------------------------------------------- bulbs: unlocking a locked level

    @Test
    public void lockedLevelIsUnlockedWithEnoughBulbs() throws Exception {
        // The 60 bulbs are set against the 50 shown as the unlock price. Unlocking leaves 60 - 50
        // = 10, marks the level unlocked in the repository, starts SingleplayerActivity for it and
        // finishes the unlock screen.
        setBulbs(60);
        Activity main = driver.start(3000);
        // Taps the first locked item in the list; its id comes from the EldeNiaActivity intent.
        int locked = clickLockedListItem(main);
        EldeNiaActivity unlock = (EldeNiaActivity) driver.follow(shadowOf(main).getNextStartedActivity(), 1000);
        assertControlsUsable(unlock.getFragment().getView());
        assertEquals("50", unlock.getFragment().unlockBulbsValue_textView.getText().toString());
        assertEquals("60", unlock.getFragment().bulbsValue_textView.getText().toString());

        unlock.getFragment().getInflatedView().findViewById(R.id.unlocklevel_unlock_imageview).performClick();
        play(500);

        assertEquals(10L, profile().getLong("light_bulbs", -1));
        LevelProgressData stored = stored(locked);
        assertTrue(stored.getUnlocked());
        Intent next = shadowOf(unlock).getNextStartedActivity();
        assertEquals(SingleplayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(locked, next.getIntExtra(GameActivity.LEVEL_KEY, -1));
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void lockedLevelStaysLockedWithoutEnoughBulbs() throws Exception {
        // 49 is one short of the 50 price. Bulbs stay at 49, the level stays locked or has no row,
        // nothing is started, and NotEnoughBulbsToUnlockFragment takes the container.
        setBulbs(49);
        Activity main = driver.start(3000);
        int locked = clickLockedListItem(main);
        EldeNiaActivity unlock = (EldeNiaActivity) driver.follow(shadowOf(main).getNextStartedActivity(), 1000);

        unlock.getFragment().getInflatedView().findViewById(R.id.unlocklevel_unlock_imageview).performClick();
        play(500);

        assertEquals(49L, profile().getLong("light_bulbs", -1));
        LevelProgressData stored = stored(locked);
        // stored may be null when the level has no progress row yet.
        assertTrue(stored == null || !stored.getUnlocked());
        assertNull(shadowOf(unlock).getNextStartedActivity());
        assertTrue(unlock.getSupportFragmentManager().findFragmentById(R.id.fragment_container_frameLayout)
                instanceof NotEnoughBulbsToUnlockFragment);
        assertControlsUsable(unlock.getSupportFragmentManager().findFragmentById(R.id.fragment_container_frameLayout).getView());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Each control of the screen's own (one its code looks up, so one with an id) that takes taps is
     * there for a player: at least 48 dp each way, and showing a word or a picture that tells what it does.
     */
    private static void assertControlsUsable(View screen) {
        List<String> unusable = new ArrayList<>();
        // 48 dp is turned into pixels by the screen density, less 1 for rounding: at density 1 the
        // bound is 47 px, and at density 2 it is 95.
        collectUnusable(screen, 48 * screen.getResources().getDisplayMetrics().density - 1, unusable);
        assertTrue("controls a player cannot see or tap: " + unusable, unusable.isEmpty());
    }

    private static void collectUnusable(View view, float minSize, List<String> unusable) {
        // A view that is not visible is skipped together with all its children, since a hidden
        // control need not be usable.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with an id and a click listener count as controls. Each one fails if it is
        // narrower or shorter than the bound or shows nothing, and is recorded by entry name and
        // size.
        if (view.getId() != View.NO_ID && view.hasOnClickListeners()
                && (view.getWidth() < minSize || view.getHeight() < minSize || !showsSomething(view))) {
            unusable.add(view.getResources().getResourceEntryName(view.getId()) + " " + view.getWidth() + "x" + view.getHeight());
        }
        // Children are checked as well, so a control nested anywhere on the screen is found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectUnusable(((ViewGroup) view).getChildAt(i), minSize, unusable);
            }
        }
    }

    private static boolean showsSomething(View view) {
        // Text views count when their text is not empty, and image views when they hold a
        // drawable. Button is a TextView and ImageButton an ImageView, so both are covered.
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        // A group shows something if any visible child does, checked recursively. A plain View
        // with no text or image never does.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE && showsSomething(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the program, taps the item at the position of the main screen's level list, opens the level. */
    private GameActivity openFirstListedLevel(int position) throws Exception {
        Activity main = driver.start(3000);
        // gamesMenuList is the main screen's level list; position 0 is logic level 401, as
        // wrongAnswerLosesTheLevel asserts.
        RecyclerView list = main.findViewById(R.id.gamesMenuList);
        // The list is not scrolled, so only positions that are already laid out have a holder to
        // tap.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        GameActivity game = (GameActivity) driver.follow(next, 1500);
        // 1500 ms more lets the first round slide in and become playable.
        play(1500);
        return game;
    }

    /** Scrolls the level list to the first locked level, taps it and returns its id. */
    private int clickLockedListItem(Activity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.gamesMenuList);
        // Only the first 20 positions are searched. Each is scrolled into view so it gets a
        // holder, and a null holder is passed over.
        for (int position = 0; position < 20; position++) {
            list.scrollToPosition(position);
            AppDriver.settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && holder.itemView.findViewById(R.id.locked_layout).getVisibility() == View.VISIBLE) {
                holder.itemView.performClick();
                AppDriver.settle();
                // peek leaves the intent queued, so the test can take it afterwards with
                // getNextStartedActivity and follow it.
                Intent next = shadowOf(main).peekNextStartedActivity();
                assertEquals(EldeNiaActivity.class.getName(), next.getComponent().getClassName());
                // The level id is read from the levelid extra; -1 is returned if the extra is
                // absent.
                return next.getIntExtra("levelid", -1);
            }
        }
        throw new AssertionError("no locked level in the list");
    }

    private static BaseQuizzImagesLevelFragment quiz(GameActivity game) {
        // When the fragment on screen is not a picture quiz, the assertion fails and names it.
        assertTrue("on screen: " + game.currentFragment, game.currentFragment instanceof BaseQuizzImagesLevelFragment);
        return (BaseQuizzImagesLevelFragment) game.currentFragment;
    }

    /** A shown card whose picture is not the answer of the question on screen. */
    private static SquareImageView wrongCard(BaseQuizzImagesLevelFragment level) {
        int correct = level.getPresenter().getCurrentLevel().correctImage;
        for (SquareImageView card : level.cardViewList) {
            // Cards without a picture (background 0) and the correct card are skipped; the first
            // remaining visible card is returned.
            if (card.getVisibility() == View.VISIBLE && card.getBackgroundImage() != 0 && card.getBackgroundImage() != correct) {
                return card;
            }
        }
        throw new AssertionError("no wrong card on screen");
    }

    private static List<Integer> shownCards(BaseQuizzImagesLevelFragment level) {
        List<Integer> shown = new ArrayList<>();
        for (SquareImageView card : level.cardViewList) {
            // A background of 0 marks a card with no picture, and such a card is not counted.
            if (card.getVisibility() == View.VISIBLE && card.getBackgroundImage() != 0) {
                shown.add(card.getBackgroundImage());
            }
        }
        return shown;
    }

    /**
     * Lets the given milliseconds pass, on the looper's clock and on the wall clock alike (the tap
     * throttle and the Rx timers read the wall clock), running what falls due.
     */
    private static void play(long millis) throws InterruptedException {
        // Time passes in steps of 50 ms, each moving the looper clock on and then sleeping the
        // same real time. A length that is not a multiple of 50 rounds up: 120 ms runs three
        // steps, 150 ms in all.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A final settle runs what the last step posted.
        AppDriver.settle();
    }

    private static SharedPreferences profile() {
        // user_profile is the preferences file that the bulbs and the levels_played counter are
        // read from here.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_profile", Context.MODE_PRIVATE);
    }

    /** The player's stored bulbs, as a profile that has earned them keeps them. */
    private static void setBulbs(long bulbs) {
        // commit writes synchronously, so the bulbs are in place before the app starts and reads
        // them.
        profile().edit().putLong("light_bulbs", bulbs).commit();
    }

    /** A lost level leaves no play and no time in the level's stored progress (the list may hold an empty row). */
    private static void assertNoResultStored(int levelId) {
        LevelProgressData stored = stored(levelId);
        // A row with neither a play count nor a best time passes, just as a missing row does.
        assertTrue("stored: " + stored, stored == null || stored.getCountPlayed() == 0L && stored.getBestTime() == 0L);
    }

    /** The level's stored progress, read off the main thread as the app reads it. */
    private static LevelProgressData stored(int levelId) {
        return levels().getLevel(levelId).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static LevelsRepository levels() {
        // The same Koin lookup as repository() in the leaderboard tests; it works only between
        // driver.start and tearDown's stop.
        return GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(LevelsRepository.class), null, null);
    }
}
