package net.selvovex.smarter;

import static net.selvovex.smarter.MultiplayerSteps.awaitShown;
import static net.selvovex.smarter.MultiplayerSteps.pause;
import static net.selvovex.smarter.MultiplayerSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.cardgame.MultiplayerDexterityLevel1Game;
import app.levels.multiplayer.MultiplayerQuizImagesLevel;
import app.levels6.LevelCatalog;
import geometry.Rect2;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Deque;
import java.util.Map;
import java.util.function.BiFunction;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.entities.levels.RPairTriple;
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenterImpl;
import net.selvovex.smarter.business.customviews.RCardView;
import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.category.CategoriesActivity;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel15Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel1Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel3Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.waitingroom.WaitingRoomFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzImagesLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel1Bulb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The multiplayer level groups that share a base (image quiz, image grid, colour grid; on the grid bases also numbers
 * tapped in order and memorised cards of dexterity, math and memory), each from the main screen's random game: one
 * level of the group
 * played right to its end (the score posted to the room for the opponent: status completed with the accuracy, or the
 * time on a timed level, and the opponent's client told), another played wrong (status failed in the room, the
 * waiting room tells why). Dexterity's tilt (301) and tap-every-card (303) levels are played on their own rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MultiplayerRoundsTest {
    private static final int STEPS = 600;

    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        MultiplayerSteps.freshBackend();
    }

    @After
    public void tearDown() {
        driver.close();
        MultiplayerSteps.clearBackend();
    }

    @Test
    public void quizImageLevels() throws Exception {
        playGroup(driver, 104, 115, MultiplayerBaseQuizzImagesLevelFragment.class, (level, right) -> {
            MultiplayerQuizImagesLevel presenter = (MultiplayerQuizImagesLevel) level.getPresenter();
            if (!presenter.isPlayable() || presenter.getCurrentQuestion() == null) return null;
            int correct = presenter.getCurrentQuestion().correctImage;
            for (SquareImageView card : level.cardViewList) {
                if (card.isShown() && card.getBackgroundImage() != 0 && (card.getBackgroundImage() == correct) == right) return card;
            }
            return null;
        });
    }

    @Test
    public void gridLevels() throws Exception {
        playGroup(driver, 107, 136, MultiplayerBaseGridLayoutLevelFragment.class, MultiplayerRoundsTest::gridMove);
    }

    @Test
    public void colourGridLevels() throws Exception {
        playGroup(driver, 806, 815, MultiplayerBaseColorCoordinationLevelFragment.class, MultiplayerRoundsTest::gridMove);
    }

    /**
     * Numbers to tap in order on the colour grid base (dexterity 308, math 509): the presenter's order (ascending or
     * descending by round) is the card text to tap next; any other number fails.
     */
    @Test
    public void numberOrderLevels() throws Exception {
        playGroup(driver, 308, 509, MultiplayerBaseColorCoordinationLevelFragment.class, (level, right) -> {
            Deque<?> order = (Deque<?>) field(level.getPresenter().getClass(), "deques", level.getPresenter());
            if (order.isEmpty()) return null;
            String next = String.valueOf(((RPairDouble<?, ?>) order.peekFirst()).first);
            ViewGroup grid = level.gridLayout;
            for (int i = 0; i < grid.getChildCount(); i++) {
                View card = grid.getChildAt(i);
                if (!card.isShown() || !card.hasOnClickListeners() || !(card instanceof ViewGroup)) continue;
                CharSequence text = ((android.widget.TextView) ((ViewGroup) card).getChildAt(0)).getText();
                if (text.toString().equals(next) == right) return card;
            }
            return null;
        });
    }

    /**
     * Memory levels on the grid base that show what to find, then hide it (a tap while it shows skips the study time):
     * 622 one picture, then the grid to find it in; 603 yellow cards, then all covered, each card keeping its colour as
     * its tag. 622 right, 603 wrong.
     */
    @Test
    public void memorisedCardLevels() throws Exception {
        playGroup(driver, 622, 603, MultiplayerBaseGridLayoutLevelFragment.class, (level, right) -> {
            Deque<?> expected = (Deque<?>) field(MultiplayerBaseGridLayoutLevelPresenterImpl.class, "dequeCorrectItems",
                    level.getPresenter());
            if (expected.isEmpty()) return null;
            RPairTriple<?, ?, ?> head = (RPairTriple<?, ?, ?>) expected.peekFirst();
            boolean byColour = !Integer.valueOf(0).equals(head.first);
            ViewGroup grid = level.gridLayout;
            for (int i = 0; i < grid.getChildCount(); i++) {
                View card = grid.getChildAt(i);
                if (!card.isShown() || !card.hasOnClickListeners()) continue;
                Object shown = byColour ? card.getTag() : ((RImageView) ((ViewGroup) card).getChildAt(0)).getBackgroundImage();
                if ((byColour ? head.first : head.second).equals(shown) == right) return card;
            }
            return null;
        });
    }

    /**
     * Dexterity 301 (tilt: the phone's accelerometer moves the base over the bulbs, each one it comes onto switches):
     * the base brought back onto a lit bulb switches it off again (the round goes on, nothing reaches the room); over
     * every bulb it switches them all on and wins the round, the three rounds end the game (completed with the time,
     * the opponent's client told). Dexterity 303 (tap every card: the cards all show one picture, the level counts
     * every tap and has no wrong one): every card of its three rounds tapped ends the game the same way.
     */
    @Test
    public void tiltAndEveryCardLevels() throws Exception {
        CategoriesActivity main = (CategoriesActivity) driver.start(3000);
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        MultiplayerSteps.Game game = new MultiplayerSteps.Game(main, MultiplayerSteps.signInAndTapRow(main, 11111), 301);
        MultiplayerDexterityLevel1Fragment level = awaitShown(game.screen, MultiplayerDexterityLevel1Fragment.class);
        MultiplayerDexterityLevel1Game presenter = level.getPresenter();
        DexterityLevel1Bulb bulbs = level.dexterityLevel1View;
        Rect2 lit = null;
        for (int step = 0; lit == null || lit.visible || lit.active; step++) {
            assertTrue("no bulb lit and put out again in " + step + " readings", step < 3000 && shown(game.screen) == level);
            if (bulbs.items.isEmpty() || !presenter.getStarted()) {
                AppDriver.settle();
                continue;
            }
            if (lit == null) for (Rect2 bulb : bulbs.items) if (bulb.active) lit = bulb;
            tilt(level, accelerometer, lit != null ? lit : bulbs.items.get(0), step);
        }
        assertEquals("round 1 goes on", 1, presenter.getLevel());
        assertEquals("nothing posted", 0L, ((Number) game.room().get(me(game.room()) + "Status")).longValue());
        assertFalse(game.bobEvents.contains("onOpponentFinished"));
        for (int step = 0; shown(game.screen) == level; step++) {
            assertTrue("bulbs still off after " + step + " readings", step < 6000);
            Rect2 off = null;
            for (Rect2 bulb : bulbs.items) if (!bulb.active && off == null) off = bulb;
            if (off == null || !presenter.getStarted()) AppDriver.settle();
            else tilt(level, accelerometer, off, step);
        }
        assertCompleted(game);
        game.leave();

        MultiplayerSteps.Game second = new MultiplayerSteps.Game(main, MultiplayerSteps.tapRow(main, 11111), 303);
        MultiplayerDexterityLevel3Fragment grid = awaitShown(second.screen, MultiplayerDexterityLevel3Fragment.class);
        for (int step = 0; shown(second.screen) == grid; step++) {
            assertTrue("cards left after " + step + " taps", step < 600);
            for (int i = 0; i < grid.gridLayout.getChildCount(); i++) {
                View card = grid.gridLayout.getChildAt(i);
                if (card.isShown() && card.hasOnClickListeners()) {
                    card.performClick();
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertCompleted(second);
        second.leave();
    }

    /**
     * One accelerometer reading that brings the base's middle towards the bulb's middle (at most 15 px a reading), or
     * first off the bulb while it stands on it (as DexterityTest's 317).
     */
    private static void tilt(MultiplayerDexterityLevel1Fragment level, Sensor accelerometer, Rect2 target, int step) {
        DexterityLevel1Bulb bulbs = level.dexterityLevel1View;
        float aimX = target.left + target.width / 2f - bulbs.baseWidth / 2f;
        float aimY = target.top + target.height / 2f - bulbs.baseHeight / 2f;
        if (target.visible) aimY += aimY > bulbs.maxY / 2 ? -(target.height + bulbs.baseHeight) : target.height + bulbs.baseHeight;
        float vx = Math.max(-60, Math.min(60, 4 * (bulbs.posX - aimX)));
        float vy = Math.max(-60, Math.min(60, 4 * (bulbs.posY - aimY)));
        float[] tilt = {2 * (vx - bulbs.velocityX), -2 * (vy - bulbs.velocityY), 9.8f};
        shadowOf(level.getSensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(tilt).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                .setTimestamp(step).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** The game played to its end: completed in the room with the time (timed levels), the opponent's client told. */
    private static void assertCompleted(MultiplayerSteps.Game game) throws Exception {
        awaitShown(game.screen, WaitingRoomFragment.class);
        Map<String, Object> room = game.room();
        assertEquals("completed", 2L, ((Number) room.get(me(room) + "Status")).longValue());
        assertTrue("time posted", ((Number) room.get(me(room) + "CompletedTime")).longValue() > 0);
        assertTrue("the opponent's client is told: " + game.bobEvents, game.bobEvents.contains("onOpponentFinished"));
    }

    /**
     * A card of the grid levels: the presenter expects the clicks of its list in order; a card's click hands it (item,
     * image, view id) as the fragments' onClick does: an image card (0, its image, id), a colour card (its colour, 0, id).
     */
    private static View gridMove(MultiplayerBaseGridLayoutLevelFragment<?> level, boolean right) {
        Deque<?> expected = expectedClicks(level.getPresenter());
        if (expected.isEmpty()) return null;
        Object head = expected.peekFirst();
        ViewGroup grid = level.gridLayout;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if (!card.isShown()) continue;
            boolean match;
            if (card instanceof SquareImageView) {
                match = matches(head, 0, ((SquareImageView) card).getBackgroundImage(), card.getId());
            } else if (card instanceof RCardView) {
                match = matches(head, ((RCardView) card).getBackgroundColor(), 0, card.getId());
            } else {
                continue;
            }
            if (match == right) return card;
        }
        return null;
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /**
     * The first level of the group played right to its end, then (the player leaves, a new game) the second level
     * answered wrong once.
     */
    static <F extends MultiplayerBaseLevelFragment<?>> void playGroup(AppDriver driver, int rightLevel, int wrongLevel, Class<F> base,
            BiFunction<F, Boolean, View> move) throws Exception {
        CategoriesActivity main = (CategoriesActivity) driver.start(3000);
        MultiplayerSteps.Game game = new MultiplayerSteps.Game(main, MultiplayerSteps.signInAndTapRow(main, 11111), rightLevel);
        F level = awaitShown(game.screen, base);
        for (int step = 0; step < STEPS && shown(game.screen) == level; step++) {
            click(() -> move.apply(level, true));
        }
        awaitShown(game.screen, WaitingRoomFragment.class);
        Map<String, Object> room = game.room();
        String me = MultiplayerSteps.ME.equals(room.get("player1Uid")) ? "player1" : "player2";
        assertEquals("completed", 2L, ((Number) room.get(me + "Status")).longValue());
        if (LevelCatalog.INSTANCE.isTimedLevel(rightLevel)) {
            assertTrue("time posted", ((Number) room.get(me + "CompletedTime")).longValue() > 0);
        } else {
            assertEquals("accuracy posted", 1.0, ((Number) room.get(me + "CompletedAccuracy")).doubleValue(), 0.0);
        }
        assertTrue("the opponent's client is told: " + game.bobEvents, game.bobEvents.contains("onOpponentFinished"));
        game.leave();

        MultiplayerSteps.Game second = new MultiplayerSteps.Game(main, MultiplayerSteps.tapRow(main, 11111), wrongLevel);
        F other = awaitShown(second.screen, base);
        // A wrong answer (tapped again if the tap came while the level did not take one) ends the player's game.
        for (int step = 0; step < STEPS && shown(second.screen) == other; step++) {
            click(() -> move.apply(other, false));
        }
        WaitingRoomFragment waiting = awaitShown(second.screen, WaitingRoomFragment.class);
        assertEquals(View.VISIBLE, waiting.failed_textView.getVisibility());
        Map<String, Object> failedRoom = second.room();
        assertEquals("failed", 1L, ((Number) failedRoom.get(me(failedRoom) + "Status")).longValue());
        second.leave();
    }

    private static String me(Map<String, Object> room) {
        return MultiplayerSteps.ME.equals(room.get("player1Uid")) ? "player1" : "player2";
    }

    /**
     * A tap as the player makes it (the levels' click guards let a tap through a moment after the last), on the view the
     * screen shows to tap once that moment has passed.
     */
    private static void click(java.util.function.Supplier<View> choice) throws InterruptedException {
        if (choice.get() != null) {
            pause();
            View view = choice.get();
            if (view != null) view.performClick();
        }
        AppDriver.settle();
    }

    /** The grid presenters' expected clicks, head first: (item, image, view id), 0 for any. */
    private static Deque<?> expectedClicks(Object presenter) {
        return (Deque<?>) field(MultiplayerBaseGridLayoutLevelPresenterImpl.class, "dequeCorrectItems", presenter);
    }

    /** A presenter's round state that its level keeps to itself. */
    static Object field(Class<?> type, String name, Object owner) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The grid presenter's rule (isCorrect): each part of the expected click that is not 0 must match. */
    private static boolean matches(Object expected, int item, int image, int id) {
        RPairTriple<?, ?, ?> head = (RPairTriple<?, ?, ?>) expected;
        int first = ((Number) head.first).intValue();
        int second = ((Number) head.second).intValue();
        int third = ((Number) head.third).intValue();
        return (first == 0 || first == item) && (second == 0 || second == image) && (third == 0 || third == id);
    }

    /** Accuracy 15: each rotate button turns the lower picture by a degree, and a turn is no answer (nothing posted). */
    @Test
    public void rotateButtonsTurnThePicture() throws Exception {
        CategoriesActivity main = (CategoriesActivity) driver.start(3000);
        MultiplayerSteps.Game game = new MultiplayerSteps.Game(main, MultiplayerSteps.signInAndTapRow(main, 11111), 15);
        MultiplayerAccuracyLevel15Fragment level = awaitShown(game.screen, MultiplayerAccuracyLevel15Fragment.class);
        pause();
        float before = level.bottom_imageView.getRotation();
        level.rotateRight_fab.performClick();
        level.rotateRight_fab.performClick();
        level.rotateLeft_fab.performClick();
        AppDriver.settle();
        assertEquals(before + 1, level.bottom_imageView.getRotation(), 0.01f);
        assertEquals("nothing posted", 0L, ((Number) game.room().get(me(game.room()) + "Status")).longValue());
        game.leave();
    }
}
