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
import app.game.level.Dexterity22Presenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel27Fragment;
import app.game.level.DexterityLevel18Presenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel11Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel18Fragment;
import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel26Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel8Fragment_22_1;
import app.game.level.DexterityLevel2Presenter;
import app.ui.decor.SlideInAnimation;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel22Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel2Fragment_23;
import app.snake.Direction;
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl;
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.SnakePanel;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import java.util.ArrayList;
import java.util.List;
import app.dexterity.TileStateHolder;
import app.game.level.StatusTextLevel;
import geometry.Rect2;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel13Bulb;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel12Fragment_6;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel6Bulb;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel17Fragment_13;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel4Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel9Fragment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Dexterity levels (301-328): each opens from the program's start and shows its first round; levels played
 * through their real fragments from the program's start: a round played
 * right moves the level on, a round played wrong loses it.
 */
public class DexterityTest extends LevelTestBase {

    /** Every level opens from the program's start and shows its first round. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyLevelOpens() throws Exception {
        assertLevelsOpen(301, 328);
    }

    /**
     * 324 and 325 (DexterityLevel24Fragment with its presenter): the countdown stopped inside the
     * window the ask names wins the round; stopped before it, the level is lost.
     */
    @Test
    public void countdownStoppedInsideTheAskedWindowWinsTheRoundAndOutsideLoses() throws Exception {
        Activity home = driver.start(3000);
        SingleplayerActivity screen = openLevel(home, 324);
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
        assertTrue(Boolean.TRUE.equals(AccuracyAttentionSteps.field(presenter, "isGameOver")));
    }

    /**
     * 305, 310 and 319 (the snake levels on DexterityLevel5PresenterImpl, one SnakePanel): an apple eaten is a round won;
     * a snake left to run into the wall loses the level.
     */
    @Test
    public void snakeThatEatsTheAppleWinsTheRoundAndOneThatHitsTheWallLoses() throws Exception {
        Activity home = driver.start(3000);
        SingleplayerActivity screen = openLevel(home, 305);
        BaseLevelFragment<?> level = screen.levelFragment;
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
        SnakePanel panel = find(level.getView(), SnakePanel.class);
        for (int waited = 0; panel.game == null || panel.fieldSize == null; waited += 100) {
            assertTrue("no snake game", waited < 8000);
            run(100);
        }
        // The snake sets off with the player's first swipe (on along its way, to the right).
        swipe(panel, 1, 0);
        run(200);
        assertTrue("the snake does not start", panel.initialized && !panel.restartRequested);
        assertEquals(1, presenter.getCurrentRound());

        // Round 1: the player swipes the snake to the apple.
        for (int step = 0; presenter.getCurrentRound() == 1; step++) {
            assertTrue("the apple is not eaten; the snake is at " + head(panel) + ", the apple at " + panel.food.position,
                    step < 600 && !over(presenter));
            steerToTheApple(panel);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("after one apple", 2, presenter.getCurrentRound());
        assertFalse(over(presenter));
        assertTrue("the round line shows round 2: " + level.round_textView.getText(),
                waitForText(level.round_textView, "2"));

        // Round 2: no more swipes; the snake runs on into the wall.
        for (int waited = 0; !over(presenter); waited += 100) {
            assertTrue("the snake never crashes", waited < 30000);
            run(100);
        }
        run(500);
        assertEquals("lost in round 2", 2, presenter.getCurrentRound());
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
        SingleplayerActivity screen = openLevel(home, 307);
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

    /**
     * 304 (keep the ball up): each tap on the ball kicks it up before it falls; the tenth tap wins the level and its
     * result is stored. Opened again, a ball kicked once and then left to fall loses the level.
     */
    @Test
    public void ballKeptUpByItsTapsWinsTheLevelAndABallLeftToFallLosesIt() throws Exception {
        // Frames run on the app's clock, so the ball takes its time to rise and fall (unpaused, Robolectric runs
        // each flight to its end at once).
        ShadowChoreographer.setPaused(true);
        Activity home = driver.start(3000);
        SingleplayerActivity screen = openLevel(home, 304);
        DexterityLevel4Fragment level = (DexterityLevel4Fragment) screen.levelFragment;
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
        waitUntil(presenter::isAllowGameClick);
        for (int tap = 1; tap <= 10; tap++) {
            assertFalse("the ball fell after " + (tap - 1) + " taps", over(presenter));
            View ball = level.ball_imageView;
            assertTrue("the ball is out of its frame at " + ball.getY(), ball.getY() >= 0 && ball.getY() + ball.getHeight() <= level.boundHeight);
            kick(ball);
            // the player waits until the ball has risen and comes down into the lower half again
            for (int t = 0; t < 250 && !(ball.getY() > level.boundHeight / 2f && t > 15); t++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
        }
        LogicMathSteps.assertWon(screen, 304);
        screen.finish();
        run(300);

        screen = openLevel(home, 304);
        DexterityLevel4Fragment again = (DexterityLevel4Fragment) screen.levelFragment;
        BaseLevelPresenterImpl<?> second = (BaseLevelPresenterImpl<?>) again.getPresenter();
        waitUntil(second::isAllowGameClick);
        kick(again.ball_imageView);
        for (int waited = 0; !over(second); waited += 100) {
            assertTrue("the ball never lands", waited < 5000);
            run(100);
        }
        run(500);
        assertTrue("a fallen ball loses the level", LogicMathSteps.lost(again));
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /** A finger put down on the ball (a kick). */
    private static void kick(View ball) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = ball.getWidth() / 2f;
        float y = ball.getHeight() / 2f;
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * 309 (the tile board): one stroke of the finger over every lit tile, never over an unlit one, clears the round
     * and the finger lifted then moves the level on; in round 2 a finger lifted while lit tiles remain loses it with
     * the level's own text for a lifted finger.
     */
    @Test
    public void tileRoundClearedInOneStrokeWinsAndAFingerLiftedTooSoonLoses() throws Exception {
        Activity home = driver.start(3000);
        SingleplayerActivity screen = openLevel(home, 309);
        DexterityLevel9Fragment level = (DexterityLevel9Fragment) screen.levelFragment;
        StatusTextLevel presenter = level.getPresenter();
        ViewGroup board = level.backgroundLayout;
        waitUntil(() -> presenter.isPlayable() && level.isTileMode() && !level.getTiles().isEmpty());
        List<View> lit = litTiles(level);
        assertTrue("round 1 lights 2 of 3 tiles: " + lit.size() + " of " + level.getTiles().size(),
                lit.size() == level.getTiles().size() - (level.getTiles().size() + 2) / 3);
        int[] loc = new int[2]; board.getLocationOnScreen(loc);
        long now = android.os.SystemClock.uptimeMillis();
        board.dispatchTouchEvent(touch(now, MotionEvent.ACTION_DOWN, lit.get(0)));
        for (View tile : lit) board.dispatchTouchEvent(touch(now += 20, MotionEvent.ACTION_MOVE, tile));
        assertTrue("lit tiles left after the stroke: " + litTiles(level).size(), litTiles(level).isEmpty());
        assertEquals("the round waits for the finger", 1, presenter.getLevel());
        board.dispatchTouchEvent(touch(now + 20, MotionEvent.ACTION_UP, lit.get(lit.size() - 1)));
        run(1000);
        assertEquals("after a cleared board", 2, presenter.getLevel());

        waitUntil(() -> presenter.isPlayable() && level.isTileMode() && !litTiles(level).isEmpty());
        View first = litTiles(level).get(0);
        now = android.os.SystemClock.uptimeMillis();
        board.dispatchTouchEvent(touch(now, MotionEvent.ACTION_DOWN, first));
        board.dispatchTouchEvent(touch(now + 20, MotionEvent.ACTION_UP, first));
        run(1000);
        assertTrue("a lifted finger loses the level", LogicMathSteps.lost(level));
        assertEquals(level.getString(2131820858), level.failed_textView.getText().toString());
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /** The board's tiles that are still lit (child i + 1 of the board is tile i). */
    private static List<View> litTiles(DexterityLevel9Fragment level) {
        List<View> lit = new ArrayList<>();
        for (int i = 0; i < level.getTiles().size(); i++) {
            if (level.getTiles().get(i).getState() == TileStateHolder.STATE_ACTIVE) lit.add(level.backgroundLayout.getChildAt(i + 1));
        }
        return lit;
    }

    /** A touch of the board at the middle of one of its tiles. */
    private static MotionEvent touch(long time, int action, View tile) {
        return MotionEvent.obtain(time, time, action, tile.getLeft() + tile.getWidth() / 2f, tile.getTop() + tile.getHeight() / 2f, 0);
    }

    /**
     * 317 (tilt): on a device with an accelerometer the level reads its tilt; the base tilted over every bulb
     * switches them all on and wins the round.
     */
    @Test
    public void tiltOverEveryBulbWinsTheRound() throws Exception {
        Activity home = driver.start(3000);
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) home.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        SingleplayerActivity screen = openLevel(home, 317);
        DexterityLevel17Fragment_13 level = (DexterityLevel17Fragment_13) screen.levelFragment;
        AbstractLevelPresenter presenter = level.getPresenter();
        DexterityLevel13Bulb bulbs = level.dexterityLevel13View;
        waitUntil(() -> presenter.isPlayable() && !bulbs.items.isEmpty());
        assertFalse(bulbs.allOn());
        for (int step = 0; presenter.getLevel() == 1; step++) {
            assertTrue("bulbs still off after " + step + " tilts", step < 3000 && !presenter.isFinished());
            Rect2 target = null;
            for (Rect2 bulb : bulbs.items) if (!bulb.active && target == null) target = bulb;
            if (target == null) { run(50); continue; }
            float aimX = target.left + target.width / 2f - bulbs.baseWidth / 2f;
            float aimY = target.top + target.height / 2f - bulbs.baseHeight / 2f;
            if (target.visible) {
                // the base came onto a bulb that was on and switched it off: off it again, then back
                aimY += aimY > bulbs.maxY / 2 ? -(target.height + bulbs.baseHeight) : target.height + bulbs.baseHeight;
            }
            // the tilt that brings the base's middle towards the bulb's middle, at most 15 px a reading
            float vx = Math.max(-60, Math.min(60, 4 * (bulbs.posX - aimX)));
            float vy = Math.max(-60, Math.min(60, 4 * (bulbs.posY - aimY)));
            float[] tilt = {2 * (vx - bulbs.velocityX), -2 * (vy - bulbs.velocityY), 9.8f};
            shadowOf(level.getSensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(tilt).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                    .setTimestamp(step).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        run(1000);
        assertEquals("all bulbs on wins round 1", 2, presenter.getLevel());
        assertFalse(presenter.isFinished());
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /**
     * 312 (tilt, on DexterityLevel6PresenterImpl): the ball tilted over every bulb switches them all on and wins the
     * round.
     */
    @Test
    public void ballTiltedOverEveryBulbWinsTheRound() throws Exception {
        Activity home = driver.start(3000);
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) home.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        SingleplayerActivity screen = openLevel(home, 312);
        DexterityLevel12Fragment_6 level = (DexterityLevel12Fragment_6) screen.levelFragment;
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
        DexterityLevel6Bulb ball = level.dexterityLevel6View;
        waitUntil(() -> presenter.isAllowGameClick() && !ball.bulbs.isEmpty());
        for (int step = 0; presenter.getCurrentRound() == 1; step++) {
            assertTrue("bulbs still off after " + step + " tilts", step < 3000 && !over(presenter));
            Rect2 target = null;
            for (Rect2 bulb : ball.bulbs) if (!bulb.active && target == null) target = bulb;
            if (target == null) { run(50); continue; }
            float aimX = target.left + target.width / 2f - ball.bulbWidth / 2f;
            float aimY = target.top + target.height / 2f - ball.bulbHeight / 2f;
            if (target.visible) aimY += aimY > ball.maxY / 2 ? -(target.height + ball.bulbHeight) : target.height + ball.bulbHeight;
            float vx = Math.max(-60, Math.min(60, 4 * (ball.posX - aimX)));
            float vy = Math.max(-60, Math.min(60, 4 * (ball.posY - aimY)));
            float[] tilt = {2 * (vx - ball.velocityX), -2 * (vy - ball.velocityY), 9.8f};
            shadowOf(level.getSensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(tilt).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                    .setTimestamp(step).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        run(1000);
        assertEquals("all bulbs on wins round 1", 2, presenter.getCurrentRound());
        assertFalse(over(presenter));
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

    /** The level has ended (won or lost) on a net presenter. */
    private static boolean over(BaseLevelPresenterImpl<?> presenter) throws Exception {
        return Boolean.TRUE.equals(AccuracyAttentionSteps.field(presenter, "isGameOver"));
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

    /**
     * 302 (DexterityLevel2Fragment_23 on DexterityLevel2Presenter) and 322 (DexterityLevel22Fragment on
     * Dexterity22Presenter): the ball runs up and down the column of rows; a tap stopping it inside the lit row wins
     * the round (302: all four rounds win the level, stored); in 322 a tap stopping it two rows off loses the level.
     */
    @Test
    public void ballStoppedInTheLitRowWinsTheRoundAndElsewhereLoses() throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity home = driver.start(3000);
        SingleplayerActivity screen = openLevel(home, 302);
        DexterityLevel2Fragment_23 rows = (DexterityLevel2Fragment_23) screen.levelFragment;
        DexterityLevel2Presenter presenter = rows.getPresenter();
        for (int round = 1; round <= 4; round++) {
            int r = round;
            awaitReal(() -> presenter.getLevel() == r && presenter.timerActive && rows.ballAnimator != null
                    && !rows.ballAnimator.frozen && presenter.isActive(), "302 round " + r + " starts its ball");
            stopBallAt(rows.getInflatedView(), rows.getLayoutWithNumbers(), rows.ballView, rows.ballAnimator, presenter.targetCount, presenter::isActive);
            if (round < 4) {
                awaitReal(() -> presenter.getLevel() == r + 1, "302 round " + r + " won");
            }
        }
        // The win is judged and stored on the wall clock (as the rounds start), so the success screen is awaited on it too.
        SingleplayerActivity won = screen;
        awaitReal(() -> PlayLevelTest.shown(won) instanceof net.selvovex.smarter.presentation.game.success.SuccessFragment,
                "302 shows its success");
        LogicMathSteps.assertWon(screen, 302);
        screen.finish();
        run(300);

        screen = openLevel(home, 322);
        DexterityLevel22Fragment column = (DexterityLevel22Fragment) screen.levelFragment;
        Dexterity22Presenter second = column.getPresenter();
        awaitReal(() -> second.getTimerActive() && column.ballAnimator != null && !column.ballAnimator.frozen && second.isActive(), "322 starts its ball");
        stopBallAt(column.getInflatedView(), column.layoutWithNumbers, column.ballView, column.ballAnimator, second.getTargetIndex(), second::isActive);
        awaitReal(() -> second.getLevel() == 2, "322 round 1 won");
        awaitReal(() -> second.getTimerActive() && !column.ballAnimator.frozen && second.isActive(), "322 round 2 starts its ball");
        int target = second.getTargetIndex();
        stopBallAt(column.getInflatedView(), column.layoutWithNumbers, column.ballView, column.ballAnimator, target < 5 ? target + 2 : target - 2, second::isActive);
        run(500);
        assertTrue("a ball stopped two rows off loses the level", LogicMathSteps.lost(column));
        assertEquals(2, second.getLevel());
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /**
     * The player watches the ball (the column's top plus the animation's progress over the column's height less the
     * ball) and, once the round takes taps, taps the screen when its middle is at the middle of the given row. Each
     * frame draws the ball's animation at the app's time, as a device's draw pass does (Robolectric draws nothing and
     * ends a forever-bouncing view animation after its first leg).
     */
    private static void stopBallAt(View screen, ViewGroup column, View ball, SlideInAnimation flight, int row,
                                   java.util.function.BooleanSupplier playable) {
        View cell = column.getChildAt(row);
        float rowMiddle = column.getY() + cell.getY() + cell.getHeight() / 2f;
        android.view.animation.Transformation drawn = new android.view.animation.Transformation();
        for (int frame = 0; frame < 2000; frame++) {
            if (ball.getAnimation() == flight) flight.getTransformation(android.os.SystemClock.uptimeMillis(), drawn);
            int size = ball.getLayoutParams().height;
            float ballMiddle = column.getY() + flight.lastValue * (column.getHeight() - size) + size / 2f;
            if (playable.getAsBoolean() && Math.abs(ballMiddle - rowMiddle) < cell.getHeight() / 8f) {
                screen.performClick();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8));
        }
        throw new AssertionError("the ball never passes row " + row + " at " + flight.lastValue);
    }

    /** Runs the app until the condition holds; the levels' start timers and round changes run on the wall clock (at most 20 s). */
    private static void awaitReal(java.util.function.BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("not seen: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(4);
        }
    }

    /**
     * 308 and 326 (the catch levels on ScheduledLevelFragment; 321 is 308 with 45 tiles): the box dragged under each falling tile before it lands
     * catches it; 308 is won when all 25 tiles are caught (stored). 326 counts only its ringed tiles: the box kept
     * under them and away from the others wins rounds, and an other tile caught loses the level.
     */
    @Test
    public void boxUnderEachFallingTileCatchesItAndAWrongTileCaughtLoses() throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity home = driver.start(3000);
        SingleplayerActivity screen = openLevel(home, 308);
        DexterityLevel8Fragment_22_1 catcher = (DexterityLevel8Fragment_22_1) screen.levelFragment;
        AbstractLevelPresenter presenter = catcher.getPresenter();
        catchTiles(catcher.getBox(), catcher.getGameLayout(), catcher.getBox(), tile -> true,
                () -> presenter.isFinished() || presenter.getLevel() > 25, 60000);
        LogicMathSteps.assertWon(screen, 308);
        screen.finish();
        run(300);

        screen = openLevel(home, 326);
        DexterityLevel26Fragment ringed = (DexterityLevel26Fragment) screen.levelFragment;
        AbstractLevelPresenter second = ringed.getPresenter();
        catchTiles(ringed.getBox(), ringed.getGameLayout(), ringed.getGameLayout(),
                tile -> tile.getBackgroundImage() == ringed.lastImageResId, () -> second.isFinished() || second.getLevel() >= 3, 30000);
        assertFalse("326 is lost while only ringed tiles are caught", second.isFinished());
        assertEquals("two ringed tiles caught", 3, second.getLevel());
        catchTiles(ringed.getBox(), ringed.getGameLayout(), ringed.getGameLayout(),
                tile -> tile.getBackgroundImage() != ringed.lastImageResId, second::isFinished, 15000);
        run(500);
        assertTrue("an other tile caught loses the level", LogicMathSteps.lost(ringed));
        assertEquals(3, second.getLevel());
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /**
     * The player watches the falling tiles: the one furthest down (not yet landed on the line the tiles fall to, the
     * top of the given view) is the next to land; the box is dragged under it when the player wants it, else to the
     * screen's other side. Runs the app until done, at most the given app time.
     */
    private static void catchTiles(RImageView box, ViewGroup field, View line, java.util.function.Predicate<RImageView> wanted,
                                   java.util.function.BooleanSupplier done, int maxMs) throws InterruptedException {
        // the tiles come once the level's start timer (on the wall clock) has run
        awaitReal(() -> field.getChildCount() > (box.getParent() == field ? 1 : 0), "tiles");
        for (int t = 0; !done.getAsBoolean(); t += 16) {
            assertTrue("not done after " + maxMs + " ms", t < maxMs);
            RImageView next = null;
            for (int i = 0; i < field.getChildCount(); i++) {
                View child = field.getChildAt(i);
                if (child == box || !(child instanceof RImageView) || child.getVisibility() != View.VISIBLE
                        || child.getScaleX() < 1f || child.getY() <= -child.getHeight() + 0.5f || child.getY() >= line.getY()) continue;
                if (next == null || child.getY() > next.getY()) next = (RImageView) child;
            }
            if (next != null) {
                float middle = next.getLeft() + next.getWidth() / 2f;
                int aim = wanted.test(next) ? Math.round(middle - box.getWidth() / 2f)
                        : middle < field.getWidth() / 2f ? field.getWidth() - box.getWidth() : 0;
                int dx = aim - ((ViewGroup.MarginLayoutParams) box.getLayoutParams()).leftMargin;
                if (Math.abs(dx) > 1) drag(box, dx);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** A finger put on the box and moved sideways by dx. */
    private static void drag(View box, int dx) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = 500;
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now + 5, MotionEvent.ACTION_MOVE, x + dx, 10, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x + dx, 10, 0));
    }

    /**
     * 311 (DexterityLevel11Fragment) and 318 (DexterityLevel18Fragment): each tap on the falling ball kicks it up and
     * counts; 311 is won at its 15th tap (stored). In 318 a ball kept up counts its taps, and a ball then left to fall
     * loses the level.
     */
    @Test
    public void fallingBallKickedUpByEachTapCountsAndABallLeftToFallLoses() throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity home = driver.start(3000);
        SingleplayerActivity screen = openLevel(home, 311);
        DexterityLevel11Fragment level = (DexterityLevel11Fragment) screen.levelFragment;
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
        waitUntil(presenter::isAllowGameClick);
        for (int tap = 1; presenter.getCurrentRound() < 16; tap++) {
            assertTrue("not won after " + (tap - 1) + " taps", tap <= 15 && !over(presenter));
            kickWhenFalling(level.ball_imageView, level.bound_frameLayout);
        }
        assertEquals(16, presenter.getCurrentRound());
        LogicMathSteps.assertWon(screen, 311);
        screen.finish();
        run(300);

        screen = openLevel(home, 318);
        DexterityLevel18Fragment again = (DexterityLevel18Fragment) screen.levelFragment;
        DexterityLevel18Presenter second = again.getPresenter();
        waitUntil(second::isPlayable);
        for (int tap = 1; tap <= 3; tap++) kickWhenFalling(again.ball_imageView, again.bound_frameLayout);
        assertEquals("three taps counted", 4, second.getLevel());
        for (int waited = 0; !second.isFinished(); waited += 100) {
            assertTrue("the ball never lands", waited < 5000);
            run(100);
        }
        run(500);
        assertTrue("a fallen ball loses the level", LogicMathSteps.lost(again));
        assertEquals(4, second.getLevel());
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /** The player waits until the ball comes down into the lower half of its frame, then taps it. */
    private static void kickWhenFalling(View ball, View frame) {
        float last = ball.getY();
        for (int t = 0; t < 250; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            boolean falling = ball.getY() > last;
            last = ball.getY();
            if (falling && ball.getY() > frame.getHeight() / 2f) break;
        }
        assertTrue("the ball is out of its frame at " + ball.getY(), ball.getY() >= 0 && ball.getY() + ball.getHeight() <= frame.getHeight());
        kick(ball);
    }

    /**
     * 327 and 328 (DexterityLevel27Fragment and its subclass, AnimatedTilesLevelFragment): the box dragged round the
     * pieces onto the finish tile wins the round, both rounds win 327 (stored); in 328 the box dragged into a piece
     * loses the level.
     */
    @Test
    public void boxDraggedRoundThePiecesToTheFinishWinsAndIntoAPieceLoses() throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity home = driver.start(3000);
        SingleplayerActivity screen = openLevel(home, 327);
        DexterityLevel27Fragment maze = (DexterityLevel27Fragment) screen.levelFragment;
        AbstractLevelPresenter presenter = maze.getPresenter();
        waitUntil(() -> presenter.isPlayable() && maze.box.isEnabled() && !maze.getPieceViews().isEmpty());
        driveBox(maze, false);
        run(1000);
        assertEquals("the finish reached wins round 1", 2, presenter.getLevel());
        assertFalse(presenter.isFinished());
        // round 2: other pieces, the box back at the start
        waitUntil(() -> presenter.isPlayable() && maze.box.isEnabled() && maze.box.getX() == 0 && maze.box.getY() == 0);
        driveBox(maze, false);
        LogicMathSteps.assertWon(screen, 327);
        screen.finish();
        run(300);

        screen = openLevel(home, 328);
        DexterityLevel27Fragment cars = (DexterityLevel27Fragment) screen.levelFragment;
        AbstractLevelPresenter second = cars.getPresenter();
        waitUntil(() -> second.isPlayable() && cars.box.isEnabled() && !cars.getPieceViews().isEmpty());
        driveBox(cars, true);
        run(500);
        assertTrue("a piece touched loses the level", LogicMathSteps.lost(cars));
        assertEquals(1, second.getLevel());
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /**
     * The player drags the box (finger down on it, then moves shorter than half the box each, as the level takes
     * them) along a way round the pieces found on the screen: to the finish tile, or into the nearest piece.
     */
    private static void driveBox(DexterityLevel27Fragment maze, boolean intoAPiece) {
        View box = maze.box;
        View area = (View) box.getParent();
        int size = box.getLayoutParams().height;
        int step = size / 2 - 1;
        int margin = maze.getTouchMargin();
        int maxX = area.getWidth() - size;
        int maxY = area.getHeight() - size;
        List<Integer> xs = new ArrayList<>();
        List<Integer> ys = new ArrayList<>();
        for (int x = 0; x < maxX; x += step) xs.add(x);
        xs.add(maxX);
        for (int y = 0; y < maxY; y += step) ys.add(y);
        ys.add(maxY);
        int[][] from = new int[xs.size()][ys.size()];
        for (int[] column : from) java.util.Arrays.fill(column, -1);
        java.util.ArrayDeque<int[]> queue = new java.util.ArrayDeque<>();
        queue.add(new int[] {0, 0});
        from[0][0] = 0;
        int[] goal = null;
        while (!queue.isEmpty() && goal == null) {
            int[] at = queue.poll();
            for (int dx = -1; dx <= 1 && goal == null; dx++) {
                for (int dy = -1; dy <= 1 && goal == null; dy++) {
                    int i = at[0] + dx, j = at[1] + dy;
                    if (i < 0 || j < 0 || i >= xs.size() || j >= ys.size() || from[i][j] >= 0) continue;
                    float x = xs.get(i), y = ys.get(j);
                    boolean touches = false;
                    for (View piece : maze.getPieceViews()) touches |= overlaps(x, y, size, piece, margin);
                    boolean finish = overlaps(x, y, size, maze.finishImageView, margin);
                    if (intoAPiece ? touches && !finish : finish && !touches) {
                        from[i][j] = at[0] * ys.size() + at[1];
                        goal = new int[] {i, j};
                    } else if (!touches && !finish) {
                        from[i][j] = at[0] * ys.size() + at[1];
                        queue.add(new int[] {i, j});
                    }
                }
            }
        }
        assertTrue("no way over the board", goal != null);
        java.util.LinkedList<int[]> way = new java.util.LinkedList<>();
        for (int[] at = goal; at[0] != 0 || at[1] != 0; at = new int[] {from[at[0]][at[1]] / ys.size(), from[at[0]][at[1]] % ys.size()}) way.addFirst(at);
        way.add(goal);  // once more: the level checks the box where the last move has laid it out
        long now = android.os.SystemClock.uptimeMillis();
        float downX = 1500, downY = 1500;
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, downY, 0));
        for (int[] at : way) {
            box.dispatchTouchEvent(MotionEvent.obtain(now, now += 16, MotionEvent.ACTION_MOVE, downX + xs.get(at[0]), downY + ys.get(at[1]), 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The level's own test: the box at x, y grown by margin on each side overlaps the view. */
    private static boolean overlaps(float x, float y, int size, View view, int margin) {
        return x - margin < view.getX() + view.getWidth() && view.getX() < x + size + margin
                && y - margin < view.getY() + view.getHeight() && view.getY() < y + size + margin;
    }
}

