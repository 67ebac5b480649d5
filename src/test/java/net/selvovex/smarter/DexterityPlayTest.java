package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.game.base2.AbstractLevelPresenter;
import app.snake.Direction;
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl;
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.SnakePanel;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Dexterity levels played through their real fragments from the program's start: a round played
 * right moves the level on, a round played wrong loses it.
 */
public class DexterityPlayTest extends LevelTestBase {

    /**
     * 324 and 325 (DexterityLevel24Fragment with its presenter): the countdown stopped inside the
     * window the ask names wins the round; stopped before it, the level is lost.
     */
    @Test
    public void countdownStoppedInsideTheAskedWindowWinsTheRoundAndOutsideLoses() throws Exception {
        Activity home = driver.start(3000);
        SingleplayerActivity screen = open(home, 324);
        BaseLevelFragment<?> level = screen.levelFragment;
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
        View root = level.getView();
        RMultiTaskingCountdownView countdown = root.findViewById(R.id.rMultiTaskingLevel24CountdownView);
        long[] window = askedWindow(level);
        assertEquals("round 1 asks 8.00 to 9.00 s", 8000, window[0]);
        assertEquals(9000, window[1]);

        // The countdown runs on the wall clock: the player waits until it is inside the window.
        long middle = (window[0] + window[1]) / 2;
        for (int waited = 0; countdown.getCurrentMillis() < middle - 200; waited += 50) {
            assertTrue("the countdown stays at " + countdown.getCurrentMillis(), waited < 20000);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        root.findViewById(R.id.card_time).performClick();
        run(1500);
        assertEquals("after a stop inside the window", 2, presenter.getCurrentRound());
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());

        // Round 2 (7.00 to 7.50 s) starts counting at once; the player stops it straight away.
        window = waitForAsk(level, window);
        assertEquals(7000, window[0]);
        Thread.sleep(150);
        root.findViewById(R.id.card_time).performClick();
        run(700);
        assertTrue("stopped at " + countdown.getCurrentMillis() + " ms", countdown.getCurrentMillis() < window[0]);
        assertEquals(View.VISIBLE, level.failed_textView.getVisibility());
        assertEquals(level.getFailedText(), level.failed_textView.getText().toString());
        assertEquals("the level is lost in round 2", 2, presenter.getCurrentRound());
        assertTrue(Boolean.TRUE.equals(ColorCoordinationPlayTest.field(presenter, "isGameOver")));
    }

    /**
     * 305, 310 and 319 (the snake levels on RepeatSequenceLevel, one SnakePanel): an apple eaten is a round won;
     * a snake left to run into the wall loses the level.
     */
    @Test
    public void snakeThatEatsTheAppleWinsTheRoundAndOneThatHitsTheWallLoses() throws Exception {
        Activity home = driver.start(3000);
        SingleplayerActivity screen = open(home, 305);
        BaseLevelFragment<?> level = screen.levelFragment;
        AbstractLevelPresenter presenter = (AbstractLevelPresenter) level.getPresenter();
        SnakePanel panel = find(level.getView(), SnakePanel.class);
        for (int waited = 0; panel.game == null || panel.fieldSize == null; waited += 100) {
            assertTrue("no snake game", waited < 8000);
            run(100);
        }
        // The snake sets off with the player's first swipe (on along its way, to the right).
        swipe(panel, 1, 0);
        run(200);
        assertTrue("the snake does not start", panel.initialized && !panel.restartRequested);
        assertEquals(1, presenter.getLevel());

        // Round 1: the player swipes the snake to the apple.
        for (int step = 0; presenter.getLevel() == 1; step++) {
            assertTrue("the apple is not eaten; the snake is at " + head(panel) + ", the apple at " + panel.food.position,
                    step < 600 && !presenter.isFinished());
            steerToTheApple(panel);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("after one apple", 2, presenter.getLevel());
        assertFalse(presenter.isFinished());
        assertTrue("the round line shows round 2: " + level.round_textView.getText(),
                waitForText(level.round_textView, "2"));

        // Round 2: no more swipes; the snake runs on into the wall.
        for (int waited = 0; !presenter.isFinished(); waited += 100) {
            assertTrue("the snake never crashes", waited < 30000);
            run(100);
        }
        run(500);
        assertEquals("lost in round 2", 2, presenter.getLevel());
        assertEquals(View.VISIBLE, level.failed_textView.getVisibility());
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /**
     * 307 (count the taps): the picture tapped exactly as often as the ask says, then done, wins the round; one tap
     * too many, then done, loses the level (the exact count is the rule; a looser one would go unseen).
     */
    @Test
    public void countTapRoundIsWonOnlyByTheExactNumberOfTaps() throws Exception {
        Activity home = driver.start(3000);
        SingleplayerActivity screen = open(home, 307);
        BaseLevelFragment<?> level = screen.levelFragment;
        AbstractLevelPresenter presenter = (AbstractLevelPresenter) level.getPresenter();
        View picture = level.getView().findViewById(R.id.imageView);
        View done = level.getView().findViewById(R.id.done_button);

        int asked = askedCount(level, -1);
        for (int i = 0; i < asked; i++) {
            picture.performClick();
            run(50);
        }
        waitUntil(presenter::isPlayable);
        done.performClick();
        run(1000);
        assertEquals("after exactly " + asked + " taps", 2, presenter.getLevel());

        waitUntil(presenter::isPlayable);
        int askedNext = askedCount(level, -1);
        for (int i = 0; i <= askedNext; i++) {
            picture.performClick();
            run(50);
        }
        Thread.sleep(250);
        done.performClick();
        run(1000);
        assertTrue("one tap too many loses the level", presenter.isFinished());
        assertEquals(2, presenter.getLevel());
        assertEquals(View.VISIBLE, level.failed_textView.getVisibility());
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /** The count the ask line names once a round shows (another than previous, if not -1). */
    private static int askedCount(BaseLevelFragment<?> level, int previous) throws InterruptedException {
        TextView ask = level.getView().findViewById(R.id.ask_textView);
        String prefix = level.getString(R.string.count_tap_question, "");
        for (int waited = 0; waited < 8000; waited += 100) {
            String text = ask.getText().toString();
            if (text.startsWith(prefix) && text.length() > prefix.length()) {
                int count = Integer.parseInt(text.substring(prefix.length()).trim());
                if (count != previous) return count;
            }
            run(100);
        }
        throw new AssertionError("no count asked: " + ask.getText());
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int waited = 0; !condition.getAsBoolean(); waited += 100) {
            assertTrue("the round does not take taps", waited < 8000);
            run(100);
        }
    }

    /** Lets the app run (at most 1 s) until the view's text holds the given text. */
    private static boolean waitForText(TextView view, String text) throws InterruptedException {
        for (int waited = 0; waited < 1000; waited += 50) {
            if (view.getText().toString().contains(text)) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    private static Point head(SnakePanel panel) {
        return panel.game.body.peekFirst().position;
    }

    /** One swipe at a time, the way a player turns the snake: first to the apple's row, then along it. */
    private static void steerToTheApple(SnakePanel panel) {
        if (!panel.directionQueue.isEmpty()) return;
        Point head = head(panel);
        Point apple = panel.food.position;
        Direction going = panel.game.direction;
        boolean horizontal = going == Direction.LEFT || going == Direction.RIGHT;
        if (horizontal) {
            boolean appleAhead = going == Direction.RIGHT ? apple.x > head.x : apple.x < head.x;
            if (head.y != apple.y || !appleAhead) {
                swipe(panel, 0, apple.y > head.y || (apple.y == head.y && head.y < panel.fieldSize.y / 2) ? 1 : -1);
            }
        } else {
            boolean appleAhead = going == Direction.DOWN ? apple.y > head.y : apple.y < head.y;
            if (head.y == apple.y || !appleAhead) {
                swipe(panel, apple.x > head.x || (apple.x == head.x && head.x < panel.fieldSize.x / 2) ? 1 : -1, 0);
            }
        }
    }

    /** A fling over the panel in the given direction (dx, dy of -1, 0, 1). */
    private static void swipe(View panel, int dx, int dy) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = panel.getWidth() / 2f;
        float y = panel.getHeight() / 2f;
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + dx * 100, y + dy * 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + dx * 200, y + dy * 200, 0));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the level as the level list does, passes its tutorial, and lets its first round show. */
    private SingleplayerActivity open(Activity home, int id) throws Exception {
        SingleplayerActivity screen = Robolectric.buildActivity(SingleplayerActivity.class,
                SingleplayerActivity.buildIntent(home, id)).setup().get();
        run(300);
        if (screen.currentFragment instanceof TutorialFragment) passTutorial((TutorialFragment) screen.currentFragment);
        run(1000);
        return screen;
    }

    private static final Pattern WINDOW = Pattern.compile("(\\d\\d):(\\d\\d)\\D+(\\d\\d):(\\d\\d)");

    /** The window (ms) the ask line names, e.g. "... between 08:00 09:00". */
    private static long[] askedWindow(BaseLevelFragment<?> level) {
        CharSequence ask = ((TextView) level.getView().findViewById(R.id.ask_textView)).getText();
        Matcher m = WINDOW.matcher(ask);
        assertTrue("ask: " + ask, m.find());
        return new long[] {Long.parseLong(m.group(1)) * 1000 + Long.parseLong(m.group(2)) * 10,
                Long.parseLong(m.group(3)) * 1000 + Long.parseLong(m.group(4)) * 10};
    }

    /** Waits until the ask names another window than the previous round's. */
    private static long[] waitForAsk(BaseLevelFragment<?> level, long[] previous) throws InterruptedException {
        for (int waited = 0; waited < 8000; waited += 100) {
            try {
                long[] window = askedWindow(level);
                if (window[0] != previous[0] || window[1] != previous[1]) return window;
            } catch (AssertionError notYet) {
                // the ask is still animating in
            }
            run(100);
        }
        throw new AssertionError("no new window asked");
    }
}
