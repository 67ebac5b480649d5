package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.Multitasking14BalloonLayout;
import net.selvovex.smarter.presentation.game.success.SuccessFragment;

import org.junit.Test;

/**
 * Multitasking levels (ids 201-220): every level opens as the level list opens it and shows its
 * first round; per group of levels that share a presenter, rounds played right through the real
 * fragment to the level's stored result and a move played wrong.
 */
public class MultitaskingTest extends LevelTestBase {

    /**
     * The balloon levels (205, 215, 217, 218) scroll their columns without end. Robolectric's
     * choreographer, unless paused, moves the clock on by itself at every frame, so such an
     * animation never lets the main looper return: frames come only as the test moves the clock.
     */
    @org.junit.Before
    public void framesFollowTheTestClock() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    @Test
    public void everyMultitaskingLevelShowsItsFirstRound() throws Exception {
        assertLevelsOpen(201, 220);
    }

    /**
     * The balloon levels (TapSequenceLevel; 205, 215): the round's title names the balloons to
     * pop. Popping every named one wins the round and the last round wins the level, stored; a
     * balloon that is not named loses the level with its failed text.
     */
    @Test
    public void balloonLevelsAreWonByTheNamedBalloonsAndLostByAnother() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = openWith(main, 205);
        for (int round = 0; round < 12 && !(level.currentFragment instanceof SuccessFragment); round++) {
            MultitaskingLevel14LevelData asked = roundOf(level);
            int before = asked.getRound();
            int popped = 0;
            for (Multitasking14BalloonLayout balloon : balloons(level)) {
                if (popped < asked.getWinningCount() && asked.getCorrectImages().contains(balloon.getBackgroundResource())) {
                    touch(balloon);
                    run(100);
                    popped++;
                }
            }
            assertEquals("round " + before + ": not enough named balloons", asked.getWinningCount(), popped);
            run(2500);
        }
        MemoryTest.assertSuccess(level, 205);
        level.finish();
        run(500);

        level = openWith(main, 215);
        MultitaskingLevel14LevelData asked = roundOf(level);
        Multitasking14BalloonLayout other = null;
        for (Multitasking14BalloonLayout balloon : balloons(level)) {
            if (!asked.getCorrectImages().contains(balloon.getBackgroundResource())) other = balloon;
        }
        assertNotNull("every balloon is named", other);
        touch(other);
        run(1500);
        TextView failed = level.findViewById(R.id.failed_textView);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(level.levelFragment.getFailedText(), failed.getText().toString());
        assertFalse(level.currentFragment instanceof SuccessFragment);
        assertTrue("a lost level stores no stars", MemoryTest.stored(215) == null || MemoryTest.stored(215).getLightBulbs() == 0);
    }

    private SingleplayerActivity openWith(Activity main, int id) throws Exception {
        MemoryTest.realWait(800);
        Activity opened = driver.follow(SingleplayerActivity.buildIntent(main, id), 100);
        assertTrue(opened instanceof SingleplayerActivity);
        SingleplayerActivity level = (SingleplayerActivity) opened;
        run(300);
        if (level.currentFragment instanceof net.selvovex.smarter.presentation.game.tutorial.TutorialFragment) {
            passTutorial((net.selvovex.smarter.presentation.game.tutorial.TutorialFragment) level.currentFragment);
        }
        return level;
    }

    /** The round the presenter generated and shows (its title names the balloons to pop), once its balloons are up. */
    private static MultitaskingLevel14LevelData roundOf(SingleplayerActivity level) throws Exception {
        MemoryTest.waitUntil(() -> balloons(level).size() > 1, 8000);
        run(1500);
        Object presenter = level.levelFragment.getPresenter();
        Field field = presenter.getClass().getDeclaredField("sequence");
        field.setAccessible(true);
        MultitaskingLevel14LevelData data = (MultitaskingLevel14LevelData) field.get(presenter);
        assertNotNull("no round generated", data);
        TextView ask = level.findViewById(R.id.ask_textView);
        assertEquals(data.getTitle(), ask.getText().toString());
        return data;
    }

    /** A balloon takes the player's finger on touch-down (its onTouchEvent), not as a click. */
    private static void touch(View balloon) throws InterruptedException {
        MemoryTest.realWait(720);
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN,
                balloon.getWidth() / 2f, balloon.getHeight() / 2f, 0);
        balloon.dispatchTouchEvent(down);
        down.recycle();
    }

    private static List<Multitasking14BalloonLayout> balloons(SingleplayerActivity level) {
        List<Multitasking14BalloonLayout> out = new ArrayList<>();
        if (level.levelFragment != null && level.levelFragment.getView() != null) {
            collect(level.levelFragment.getView(), out);
        }
        return out;
    }

    private static void collect(View view, List<Multitasking14BalloonLayout> out) {
        // A popped balloon hides its picture (child 0) and bursts.
        if (view instanceof Multitasking14BalloonLayout && ((ViewGroup) view).getChildCount() > 0
                && ((ViewGroup) view).getChildAt(0).getVisibility() == View.VISIBLE) {
            out.add((Multitasking14BalloonLayout) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
