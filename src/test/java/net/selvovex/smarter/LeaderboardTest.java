/*
 * Drives the app from its main screen under Robolectric to check the three leaderboards. Each test
 * puts other players' documents into Firestore collections and stores the local player's progress
 * through LevelsRepository. It then signs in with a Google account, waits until the upload worker
 * has written the player's own documents, opens a board and reads its ranked rows. AppDriver
 * starts and follows activities, settle() runs pending work, and pause() moves the main looper on
 * by a second before taps so the click throttle accepts them. The @Before and @After methods reset
 * statics and the backend, so each test starts like a new process with an online network.
 */
package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;

import net.selvovex.business.application.repository.click.RClickUtils;
import net.selvovex.business.application.repository.levels.LevelsRepository;
import net.selvovex.entities.levels.LevelProgressData;
import net.selvovex.entities.levels.Levels;
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth;
import net.selvovex.persistance.leaderboard.UploadProgressDataWorker;
import net.selvovex.smarter.presentation.category.CategoriesActivity;
import net.selvovex.smarter.presentation.category.levels.LevelsAdapter;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment;
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardLevelsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowDialog;

/**
 * The three leaderboards, opened from the main screen: a player signs in, the app uploads the stored progress
 * (UploadProgressDataWorker through WorkManager) and each board ranks that player among the other players whose
 * documents the test put into the Firestore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    /** Accuracy level 1: a timed level, the shortest best time ranks first. */
    private static final int LEVEL = 1;
    /**
     * The uid handed to FirebaseAuth at sign-in. Uploaded documents are keyed by it, so every
     * awaitDocument path ends in it, and the boards list it under the name Me.
     */
    private static final String ME = "uid-me";

    /**
     * Owns the activities a test starts; tearDown closes it.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The default Firestore instance, the one the app also gets from getInstance. Documents set
     * here are the ones its boards read, and its uploads show up here for awaitDocument.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void freshBackend() throws Exception {
        // The click throttle keeps its last click in a static; this test's clock starts again.
        Field last = RClickUtils.class.getDeclaredField("LAST_CLICK_MILLIS");
        // The field is private, so access is opened before it is reset by reflection.
        last.setAccessible(true);
        last.set(null, 0L);
        // Documents that an earlier test seeded or uploaded would otherwise turn up as extra rows
        // on this test's boards.
        db.clearForTest();
        // No user stays signed in, so each test's first board click goes through sign-in.
        FirebaseAuth.getInstance().resetForTest();
        // The app runs in its own default process, as on a phone (WorkManager runs work only there).
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getPackageName());
        // Android starts the manifest's content providers with the app (androidx.startup starts WorkManager,
        // which runs UploadProgressDataWorker; Picasso's takes its context); Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider.class, "net.selvovex.smarter.androidx-startup");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "net.selvovex.smarter.com.squareup.picasso");
        // The phone is online: its network reaches the internet (WorkManager's CONNECTED constraint asks that).
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the network the shadow reports as active, so
        // connectivity checks see a validated Wi-Fi link.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
    }

    @After
    public void tearDown() throws Exception {
        // Activities are closed first. Stopping Koin's global context then lets the next test's
        // app start Koin again, which fails while a context still exists.
        driver.close();
        GlobalContext.INSTANCE.stop();
        FirebaseAuth.getInstance().resetForTest();
        db.clearForTest();
        forgetWorkManager();
    }

    // ---- the boards of a signed-in player -------------------------------------------------------

    @Test
    public void levelBoardRanksTheUploadedResultThisMonthAndAllTime() throws Exception {
        // Level 1's row is stored at 1500 ms. Other players: all time Ann 1200 and Bob 2500; this
        // month Ann 1300 and Cid 1800. Shortest time first, the month tab reads Ann 1300, Me 1500,
        // Cid 1800 and the all-time tab reads Ann 1200, Me 1500, Bob 2500, as asserted below.
        CategoriesActivity categories = (CategoriesActivity) driver.start(3000);
        storeProgress(progress(LEVEL, 1500L, 3), true);
        // Both collections are keyed by the level's id text for category 1, the same key the
        // upload writes under.
        String level = Levels.INSTANCE.getIdTextForLevel(1, LEVEL);
        score("leaderboard/levels/" + level, "u-ann", "Ann", 1200L, null);
        score("leaderboard/levels/" + level, "u-bob", "Bob", 2500L, null);
        // Month documents sit under a collection named after this month and also carry the month
        // in their month field.
        score("leaderboard_month/" + Levels.INSTANCE.getThisMonth() + "/" + level, "u-ann", "Ann", 1300L, Levels.INSTANCE.getThisMonth());
        score("leaderboard_month/" + Levels.INSTANCE.getThisMonth() + "/" + level, "u-cid", "Cid", 1800L, Levels.INSTANCE.getThisMonth());

        // This first click only leads to sign-in. The board is opened by a second click, once both
        // uploaded documents exist.
        signIn(categories, () -> clickLevelBoard(categories, LEVEL));
        // Waiting for both paths means the upload has finished before the local tables are read
        // below.
        awaitDocument("leaderboard_month/" + Levels.INSTANCE.getThisMonth() + "/" + level + "/" + ME);
        awaitDocument("leaderboard/levels/" + level + "/" + ME);

        // The this-month table: the row carries this month, and the upload cleared its flag.
        LeaderboardThisMonth stored = repository().getThisMonthLeaderboardForLevel(LEVEL).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(Levels.INSTANCE.getThisMonth(), stored.getMonth());
        assertEquals(1500L, stored.getBestTime());
        assertTrue(repository().getUnUploadedLeaderboardMonths(true).subscribeOn(Schedulers.io()).blockingGet().isEmpty());

        clickLevelBoard(categories, LEVEL);
        BaseLeaderboardLevelsActivity board = openedBoard(categories);
        assertEquals(Arrays.asList("1 Ann", "2 Me", "3 Cid"), rows(board, 0));
        // Page 1 is the all-time tab. settle lets its fragment create and fill its list before
        // rows reads it.
        board.viewPager.setCurrentItem(1);
        AppDriver.settle();
        assertEquals(Arrays.asList("1 Ann", "2 Me", "3 Bob"), rows(board, 1));
    }

    @Test
    public void perfectBoardRanksTheUploadedGreenBulbs() throws Exception {
        // Only progress rows are stored, with no month rows. The perfect board is checked against
        // the lightbulbs document the upload writes, with Ann at 5 green bulbs and Bob at 1, so Me
        // must land between them.
        CategoriesActivity categories = (CategoriesActivity) driver.start(3000);
        storeProgress(progress(LEVEL, 1500L, 3), false);
        storeProgress(progress(3, 1700L, 3), false);
        bulbs("u-ann", "Ann", 5);
        bulbs("u-bob", "Bob", 1);

        signIn(categories, () -> clickLevelBoard(categories, LEVEL));
        awaitDocument("leaderboard/lightbulbs/lightbulbs/" + ME);

        // This board is reached from the profile screen: myProfile opens the profile, and its
        // skills_bulbs view opens the perfect board.
        pause();
        categories.findViewById(R.id.myProfile).performClick();
        AppDriver.settle();
        Activity profile = driver.follow(shadowOf(categories).getNextStartedActivity(), 3000);
        pause();
        profile.findViewById(R.id.skills_bulbs).performClick();
        AppDriver.settle();
        BaseLeaderboardLevelsActivity board = openedBoard(profile);
        assertEquals(Arrays.asList("1 Ann", "2 Me", "3 Bob"), rows(board, 0));
    }

    /**
     * A signed-in player wins logic level 1 (401, a level on the app's own level base): the run's row of this
     * month's table is stored and uploaded, the player's bulbs go to the perfect board, and both the level's
     * this-month tab and the perfect board list the player.
     */
    @Test
    public void signedInWinOfLogicLevelOneListsThePlayerThisMonthAndOnThePerfectBoard() throws Exception {
        // The player signs in before playing, so the win can be uploaded for this uid; the test
        // then only waits for the documents.
        CategoriesActivity categories = (CategoriesActivity) driver.start(3000);
        signIn(categories, () -> clickLevelBoard(categories, LEVEL));
        // Level 401's documents are keyed by its id text under category 5.
        String level = Levels.INSTANCE.getIdTextForLevel(5, 401);

        // The level is opened by its intent, not through the list. PlayLevelTest's helpers tap the
        // answer and run it for 3000 ms until the success screen shows.
        Activity played = driver.follow(SingleplayerActivity.buildIntent(categories, 401), 100);
        PlayLevelTest.tapThePieceOfThePicture(played);
        PlayLevelTest.run(3000);
        PlayLevelTest.assertSuccessShown(played, 401);
        awaitDocument("leaderboard_month/" + Levels.INSTANCE.getThisMonth() + "/" + level + "/" + ME);
        awaitDocument("leaderboard/lightbulbs/lightbulbs/" + ME);
        LeaderboardThisMonth stored = repository().getThisMonthLeaderboardForLevel(401).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(Levels.INSTANCE.getThisMonth(), stored.getMonth());
        assertTrue(repository().getUnUploadedLeaderboardMonths(true).subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        played.finish();
        AppDriver.settle();

        // The list shows the picked category's levels, so logic is picked before 401's row is
        // looked up.
        PlayLevelTest.pickCategory(categories, R.string.category_wheel_logic);
        clickLevelBoard(categories, 401);
        // No other player was seeded for 401 or for bulbs, so each board holds Me alone.
        assertEquals(Arrays.asList("1 Me"), rows(openedBoard(categories), 0));
        pause();
        categories.findViewById(R.id.myProfile).performClick();
        AppDriver.settle();
        Activity profile = driver.follow(shadowOf(categories).getNextStartedActivity(), 3000);
        pause();
        profile.findViewById(R.id.skills_bulbs).performClick();
        AppDriver.settle();
        assertEquals(Arrays.asList("1 Me"), rows(openedBoard(profile), 0));
        // The category shown last is kept in the process (Levels); the next test's list starts on accuracy again.
        profile.finish();
        AppDriver.settle();
        PlayLevelTest.pickCategory(categories, R.string.category_wheel_accuracy);
    }

    @Test
    public void victoriesBoardRanksThePlayersByVictories() throws Exception {
        // Victory documents go straight into the month and all-time collections. The player has
        // none, so Me appears on neither tab. Most victories first: the month tab reads Bob 7, Ann
        // 2; the all-time tab reads Ann 40, Cid 15, Bob 9.
        CategoriesActivity categories = (CategoriesActivity) driver.start(3000);
        victories("leaderboard_month/" + Levels.INSTANCE.getThisMonth() + "/victories", "u-ann", "Ann", 2);
        victories("leaderboard_month/" + Levels.INSTANCE.getThisMonth() + "/victories", "u-bob", "Bob", 7);
        victories("leaderboard/multiplayer/victories", "u-ann", "Ann", 40);
        victories("leaderboard/multiplayer/victories", "u-bob", "Bob", 9);
        victories("leaderboard/multiplayer/victories", "u-cid", "Cid", 15);

        View button = categories.findViewById(R.id.leaderboard);
        // The main screen's leaderboard button first leads to sign-in. Clicked again after a
        // pause, it opens the victories board; a consent dialog shown on the way is accepted.
        signIn(categories, button::performClick);
        pause();
        button.performClick();
        AppDriver.settle();
        acceptGdprIfAsked();
        BaseLeaderboardLevelsActivity board = openedBoard(categories);
        assertEquals(Arrays.asList("1 Bob", "2 Ann"), rows(board, 0));
        board.viewPager.setCurrentItem(1);
        AppDriver.settle();
        assertEquals(Arrays.asList("1 Ann", "2 Cid", "3 Bob"), rows(board, 1));
    }

    // ---- not signed in, failed upload --------------------------------------------------------------

    @Test
    public void withoutSignInTheBoardStaysClosedAndNothingIsUploaded() throws Exception {
        // Without a sign-in, the click only starts the sign-in screen. Cancelling it must leave
        // the board closed and the stored progress unsent.
        CategoriesActivity categories = (CategoriesActivity) driver.start(3000);
        storeProgress(progress(LEVEL, 1500L, 3), true);

        clickLevelBoard(categories, LEVEL);
        Intent signIn = shadowOf(categories).getNextStartedActivity();
        assertNotNull("the board asks for sign-in first", signIn);
        // RESULT_CANCELED with no data is what the app gets when the player backs out of the
        // account picker.
        shadowOf(categories).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        AppDriver.settle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull("no board opened", shadowOf(categories).getNextStartedActivity());
        assertTrue(waitingForUpload().contains(LEVEL));
    }

    @Test
    public void failedUploadKeepsTheResultForLaterAndOffTheBoard() throws Exception {
        // Ann is seeded all time at 1200. With writes failing, the player's 1500 must not reach
        // that collection.
        CategoriesActivity categories = (CategoriesActivity) driver.start(3000);
        storeProgress(progress(LEVEL, 1500L, 3), true);
        String level = Levels.INSTANCE.getIdTextForLevel(1, LEVEL);
        score("leaderboard/levels/" + level, "u-ann", "Ann", 1200L, null);
        // Turned on before sign-in, so the upload that sign-in sets off meets failing writes.
        db.writesFailForTest(true);

        signIn(categories, () -> clickLevelBoard(categories, LEVEL));
        // No document appears to wait for, so this waits for the worker to finish. Writes are then
        // allowed again for the rest of the test.
        awaitUploadRun();
        db.writesFailForTest(false);

        assertTrue(waitingForUpload().contains(LEVEL));
        // The month row also stays marked un-uploaded: one row, level 1's.
        assertEquals(1, repository().getUnUploadedLeaderboardMonths(true).subscribeOn(Schedulers.io()).blockingGet().size());
        clickLevelBoard(categories, LEVEL);
        BaseLeaderboardLevelsActivity board = openedBoard(categories);
        board.viewPager.setCurrentItem(1);
        AppDriver.settle();
        // The all-time tab lists only Ann, because the player's result never reached the
        // collection.
        assertEquals(Arrays.asList("1 Ann"), rows(board, 1));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static LevelProgressData progress(int levelId, long bestTime, int bulbs) {
        // Builds the stored progress of a finished level with the given best time and bulbs. Its
        // category is looked up from the id through Levels, and the other constructor arguments
        // are the same for every call.
        return new LevelProgressData(levelId, Levels.INSTANCE.getCategoryOfLevelId(levelId), true, bestTime, -1.0, bulbs, 1L, true);
    }

    /** What finishing the level stores: its progress row and, with thisMonth, its row of this month's table. */
    private static void storeProgress(LevelProgressData data, boolean thisMonth) {
        // Blocks until the row is written, so the app's later reads and the upload both see it.
        repository().addLevel(data).subscribeOn(Schedulers.io()).blockingAwait();
        if (thisMonth) {
            repository().addThisMonthLeaderboard(data).subscribeOn(Schedulers.io()).blockingAwait();
        }
    }

    /** The levels whose progress rows still wait for the upload. */
    private static List<Integer> waitingForUpload() {
        // Only the ids are collected, so tests can check membership with contains.
        List<Integer> ids = new ArrayList<>();
        for (LevelProgressData level : repository().getUnUploadedLevels(true).subscribeOn(Schedulers.io()).blockingGet()) {
            ids.add(level.getLevelId());
        }
        return ids;
    }

    private static LevelsRepository repository() {
        // Fetches the app's LevelsRepository from Koin's global context. That context exists only
        // after driver.start has started the app, so the lookup fails before then or after
        // tearDown stops it.
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(LevelsRepository.class), null, null);
    }

    private void score(String collection, String uid, String name, long bestTime, String month) {
        // Seeds one player's result for accuracy level 1, category 1, in a document named by the
        // uid. month is set only when non-null, so all-time documents carry no month field.
        Map<String, Object> doc = player(uid, name);
        doc.put("categoryId", 1);
        doc.put("levelId", LEVEL);
        doc.put("bestTime", bestTime);
        doc.put("bestAccuracy", -1.0);
        if (month != null) doc.put("month", month);
        // set replaces any earlier document with the same id, so seeding a player twice keeps only
        // the last values.
        db.collection(collection).document(uid).set(doc);
    }

    private void bulbs(String uid, String name, int green) {
        Map<String, Object> doc = player(uid, name);
        // Orange and red are set to 0, so seeded players differ only in green bulbs.
        doc.put("greenBulbs", green);
        doc.put("orangeBulbs", 0);
        doc.put("redBulbs", 0);
        db.collection("leaderboard/lightbulbs/lightbulbs").document(uid).set(doc);
    }

    private void victories(String collection, String uid, String name, int count) {
        Map<String, Object> doc = player(uid, name);
        doc.put("victories", count);
        db.collection(collection).document(uid).set(doc);
    }

    private static Map<String, Object> player(String uid, String name) {
        // These fields are common to every seeded document; userName is the name the tests read
        // back from the rows.
        Map<String, Object> doc = new HashMap<>();
        doc.put("userId", uid);
        doc.put("userName", name);
        doc.put("photoUrl", "");
        return doc;
    }

    /** A player's pause between two taps (the click throttle counts on the clock). */
    private static void pause() {
        // Only the main looper's clock moves on, and anything that falls due runs. A tap made
        // right after this is not dropped by the throttle as too soon after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The click asks for sign-in; the player picks a Google account and Firebase accepts it. */
    private void signIn(Activity categories, Runnable click) throws Exception {
        // The pause comes first, so the click that triggers sign-in is not swallowed after an
        // earlier tap.
        pause();
        click.run();
        AppDriver.settle();
        acceptGdprIfAsked();
        // The click must have started an activity. That intent is the sign-in request whose result
        // is fed back below.
        Intent signIn = shadowOf(categories).getNextStartedActivity();
        assertNotNull("sign-in started", signIn);
        // Prepared before the result is delivered. settle after receiveResult runs the app's
        // handling of that result, after which a current user must exist.
        FirebaseAuth.getInstance().acceptSignInForTest(ME, "Me");
        shadowOf(categories).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()));
        AppDriver.settle();
        assertNotNull("signed in", FirebaseAuth.getInstance().getCurrentUser());
    }

    private static void acceptGdprIfAsked() throws Exception {
        // Takes the most recent dialog and ignores it if it is no longer showing, so the call does
        // nothing when no consent dialog is up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The dialog may be an AppCompat or a framework AlertDialog; each exposes its positive
            // button through its own getButton.
            View yes = dialog instanceof androidx.appcompat.app.AlertDialog
                    ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                    : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            yes.performClick();
            AppDriver.settle();
        }
    }

    /** The leaderboard button of the level's row in the main screen's list. */
    @SuppressWarnings("unchecked")
    private static void clickLevelBoard(CategoriesActivity categories, int levelId) {
        try {
            // The adapter keeps its level ids in the private field data; the row's position is the
            // id's index in that list.
            RecyclerView list = categories.levels_recyclerView;
            Field data = LevelsAdapter.class.getDeclaredField("data");
            data.setAccessible(true);
            // An id missing from the list gives -1, and the view-holder lookup below then fails;
            // the catch turns that failure into an AssertionError.
            int position = ((List<Integer>) data.get(list.getAdapter())).indexOf(levelId);
            // Scrolling first gives the row a view holder, since positions that are not laid out
            // have none.
            list.scrollToPosition(position);
            AppDriver.settle();
            pause();
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.leaderboard_cardView).performClick();
            AppDriver.settle();
            acceptGdprIfAsked();
        } catch (Exception e) {
            // Reflection and lookup failures are rethrown unchecked, so callers such as the
            // Runnable passed to signIn need not declare them.
            throw new AssertionError(e);
        }
    }

    private BaseLeaderboardLevelsActivity openedBoard(Activity from) throws Exception {
        // Takes the next started activity off the queue, so each board intent is followed once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a board opened", next);
        return (BaseLeaderboardLevelsActivity) driver.follow(next, 1500);
    }

    /** "rank name" of each row of the board's page, scrolled through from the top. */
    private static List<String> rows(FragmentActivity board, int page) {
        List<String> out = new ArrayList<>();
        // Each pager page is a BaseLeaderboardFragment that carries its index in the position
        // argument; only the requested page's list is read.
        for (Fragment fragment : board.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseLeaderboardFragment && fragment.getArguments().getInt("position") == page) {
                RecyclerView list = ((BaseLeaderboardFragment) fragment).recyclerView;
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    // Each position is scrolled to and laid out before it is read, so a list
                    // longer than one screen still gives a holder for every row.
                    list.scrollToPosition(i);
                    // The generated screen layout leaves the pager no height; the list is given a phone's screen.
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 1920);
                    View row = list.findViewHolderForAdapterPosition(i).itemView;
                    // Each entry is the rank text and the name joined by a space, for example 1
                    // Ann.
                    out.add(((TextView) row.findViewById(R.id.position_textView)).getText() + " "
                            + ((TextView) row.findViewById(R.id.name_textView)).getText());
                }
            }
        }
        return out;
    }

    /** Waits until UploadProgressDataWorker has run to its end. */
    private static void awaitUploadRun() throws Exception {
        // Up to 50 rounds of checking and settling. A finished state counts whether the work
        // succeeded, failed or was cancelled, which the failed-upload test relies on.
        for (int i = 0; i < 50; i++) {
            for (WorkInfo work : WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosByTag(UploadProgressDataWorker.class.getName()).get()) {
                if (work.getState().isFinished()) return;
            }
            AppDriver.settle();
        }
        throw new AssertionError("the upload never ran");
    }

    private void awaitDocument(String path) throws Exception {
        // Splits at the last slash: leaderboard/levels/L/uid-me gives the collection
        // leaderboard/levels/L and the id uid-me.
        String collection = path.substring(0, path.lastIndexOf('/'));
        String id = path.substring(path.lastIndexOf('/') + 1);
        for (int i = 0; i < 50; i++) {
            // The document is looked up once per round, with a settle in between, for up to 50
            // rounds.
            if (db.collection(collection).document(id).get().getResult().exists()) return;
            AppDriver.settle();
        }
        throw new AssertionError("never uploaded: " + path);
    }

    /** androidx.startup and WorkManager keep their instances in statics; the next test's application starts its own. */
    private static void forgetWorkManager() throws Exception {
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // With AppInitializer's instance cleared, the next test's startup provider builds a new
        // one rather than reusing this run's.
        Field startup = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
        startup.setAccessible(true);
        startup.set(null, null);
    }
}
