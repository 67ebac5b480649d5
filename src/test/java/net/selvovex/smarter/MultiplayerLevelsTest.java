package net.selvovex.smarter;

import static net.selvovex.smarter.MultiplayerSteps.countContent;
import static net.selvovex.smarter.MultiplayerSteps.describe;
import static net.selvovex.smarter.MultiplayerSteps.opponent;
import static net.selvovex.smarter.MultiplayerSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.MultiplayerServer;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore;
import net.selvovex.smarter.presentation.category.CategoriesActivity;
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerFragmentsCreator;
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Every multiplayer level that MultiplayerFragmentsCreator gives, opened in a two-player game from the main screen's
 * random-game row: the server stand-in draws that level, the opponent (a second client) joins, and the level's first
 * round shows: the creator's fragment (not its fallback) on screen with content of its own, drawn in native graphics
 * without a throw, its grid's cards inside the grid, nothing thrown. Then the
 * player leaves and the next game is opened. Failing ids are collected with their cause.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MultiplayerLevelsTest {
    /** Looper time a level gets to show its first round after the pairing. */
    private static final int ROUND_WAIT_SETTLES = 40;

    private final AppDriver driver = new AppDriver();
    private final List<Throwable> asyncErrors = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        MultiplayerSteps.freshBackend();
        RxJavaPlugins.setErrorHandler(asyncErrors::add);
        // Frames every 16 ms of the looper's clock, as on a device, when the screens are drawn for real.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            ShadowChoreographer.setPostFrameCallbackDelay(16);
        }
    }

    @After
    public void tearDown() {
        driver.close();
        RxJavaPlugins.reset();
        MultiplayerSteps.clearBackend();
    }

    /** The server draws a game from every level the creator routes (not its fallback), of each of the eight categories. */
    @Test
    public void theServerDrawsEveryRoutedLevelOfAllEightCategories() {
        List<Integer> routed = new ArrayList<>();
        for (int id = 0; id < 1000; id++) {
            try {
                MultiplayerFragmentsCreator.Companion._createLevel(id);
                routed.add(id);
            } catch (Exception notRouted) {
                // The creator throws for an id it does not route.
            }
        }
        assertEquals(routed, MultiplayerServer.ALL_LEVELS);
        assertEquals(8, routed.stream().map(id -> id / 100).distinct().count());
    }

    /** Dexterity, logic, math, memory and multitasking (2xx to 6xx). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachLevelOfDexterityLogicMathMemoryAndMultitaskingShowsItsFirstRound() throws Exception {
        assertLevelsOpen(drawn(true));
    }

    /** Accuracy, attention to details and colour coordination (0xx, 1xx, 8xx). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachLevelOfAccuracyAttentionAndColourCoordinationShowsItsFirstRound() throws Exception {
        assertLevelsOpen(drawn(false));
    }

    private static int[] drawn(boolean from2To6) {
        return MultiplayerServer.ALL_LEVELS.stream().filter(id -> (id >= 200 && id < 700) == from2To6).mapToInt(id -> id).toArray();
    }

    private void assertLevelsOpen(int[] ids) throws Exception {
        CategoriesActivity main = (CategoriesActivity) driver.start(3000);
        Intent first = MultiplayerSteps.signInAndTapRow(main, 11111);
        List<String> failures = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            String failure = open(main, i == 0 ? first : MultiplayerSteps.tapRow(main, 11111), ids[i]);
            if (failure != null) failures.add(ids[i] + ": " + failure);
        }
        assertTrue(failures.size() + " of " + ids.length + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Plays the game the intent opens on the given level until its first round shows; null if it does, else why not. */
    private String open(CategoriesActivity main, Intent game, int id) {
        asyncErrors.clear();
        MultiplayerServer.levelsForTest(60, id);
        ActivityController<MultiplayerLevelActivity> controller = null;
        MultiplayerGameLogicApiDataStore bob = null;
        String problem;
        try {
            Class<?> expected = MultiplayerFragmentsCreator.Companion.<BaseLevelFragment<?>>_createLevel(id).getClass();
            controller = Robolectric.buildActivity(MultiplayerLevelActivity.class, game).setup();
            MultiplayerLevelActivity screen = controller.get();
            AppDriver.settle();
            bob = opponent(new ArrayList<>());
            bob.createOrJoinRandomRoom();
            problem = firstRoundProblem(screen, expected);
            for (int i = 0; problem != null && asyncErrors.isEmpty() && i < ROUND_WAIT_SETTLES; i++) {
                AppDriver.settle();
                problem = firstRoundProblem(screen, expected);
            }
            if (problem == null) {
                LevelTestBase.draw(screen);
                problem = LevelTestBase.cellOutsideGrid(shown(screen).getView());
            }
            if (!asyncErrors.isEmpty()) problem = describe(asyncErrors.get(0));
        } catch (Throwable thrown) {
            problem = describe(thrown);
        }
        try {
            if (bob != null) bob.detachObserver();
            if (controller != null) controller.pause().stop().destroy();
            // Back on the main screen, which gets the game's result (its levels list shows again).
            org.robolectric.Shadows.shadowOf(main).receiveResult(game, android.app.Activity.RESULT_CANCELED, null);
            AppDriver.settle();
        } catch (Throwable thrown) {
            if (problem == null) problem = "after leaving the game: " + describe(thrown);
        }
        return problem;
    }

    private static String firstRoundProblem(MultiplayerLevelActivity screen, Class<?> expected) {
        if (screen.isFinishing()) return "the game closed itself";
        Fragment level = shown(screen);
        if (!expected.isInstance(level)) return "not shown; on screen: " + (level == null ? "nothing" : level.getClass().getSimpleName());
        View root = level.getView();
        if (root == null || !root.isShown()) return "the level has no view on screen";
        if (countContent(root) == 0) return "empty screen: no visible view of the level's own";
        return null;
    }
}
