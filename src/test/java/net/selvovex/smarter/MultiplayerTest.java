/*
 * Drives the two-player game end to end from the main screen: sign-in and the multiplayer row open
 * MultiplayerLevelActivity, and a second client made by MultiplayerSteps.opponent plays as Bob on
 * the same FirebaseFirestore instance. Each test checks the waiting room, the pairing, the level,
 * the final screen, the local profile counters and the room documents Firestore keeps. Me's game
 * is always opened before Bob's client calls createOrJoinRandomRoom or joinRoom, so Bob's observer
 * first reports onWaitingOpponent and Me's client holds the room. A fresh backend before every
 * test and the reset in tearDown keep the tests independent of their order.
 */
package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static net.selvovex.smarter.MultiplayerSteps.awaitShown;
import static net.selvovex.smarter.MultiplayerSteps.local;
import static net.selvovex.smarter.MultiplayerSteps.opponent;
import static net.selvovex.smarter.MultiplayerSteps.pause;
import static net.selvovex.smarter.MultiplayerSteps.shown;
import static net.selvovex.smarter.MultiplayerSteps.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.MultiplayerServer;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;

import net.selvovex.business.application.execution.ExecutionContext;
import net.selvovex.business.application.repository.analytics.AnalyticsRepository;
import net.selvovex.business.application.repository.auth.AuthRepository;
import net.selvovex.business.application.repository.click.RClickUtils;
import net.selvovex.business.application.repository.clouduserprofile.CloudUserProfileRepository;
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository;
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository;
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver;
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore;
import net.selvovex.smarter.presentation.category.CategoriesActivity;
import net.selvovex.smarter.presentation.category.levels.LevelsAdapter;
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity;
import net.selvovex.smarter.presentation.game.multiplayer.finalscreen.MultiplayerFinalScreenFragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel1Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.waitingroom.WaitingRoomFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The two-player game from the main screen's multiplayer entry: the waiting room, the pairing by the server
 * stand-in, the level both play and the final screen. The opponent is a second client: its own
 * MultiplayerGameLogicApiDataStore on the same Firestore stand-in, signed in as another player.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
    /**
     * The uid that signInAndTapRow signs Me in with; Firestore keys Me's player document under
     * multiplayer/random/players by it.
     */
    private static final String ME = MultiplayerSteps.ME;

    /**
     * One driver per test; tearDown closes it so no activity carries over into the next test.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The same FirebaseFirestore singleton the app and Bob's client use, so the tests can read the
     * rooms and players they write.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void freshBackend() throws Exception {
        // Resets the click throttle, Firebase auth and Firestore, starts Picasso's provider and
        // reports a validated Wi-Fi network, so the multiplayer row sees the phone as online.
        MultiplayerSteps.freshBackend();
    }

    @After
    public void tearDown() {
        // Only the last test swaps Rx's computation scheduler; passing null restores the default,
        // so later tests' timers run on real time again.
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        driver.close();
        // Runs after the driver is closed, so the destroyed screens no longer write into the
        // backend being cleared.
        MultiplayerSteps.clearBackend();
    }

    @Test
    public void twoPlayersWhoWaitTogetherPlayOneLevelAndTheFinalScreenNamesTheWinner() throws Exception {
        // Must run before the driver starts so the server draws level 1 for the room; the loop
        // below and playAccuracyLevel1 rely on that level being accuracy level 1.
        MultiplayerServer.levelsForTest(60, 1);
        CategoriesActivity main = (CategoriesActivity) driver.start(3000);
        // The counters are read off the main looper and blocked for; the final screen's assertions
        // compare against these baselines instead of fixed numbers.
        long victoriesBefore = local().getMultiplayerVictories().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
        long bulbsBefore = local().getLightBulbsSingle().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
        MultiplayerLevelActivity game = openRandomGame(main);
        // Alone in the room, Me sees the waiting room until a second client joins.
        assertTrue(shown(game) instanceof WaitingRoomFragment);

        List<String> bob = new ArrayList<>();
        MultiplayerGameLogicApiDataStore opponent = opponent(bob);
        // Bob searches after Me, so he joins the room Me opened and the server starts the game for
        // both.
        opponent.createOrJoinRandomRoom();
        MultiplayerBaseLevelFragment<?> level = awaitShown(game, MultiplayerBaseLevelFragment.class);
        // The proxy observer records each call's method name, so this order shows Bob first waited
        // and then saw the game start.
        assertEquals(Arrays.asList("onWaitingOpponent", "onGameStarted"), bob);
        assertEquals("Me", level.currentUser_textView.getText().toString());
        assertEquals("Bob", level.opponent_textView.getText().toString());

        // Accuracy level 1 is a time level: Bob finishes first, in 90 s, slower than Me, who answers every round right.
        opponent.successTimestamp(65, 90000L);
        // Returns once the level fragment is replaced; the final screen then shows only after both
        // results are in, and Bob's was posted above.
        playAccuracyLevel1(game, level);
        MultiplayerFinalScreenFragment last = awaitShown(game, MultiplayerFinalScreenFragment.class);
        assertEquals(game.getString(R.string.congratulations), text(last, R.id.label_title));
        assertEquals("Me", text(last, R.id.label_user_name));
        assertEquals("Bob", text(last, R.id.label_user2_name));
        // Wins in this room 1 : 0; all-time wins Me 0 + 1, Bob's 4 as his phone posted them.
        assertEquals("1", text(last, R.id.label_user_points));
        assertEquals("0", text(last, R.id.label_user2_points));
        assertEquals("1", text(last, R.id.label_user_place));
        assertEquals("4", text(last, R.id.label_user2_place));
        // The won bulbs show on a win (and not on a loss, below).
        assertEquals(View.VISIBLE, last.getView().findViewById(R.id.tv_rewarded_text).getVisibility());
        assertEquals(game.getString(R.string.mp_won_bulbs), text(last, R.id.tv_rewarded_text));
        assertEquals(victoriesBefore + 1, (long) local().getMultiplayerVictories().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet());
        // A win adds 5 bulbs and one victory to Me's local profile.
        assertEquals(bulbsBefore + 5, (long) local().getLightBulbsSingle().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet());
        assertTrue("Bob's screen: he lost", bob.contains("onGameFinished won=false"));
        // The room is found through Me's player document, whose roomId points to it.
        Object roomId = db.collection("multiplayer/random/players").document(ME).get().getResult().get("roomId");
        Map<String, Object> room = db.collection("multiplayer/random/rooms").document((String) roomId).get().getResult().getData();
        // player1Wins counts Me's win, so Me holds the first place in the room he opened.
        assertEquals(1L, room.get("player1Wins"));
        assertEquals(0L, room.get("player2Wins"));

        // Both ask for a rematch from the final screen: the room plays its next game.
        pause();
        last.getView().findViewById(R.id.btn_continue).performClick();
        // The next game starts only once both clients asked; the wins of the first game carry over
        // into the new level's score labels.
        opponent.requestRematch();
        MultiplayerBaseLevelFragment<?> second = awaitShown(game, MultiplayerBaseLevelFragment.class);
        assertEquals("1", second.currentUserWins_textView.getText().toString());
        assertEquals("0", second.opponentWins_textView.getText().toString());
    }

    @Test
    public void aPlayerWhoAnswersWrongLosesToTheOpponentWhoCompletes() throws Exception {
        MultiplayerServer.levelsForTest(60, 1);
        CategoriesActivity main = (CategoriesActivity) driver.start(3000);
        long victoriesBefore = local().getMultiplayerVictories().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
        MultiplayerLevelActivity game = openRandomGame(main);
        List<String> bob = new ArrayList<>();
        MultiplayerGameLogicApiDataStore opponent = opponent(bob);
        opponent.createOrJoinRandomRoom();
        // The cast is safe only because level 1 is drawn, which shows the accuracy fragment.
        MultiplayerAccuracyLevel1Fragment level = awaitShown(game, MultiplayerAccuracyLevel1Fragment.class);

        // A wrong bar ends Me's game (a tap inside the click throttle's window is tapped again): the waiting room tells why
        // while Bob still plays.
        for (int i = 0; i < 200 && !level.getPresenter().isFinished(); i++) {
            if (level.getPresenter().isPlayable()) {
                for (android.widget.ProgressBar bar : new android.widget.ProgressBar[] {level.ac1_progressBar1, level.ac1_progressBar2,
                        level.ac1_progressBar3, level.ac1_progressBar4}) {
                    if (bar.getProgress() != level.getPresenter().getSelectedValue()) {
                        bar.performClick();
                        break;
                    }
                }
            }
            AppDriver.settle();
        }
        WaitingRoomFragment waiting = awaitShown(game, WaitingRoomFragment.class);
        // The failed text tells Me why his game ended while he waits for Bob's result.
        assertEquals(View.VISIBLE, waiting.failed_textView.getVisibility());

        // Bob completes after Me's wrong answer, so Bob wins whatever his time.
        opponent.successTimestamp(65, 90000L);
        MultiplayerFinalScreenFragment last = awaitShown(game, MultiplayerFinalScreenFragment.class);
        assertEquals(game.getString(R.string.unlucky), text(last, R.id.label_title));
        assertEquals("0", text(last, R.id.label_user_points));
        assertEquals("1", text(last, R.id.label_user2_points));
        // Invisible, not gone: on a loss the bulbs text keeps its place but does not show.
        assertEquals(View.INVISIBLE, last.getView().findViewById(R.id.tv_rewarded_text).getVisibility());
        // A loss leaves Me's victories unchanged.
        assertEquals(victoriesBefore, (long) local().getMultiplayerVictories().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet());
        assertTrue("Bob's screen: he won", bob.contains("onGameFinished won=true"));
    }

    @Test
    public void aPlayerWhoWaitsAloneSeesTheWaitingRoomAndLeaves() throws Exception {
        CategoriesActivity main = (CategoriesActivity) driver.start(3000);
        // Bob never comes here (the last argument is false), so Me stays alone in the random room.
        MultiplayerSteps.Game game = new MultiplayerSteps.Game(main, MultiplayerSteps.signInAndTapRow(main, 11111), 1, false);

        WaitingRoomFragment room = (WaitingRoomFragment) shown(game.screen);
        assertEquals(game.screen.getString(R.string.text_7f110385), room.title_textView.getText().toString());
        Map<String, Object> waiting = db.collection("multiplayer/random/players").document(ME).get().getResult().getData();
        assertEquals("Me", waiting.get("userUsername"));
        // With no pairing yet, Me's player document has no roomId.
        assertEquals(null, waiting.get("roomId"));

        // Back closes the game; once it is gone, the player no longer waits: the next player who comes waits alone.
        game.screen.onBackPressed();
        AppDriver.settle();
        assertTrue(game.screen.isFinishing());
        game.leave();
        // Destroying the game removes Me's waiting entry from the players collection.
        assertFalse(db.collection("multiplayer/random/players").document(ME).get().getResult().exists());
        List<String> bob = new ArrayList<>();
        opponent(bob).createOrJoinRandomRoom();
        // Several settles give Bob's search time to find a partner; with Me's entry gone he only
        // waits.
        for (int i = 0; i < 5; i++) AppDriver.settle();
        assertEquals(Arrays.asList("onWaitingOpponent"), bob);
    }

    @Test
    public void aCreatedRoomStartsWhenTheOpponentJoinsItsNumber() throws Exception {
        MultiplayerServer.levelsForTest(60, 1);
        CategoriesActivity main = (CategoriesActivity) driver.start(3000);
        // Row 11112 creates a room with a number instead of searching for a random partner.
        MultiplayerLevelActivity game = openGame(main, 11112);
        WaitingRoomFragment room = awaitShown(game, WaitingRoomFragment.class);
        // The number arrives asynchronously; up to 50 settles are given before requiring a number
        // of at least 10000.
        for (int i = 0; i < 50 && room.getRoomId() == 0; i++) AppDriver.settle();
        assertTrue("the room's number is shown", room.getRoomId() >= 10000);
        assertTrue(room.title_textView.getText().toString().contains(String.valueOf(room.getRoomId())));

        List<String> bob = new ArrayList<>();
        MultiplayerGameLogicApiDataStore opponent = opponent(bob);
        // A number one above Me's cannot match Me's room, so Bob's client reports onRoomNotFound.
        opponent.joinRoom(room.getRoomId() + 1);
        AppDriver.settle();
        assertTrue("a wrong number finds no room", bob.contains("onRoomNotFound"));
        // The right number pairs Bob with Me and starts the level on both screens.
        opponent.joinRoom(room.getRoomId());
        MultiplayerBaseLevelFragment<?> level = awaitShown(game, MultiplayerBaseLevelFragment.class);
        assertEquals("Bob", level.opponent_textView.getText().toString());
        assertTrue(bob.contains("onGameStarted"));
    }

    @Test
    public void aPlayerWhoWaitsAloneIsSentBackWhenNobodyComes() throws Exception {
        // The data store's waits (16 s, then a second search and 16 s more) run on Rx's computation clock; the test moves it.
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        CategoriesActivity main = (CategoriesActivity) driver.start(3000);
        MultiplayerLevelActivity game = openRandomGame(main);
        assertTrue(shown(game) instanceof WaitingRoomFragment);

        // After the first 16 s the data store searches again, so Me still waits and his player
        // document remains.
        clock.advanceTimeBy(16, java.util.concurrent.TimeUnit.SECONDS);
        AppDriver.settle();
        assertFalse("still searching after the first wait", game.isFinishing());
        assertTrue(db.collection("multiplayer/random/players").document(ME).get().getResult().exists());
        // 32 s in all with nobody: the second wait expires and the game activity finishes.
        clock.advanceTimeBy(16, java.util.concurrent.TimeUnit.SECONDS);
        AppDriver.settle();
        assertTrue("no player came: the game closes", game.isFinishing());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** Accuracy level 1, every round answered right (the bar of the value the title's target lies just below), to its end. */
    private static void playAccuracyLevel1(Activity game, MultiplayerBaseLevelFragment<?> level) throws Exception {
        MultiplayerAccuracyLevel1Fragment bars = (MultiplayerAccuracyLevel1Fragment) level;
        // At most 400 steps; the loop stops as soon as the level fragment is no longer the one
        // shown, which happens at the level's end.
        for (int step = 0; step < 400 && shown(game) == level; step++) {
            if (bars.getPresenter().isPlayable()) {
                // The presenter's selected value is the right answer; the bar showing that
                // progress is the one to tap.
                int answer = bars.getPresenter().getSelectedValue();
                for (android.widget.ProgressBar bar : new android.widget.ProgressBar[] {bars.ac1_progressBar1, bars.ac1_progressBar2,
                        bars.ac1_progressBar3, bars.ac1_progressBar4}) {
                    if (bar.getProgress() == answer) {
                        // A second of main-looper time passes before each answer, so timed work of
                        // the previous round settles first.
                        pause();
                        bar.performClick();
                        break;
                    }
                }
            }
            // Settling between steps lets the presenter reach its next round or the screen move
            // on.
            AppDriver.settle();
        }
    }

    /** Multiplayer on the wheel, the row, sign-in (the first tap asks for it); the second tap opens the game. */
    private MultiplayerLevelActivity openRandomGame(CategoriesActivity main) throws Exception {
        // Row 11111 is the random-partner entry; openGame with 11112 opens a numbered room
        // instead.
        return openGame(main, 11111);
    }

    private MultiplayerLevelActivity openGame(CategoriesActivity main, int row) throws Exception {
        // The intent of the row's second tap is handed to the driver, which starts the game
        // activity from it.
        return (MultiplayerLevelActivity) driver.follow(MultiplayerSteps.signInAndTapRow(main, row), 1500);
    }
}
