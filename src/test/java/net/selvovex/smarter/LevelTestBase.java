package net.selvovex.smarter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import net.selvovex.smarter.presentation.category.CategoriesActivity;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Base of the category level tests. assertLevelsOpen: every single-player level of an id range that
 * SingleplayerFragmentsCreator maps opens from the main screen the way the level list opens it (the
 * navigator's SingleplayerActivity intent), passes its tutorial where it has one, and shows its first
 * round: nothing thrown, the level's fragment on screen with visible content, and the screen drawn
 * as Android draws it (native graphics) without a throw. One app start per category; every failing
 * id is collected with its cause.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public abstract class LevelTestBase {
    /** Looper time a level gets to show its first round (intro animations, Room reads). */
    private static final long ROUND_WAIT_MS = 9000;

    /** Looper time a closed level's queued work (timers, study phases) is given to run out. */
    private static final long LEFTOVER_MS = 6000;

    /** The base level screen's own views (question, timer, round, pause, hint, failed text, overlays). */
    private static final int[] FRAME_IDS = {R.id.ask_textView, R.id.failed_textView, R.id.hint_textView,
            R.id.pause_textView, R.id.rTimer, R.id.round_textView, R.id.layout_animation_to_overlay, R.id.revealLayout};

    protected final AppDriver driver = new AppDriver();
    protected final List<Throwable> asyncErrors = new CopyOnWriteArrayList<>();

    @Before
    public void collectAsyncErrors() {
        RxJavaPlugins.setErrorHandler(asyncErrors::add);
        // Frames come every 16 ms of the looper's clock, as on a device: drawn for real, a view that
        // animates or invalidates each frame would otherwise be drawn again at once, without end.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            ShadowChoreographer.setPostFrameCallbackDelay(16);
        }
    }

    @After
    public void tearDown() {
        driver.close();
        GlobalContext.INSTANCE.stop();
        RxJavaPlugins.reset();
    }

    protected void assertLevelsOpen(int first, int last) throws Exception {
        Activity home = driver.start(3000);
        assertTrue("on screen: " + home.getClass().getName(), home instanceof CategoriesActivity);
        List<String> failures = new ArrayList<>();
        for (int id = first; id <= last; id++) {
            String failure = open(home, id);
            if (failure != null) {
                failures.add(id + ": " + failure);
            }
        }
        assertTrue(failures.size() + " of " + (last - first + 1) + " levels fail:\n" + String.join("\n", failures),
                failures.isEmpty());
    }

    /**
     * Opens the level as the level list does, then leaves it; null when it showed its first round
     * and nothing was thrown, also not by what it left running once closed, else why not.
     */
    private String open(Activity home, int id) {
        asyncErrors.clear();
        ActivityController<SingleplayerActivity> controller = null;
        String problem;
        try {
            Intent intent = SingleplayerActivity.buildIntent(home, id);
            controller = Robolectric.buildActivity(SingleplayerActivity.class, intent).setup();
            SingleplayerActivity screen = controller.get();
            run(300);
            if (screen.currentFragment instanceof TutorialFragment) {
                passTutorial((TutorialFragment) screen.currentFragment);
            }
            problem = waitForFirstRound(screen);
            View root = screen.levelFragment == null ? null : screen.levelFragment.getView();
            if (problem != null && asyncErrors.isEmpty() && root != null && root.hasOnClickListeners()) {
                // a level that waits for the player's first tap on its screen (its root's click starts it)
                root.performClick();
                problem = waitForFirstRound(screen);
            }
            if (problem == null) {
                draw(screen);
                // a grid narrows its square cells on the frame after the one that showed them too tall
                run(50);
                problem = cellOutsideGrid(root);
            }
            if (!asyncErrors.isEmpty()) {
                problem = describe(asyncErrors.get(0));
            }
        } catch (Throwable thrown) {
            problem = describe(thrown);
        }
        String left = leave(controller);
        return problem != null ? problem : left;
    }

    /** Draws the whole screen once, as a frame on the device would; a view that throws while drawing throws here. */
    static void draw(Activity screen) {
        View root = screen.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(frame));
        frame.recycle();
    }

    /**
     * Null when every card of the screen's grid (gridLayout) and what it holds lies inside the
     * grid as laid out, else the first that reaches beyond it (so a player cannot see or tap it).
     */
    static String cellOutsideGrid(View root) {
        View grid = root == null ? null : root.findViewById(R.id.gridLayout);
        if (grid == null || !grid.isShown()) {
            return null;
        }
        return outside(grid, 0, 0, grid.getWidth(), grid.getHeight());
    }

    private static String outside(View view, int left, int top, int width, int height) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            int x = left + child.getLeft(), y = top + child.getTop();
            if (x < -1 || y < -1 || x + child.getWidth() > width + 1 || y + child.getHeight() > height + 1) {
                return "a card of the grid (" + width + "x" + height + ") lies outside it: " + child.getClass().getSimpleName()
                        + " at " + x + "," + y + " " + child.getWidth() + "x" + child.getHeight();
            }
            String inner = outside(child, x, y, width, height);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Runs the looper until the level shows its first round or the wait is over; null when it shows, else why not. */
    private String waitForFirstRound(SingleplayerActivity screen) throws InterruptedException {
        String problem = firstRoundProblem(screen);
        for (long waited = 0; problem != null && asyncErrors.isEmpty() && waited < ROUND_WAIT_MS; waited += 100) {
            run(100);
            problem = firstRoundProblem(screen);
        }
        return problem;
    }

    /** Closes the level's screen and runs what it left queued; null when nothing of it throws. */
    private String leave(ActivityController<SingleplayerActivity> controller) {
        if (controller == null) {
            return null;
        }
        asyncErrors.clear();
        try {
            controller.pause().stop().destroy();
            drain(LEFTOVER_MS);
        } catch (Throwable thrown) {
            return "after leaving the level: " + describe(thrown);
        }
        return asyncErrors.isEmpty() ? null : "after leaving the level: " + describe(asyncErrors.get(0));
    }

    /** Pages through the tutorial as a player does, then closes it to play. */
    /** Opens the level as the level list does, passes its tutorial, and lets its first round show. */
    protected SingleplayerActivity openLevel(Activity home, int id) throws Exception {
        SingleplayerActivity screen = Robolectric.buildActivity(SingleplayerActivity.class,
                SingleplayerActivity.buildIntent(home, id)).setup().get();
        run(300);
        if (screen.currentFragment instanceof TutorialFragment) passTutorial((TutorialFragment) screen.currentFragment);
        run(1000);
        return screen;
    }

    protected static void passTutorial(TutorialFragment tutorial) throws InterruptedException {
        View page = tutorial.getView();
        for (int i = 1; i < tutorial.getPageCount(); i++) {
            page.findViewById(R.id.nextButton).performClick();
            run(400);
        }
        page.findViewById(R.id.close_imageView).performClick();
        run(300);
    }

    /** Null when the level's fragment is on screen with content of its own, else what is missing. */
    private static String firstRoundProblem(SingleplayerActivity screen) {
        if (screen.isFinishing()) {
            return "the level screen closed itself (level not created)";
        }
        BaseLevelFragment<?> level = screen.levelFragment;
        if (level == null) {
            return "no level fragment";
        }
        if (screen.currentFragment != level || !level.isAdded()) {
            return "level fragment not shown; on screen: "
                    + (screen.currentFragment == null ? "nothing" : screen.currentFragment.getClass().getSimpleName());
        }
        View root = level.getView();
        if (root == null || !root.isShown()) {
            return "level fragment has no view on screen";
        }
        if (countContent(root, FRAME_IDS) == 0) {
            return "empty screen: no visible view of the level's own";
        }
        return null;
    }

    /**
     * Visible views of the level's own (not the base frame's) that draw something: a view class of
     * the app's own, a background, a text or an image. Sizes are not asked: they come from the
     * generated layouts, not from the level.
     */
    static int countContent(View view, int[] frameIds) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return 0;
        }
        for (int frameId : frameIds) {
            if (view.getId() == frameId) {
                return 0;
            }
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            int count = 0;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += countContent(group.getChildAt(i), frameIds);
            }
            // a coloured card whose own pictures are still empty shows its colour
            return count == 0 && view.getBackground() != null ? 1 : count;
        }
        if (view.getBackground() != null || view.getClass().getName().startsWith("net.selvovex.")) {
            return 1;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0 ? 1 : 0;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null ? 1 : 0;
        }
        return 0;
    }

    static String describe(Throwable thrown) {
        Throwable cause = thrown;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        StringBuilder out = new StringBuilder(cause.toString());
        for (StackTraceElement frame : cause.getStackTrace()) {
            String type = frame.getClassName();
            if (type.startsWith("net.selvovex") || type.startsWith("app.") || type.startsWith("game.")
                    || type.startsWith("multiplayer.")) {
                out.append(" at ").append(frame);
                break;
            }
        }
        return out.toString();
    }

    /** Runs the main looper on in 16 ms frames, giving background threads a moment now and then. */
    private static void drain(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (t % 160 == 0) {
                Thread.sleep(1);
            }
        }
    }

    /** Runs the main looper for the given time in 16 ms frames, giving background threads a moment. */
    protected static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(1);
        }
    }
}
