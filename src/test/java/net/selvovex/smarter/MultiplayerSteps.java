package net.selvovex.smarter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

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

import org.koin.core.context.GlobalContext;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Steps of the two-player tests: an online phone with a fresh backend, the main screen's multiplayer rows with the
 * Google sign-in they ask for, and the opponent: a second client (its own MultiplayerGameLogicApiDataStore on the same
 * Firestore stand-in, signed in as Bob).
 */
final class MultiplayerSteps {
    static final String ME = "uid-me";
    static final String OPPONENT = "uid-bob";

    private MultiplayerSteps() {
    }

    /** A fresh backend, nobody signed in, the network online, Picasso's provider up (Robolectric starts no providers). */
    static void freshBackend() throws Exception {
        Field last = RClickUtils.class.getDeclaredField("LAST_CLICK_MILLIS");
        last.setAccessible(true);
        last.set(null, 0L);
        FirebaseFirestore.getInstance().clearForTest();
        FirebaseAuth.getInstance().resetForTest();
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "net.selvovex.smarter.com.squareup.picasso");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
    }

    static void clearBackend() {
        FirebaseAuth.getInstance().resetForTest();
        FirebaseFirestore.getInstance().clearForTest();
    }

    /**
     * Multiplayer on the wheel, then the row: the first tap asks for the GDPR consent and the Google sign-in (Me signs
     * in); the intent of the second tap, which opens the game, is returned.
     */
    static Intent signInAndTapRow(CategoriesActivity main, int row) throws Exception {
        PlayLevelTest.pickCategory(main, R.string.category_multiplayer);
        pause();
        clickRow(main, row);
        acceptGdprIfAsked();
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertNotNull("sign-in started", signIn);
        FirebaseAuth.getInstance().acceptSignInForTest(ME, "Me");
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()));
        AppDriver.settle();
        return tapRow(main, row);
    }

    /** The row tapped by a signed-in player: the intent of the game it opens. */
    static Intent tapRow(CategoriesActivity main, int row) throws Exception {
        pause();
        closeDialogIfShown();
        clickRow(main, row);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The tap asks the stored consent and the sign-in state on background threads before the game opens.
        for (int i = 0; i < 20 && next == null; i++) {
            AppDriver.settle();
            next = shadowOf(main).getNextStartedActivity();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the multiplayer game opened; dialog " + (dialog != null && dialog.isShowing() ? dialog.getClass().getName()
                + AppDriver.texts(dialog.getWindow().getDecorView()) : null), next);
        return next;
    }

    /** Taps the row of the level list; if the list shows no such row (it was reloaded meanwhile), multiplayer is picked again. */
    @SuppressWarnings("unchecked")
    static void clickRow(CategoriesActivity main, int levelId) throws Exception {
        RecyclerView list = main.levels_recyclerView;
        Field data = LevelsAdapter.class.getDeclaredField("data");
        data.setAccessible(true);
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < 20 && holder == null; i++) {
            if (i == 10) PlayLevelTest.pickCategory(main, R.string.category_multiplayer);
            int position = ((List<Integer>) data.get(list.getAdapter())).indexOf(levelId);
            if (position >= 0) {
                list.scrollToPosition(position);
                AppDriver.settle();
                holder = list.findViewHolderForAdapterPosition(position);
            } else {
                AppDriver.settle();
            }
        }
        assertNotNull("row " + levelId + " shown; list " + list.getVisibility() + " alpha " + list.getAlpha() + " " + list.getWidth() + "x"
                + list.getHeight() + " children " + list.getChildCount() + " items " + list.getAdapter().getItemCount() + " at "
                + ((List<Integer>) data.get(list.getAdapter())).indexOf(levelId) + ", layout requested " + list.isLayoutRequested()
                + ", started " + shadowOf(main).peekNextStartedActivity(), holder);
        // A player's pause: the list takes no tap within 500 ms of wall-clock time of the last taken one (RClickUtils).
        Thread.sleep(550);
        holder.itemView.performClick();
        AppDriver.settle();
    }

    /** A dialog the main screen put up on the player's return (rate us, ad consent) is closed with back. */
    static void closeDialogIfShown() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
            AppDriver.settle();
        }
    }

    static void acceptGdprIfAsked() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View yes = dialog instanceof androidx.appcompat.app.AlertDialog
                    ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                    : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            yes.performClick();
            AppDriver.settle();
        }
    }

    static <T> T koin(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    static LocalUserProfileRepository local() {
        return koin(LocalUserProfileRepository.class);
    }

    /**
     * The other player's client: its own data store, signed in as Bob, on the same backend. Its profile writes
     * (victories, bulbs, cloud and leaderboard posts) are its own phone's and go nowhere here. What its screen is told
     * lands in events.
     */
    static MultiplayerGameLogicApiDataStore opponent(List<String> events) {
        AuthRepository bob = new AuthRepository() {
            @Override public Single<Boolean> isLoggedIn() { return Single.just(true); }
            @Override public String getName() { return "Bob"; }
            @Override public String getPhotoUrl() { return ""; }
            @Override public String getUID() { return OPPONENT; }
        };
        MultiplayerGameLogicApiDataStore store = new MultiplayerGameLogicApiDataStore(bob, koin(ExecutionContext.class),
                ownPhone(LocalUserProfileRepository.class, local()), ownPhone(CloudUserProfileRepository.class, koin(CloudUserProfileRepository.class)),
                ownPhone(LeaderboardRepository.class, koin(LeaderboardRepository.class)), koin(AnalyticsRepository.class));
        store.attachObserver((MultiplayerApiObserver) Proxy.newProxyInstance(MultiplayerSteps.class.getClassLoader(),
                new Class<?>[] {MultiplayerApiObserver.class}, (proxy, method, args) -> {
                    events.add(method.getName().equals("onGameFinished") ? "onGameFinished won=" + args[2] : method.getName());
                    return null;
                }));
        return store;
    }

    /** A repository of the other phone: its writes complete without touching this phone's store; reads as this one. */
    @SuppressWarnings("unchecked")
    private static <T> T ownPhone(Class<T> type, T here) {
        return (T) Proxy.newProxyInstance(MultiplayerSteps.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getReturnType() == Completable.class) return Completable.complete();
            if (method.getName().equals("getCacheMultiplayerVictories")) return 4L;
            if (method.getName().equals("checkNetworkAvailability")) return true;
            return method.invoke(here, args);
        });
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T awaitShown(Activity activity, Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            Fragment fragment = shown(activity);
            if (type.isInstance(fragment) && fragment.getView() != null) return (T) fragment;
            AppDriver.settle();
        }
        throw new AssertionError("never shown: " + type.getSimpleName() + ", shown: " + shown(activity));
    }

    static Fragment shown(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The base level screen's own views (question, timer, round, pause, hint, failed text, overlays, players). */
    private static final int[] FRAME_IDS = {R.id.ask_textView, R.id.failed_textView, R.id.hint_textView,
            R.id.pause_textView, R.id.rTimer, R.id.round_textView, R.id.layout_animation_to_overlay, R.id.revealLayout,
            R.id.opponent_textView, R.id.currentUser_textView, R.id.opponentWins_textView, R.id.currentUserWins_textView};

    /**
     * Visible views of the level's own (not the frame's) that draw something: a view class of the app's own, a
     * background, a text or an image.
     */
    static int countContent(View view) {
        return LevelTestBase.countContent(view, FRAME_IDS);
    }

    static String describe(Throwable thrown) {
        return LevelTestBase.describe(thrown);
    }

    /**
     * One two-player game opened from the main screen's row (the intent it started) on the level the server stand-in
     * draws, with Bob's client joining; leave() closes it as the player does and hands the main screen its result.
     */
    static final class Game {
        final CategoriesActivity main;
        final Intent intent;
        final org.robolectric.android.controller.ActivityController<net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity> controller;
        final net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity screen;
        final List<String> bobEvents = new java.util.concurrent.CopyOnWriteArrayList<>();
        final MultiplayerGameLogicApiDataStore bob;

        Game(CategoriesActivity main, Intent intent, int levelId) throws Exception {
            this(main, intent, levelId, true);
        }

        /** Without the opponent when he does not come. */
        Game(CategoriesActivity main, Intent intent, int levelId, boolean opponentComes) throws Exception {
            this.main = main;
            this.intent = intent;
            // Time enough to play every round under a loaded machine (the data store waits on the real clock).
            com.google.firebase.firestore.MultiplayerServer.levelsForTest(600, levelId);
            controller = org.robolectric.Robolectric.buildActivity(
                    net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity.class, intent).setup();
            screen = controller.get();
            AppDriver.settle();
            bob = opponentComes ? opponent(bobEvents) : null;
            if (bob != null) bob.createOrJoinRandomRoom();
        }

        /** The room this game is played in, as both clients read it. */
        java.util.Map<String, Object> room() {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            Object roomId = db.collection("multiplayer/random/players").document(ME).get().getResult().get("roomId");
            return db.collection("multiplayer/random/rooms").document((String) roomId).get().getResult().getData();
        }

        void leave() throws Exception {
            if (bob != null) bob.detachObserver();
            controller.pause().stop().destroy();
            shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
            AppDriver.settle();
        }
    }
}
