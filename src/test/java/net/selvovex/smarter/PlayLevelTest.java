/*
 * Plays levels end to end through AppDriver, either from the category wheel and level list or
 * straight from the level screen's intent. Each test reads what the game screen shows, works out
 * the right answer from views, texts, colours or drawable resource names, taps it, and advances
 * the main looper with run until a SuccessFragment is the last fragment. assertSuccessShown then
 * reads the stored progress from LevelsRepository, fetched from Koin's global context, which needs
 * the app to have started. Before each test the statics of UserProfile and RClickUtils are reset,
 * and after it Koin is stopped, so every test starts like a fresh process. Some taps need real
 * wall-clock gaps, hence Thread.sleep beside looper time.
 */
package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.preferences.UserProfile;

import net.selvovex.business.application.repository.click.RClickUtils;
import net.selvovex.business.application.repository.levels.LevelsRepository;
import net.selvovex.entities.levels.LevelProgressData;
import net.selvovex.smarter.presentation.category.CategoriesActivity;
import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel1Fragment_3;
import net.selvovex.smarter.presentation.game.success.SuccessFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Picking a category and a level on the main screen, playing it to its result, and the level list
 * afterwards; and level 1 of each category played to its result.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest {
    /**
     * One driver per test, closed in tearDown.
     */
    private final AppDriver driver = new AppDriver();

    /** Each test's app starts as a new process: the profile's and the click throttle's statics are cleared. */
    @Before
    public void newProcess() throws Exception {
        clearProcessStatics();
    }

    /**
     * Resets each non-final static of the two classes to the zero value of its type: 0L for long,
     * 0 for int, false for boolean and null for anything else, so only those three primitive types
     * are handled.
     */
    static void clearProcessStatics() throws Exception {
        for (Class<?> type : new Class<?>[] {UserProfile.class, RClickUtils.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Final statics are skipped, since reflection cannot assign them this way.
                if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                // The statics may be private, so access checks are turned off first.
                field.setAccessible(true);
                Class<?> kind = field.getType();
                field.set(null, kind == long.class ? (Object) 0L : kind == int.class ? (Object) 0
                        : kind == boolean.class ? (Object) false : null);
            }
        }
    }

    @After
    public void tearDown() {
        // Stopping Koin lets the next test's app start its global context afresh.
        driver.close();
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void finishedLevelIsStoredAndUnlocksTheNextInTheList() throws Exception {
        Activity main = driver.start(3000);
        assertTrue(main instanceof CategoriesActivity);
        pickCategory(main, R.string.category_wheel_logic);
        RecyclerView list = main.findViewById(R.id.gamesMenuList);
        // Before any win, the second row is covered by its locked layer.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.locked_layout).getVisibility());
        // "Locked" shows with the locked layer only, not on the open first level.
        assertTrue(row(list, 1).findViewById(R.id.locked_textView).isShown());
        assertFalse(row(list, 0).findViewById(R.id.locked_textView).isShown());

        // Tapping the open first row starts the level for a result; run(100) lets the click be
        // handled.
        row(list, 0).performClick();
        run(100);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the level list opens no level", started);
        Activity level = driver.follow(started.intent, 100);
        assertTrue(level instanceof SingleplayerActivity);
        tapThePieceOfThePicture(level);
        run(3000);
        assertSuccessShown(level, 401);
        assertEquals("the first win's row has the level's category (logic)", 5,
                levelsRepository().getLevel(401).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().getCategoryId());
        // The success screen's bulb text is kept to compare with the category's total once the
        // main screen is back.
        String added = ((TextView) shown(level).getView().findViewById(R.id.bulbs_text_view)).getText().toString();

        // Back to the levels: the level's screen closes and the list shows again.
        shown(level).getView().findViewById(R.id.backToLevels_layout).performClick();
        run(1000);
        assertTrue("the level screen stays open", level.isFinishing());
        // The level's result code and intent are handed to the main screen by hand, as the main
        // screen would get them from the level it started.
        shadowOf(main).receiveResult(started.intent, shadowOf(level).getResultCode(), shadowOf(level).getResultIntent());
        run(1500);

        // The category total must read as the success text without its plus sign; for instance, a
        // success text of "+3" needs the category to show "3".
        assertEquals(added, "+" + ((TextView) main.findViewById(R.id.categoryBulbsText)).getText());
        View first = row(list, 0);
        String best = ((TextView) first.findViewById(R.id.bestScore_textView)).getText().toString();
        assertNotEquals(main.getString(R.string.no_score), best);
        // INVISIBLE rather than GONE: the unlocked row keeps its layout and only hides the locked
        // layer.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.locked_layout).getVisibility());
        Thread.sleep(650); // the app takes no two taps within a short time of the wall clock
        row(list, 1).performClick();
        run(100);
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        // the main screen, back in front, may first have asked for the notification permission
        while (next != null && !next.intent.hasExtra("levelExtra")) next = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the unlocked level does not open", next);
        // The level id travels in the "levelExtra" int extra; 402 follows 401.
        assertEquals(402, next.intent.getIntExtra("levelExtra", 0));
    }

    @Test
    public void nextLevelOnTheSuccessScreenOpensTheFollowingLevel() throws Exception {
        // Skips the wheel and list, opening level 401 directly.
        Activity level = openLevel(driver.start(3000), 401);
        tapThePieceOfThePicture(level);
        run(3000);
        assertSuccessShown(level, 401);
        shown(level).getView().findViewById(R.id.showResults_layout).performClick();
        run(1000);
        // The success screen's button starts the next level from the level activity itself, not
        // from the main screen.
        ShadowActivity.IntentForResult next = shadowOf(level).getNextStartedActivityForResult();
        while (next != null && !next.intent.hasExtra("levelExtra")) next = shadowOf(level).getNextStartedActivityForResult();
        assertNotNull("no level opens", next);
        assertEquals(402, next.intent.getIntExtra("levelExtra", 0));
        assertTrue("the won level stays open", level.isFinishing());
    }

    @Test
    public void dexterityLevel1IsWonByTappingTheNumbersInTheAskedOrder() throws Exception {
        Activity main = driver.start(3000);
        Activity level = openLevel(main, 301);
        for (int round = 0; round < 2; round++) {
            // A round counts as shown once more than one clickable card is visible.
            View screen = waitFor(() -> visibleCards(shown(level).getView()).size() > 1 ? shown(level).getView() : null, 8000);
            TextView ask = screen.findViewById(R.id.ask_textView);
            // The pattern matches the last two numbers of the ask text, whatever words surround
            // them; for instance, "from 3 to 7" gives from 3 and to 7.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\D+(\\d+)\\D*$").matcher(ask.getText());
            assertTrue("ask: " + ask.getText(), m.find());
            int from = Integer.parseInt(m.group(1));
            int to = Integer.parseInt(m.group(2));
            // Ascending only when the text equals the ascending prompt built from both numbers;
            // any other text is taken as descending.
            boolean ascending = ask.getText().toString().equals(main.getString(R.string.d8_ask_ascending, String.valueOf(from), String.valueOf(to)));
            // A player's pause: the round's start stamps the click throttle, and its numbers take no tap within 200 ms of wall-clock time of it (RClickUtils).
            Thread.sleep(250);
            for (int i = 0; i <= Math.abs(to - from); i++) {
                // Counts use min and max, so only the direction flag matters: from 7 to 3
                // descending taps 7, 6, 5, 4, 3, which is |to − from| + 1 = 5 taps.
                int number = ascending ? Math.min(from, to) + i : Math.max(from, to) - i;
                cardShowing(screen, String.valueOf(number)).performClick();
                // 700 ms of app time between taps lets each tap's reaction finish before the next
                // card is looked for.
                run(700);
            }
        }
        run(2000);
        assertSuccessShown(level, 301);
    }

    @Test
    public void colorCoordinationLevel1IsWonByTappingTheBrightestColour() throws Exception {
        Activity main = driver.start(3000);
        Activity level = openLevel(main, 801);
        // At most 40 taps; the loop ends as soon as the success screen is showing.
        for (int tap = 0; tap < 40 && !(shown(level) instanceof SuccessFragment); tap++) {
            // Waits for either the success screen or a round with at least two cards, so a
            // finished game is not mistaken for a stalled round.
            View screen = waitFor(() -> shown(level) instanceof SuccessFragment || visibleCards(shown(level).getView()).size() > 1 ? shown(level).getView() : null, 8000);
            if (shown(level) instanceof SuccessFragment) break;
            TextView ask = screen.findViewById(R.id.ask_textView);
            assertEquals(main.getString(R.string.cc1_ask_brightest), ask.getText().toString());
            View brightest = null;
            // The strict comparison keeps the earlier card on a tie in brightness.
            for (View card : visibleCards(screen)) {
                if (brightest == null || luminance(colourOf(card)) > luminance(colourOf(brightest))) brightest = card;
            }
            brightest.performClick();
            run(1500);
        }
        run(2000);
        assertSuccessShown(level, 801);
    }

    @Test
    public void mathLevel1IsWonByAnsweringTheSums() throws Exception {
        Activity main = driver.start(3000);
        Activity level = openLevel(main, 501);
        // Two rounds can ask the same sum, so each tap reads the question that is showing; a tap while the round is
        // still sliding in is not taken: the player taps again.
        for (int tap = 0; tap < 40 && !(shown(level) instanceof SuccessFragment); tap++) {
            View screen = waitFor(() -> shown(level) instanceof SuccessFragment || visibleCards(shown(level).getView()).size() > 1 ? shown(level).getView() : null, 8000);
            if (shown(level) instanceof SuccessFragment) break;
            String question = ((TextView) screen.findViewById(R.id.ask_textView)).getText().toString();
            int sum = 0;
            int sign = 1;
            // The question loses its "= ?" and line breaks and is split on whitespace; "+" and "-"
            // set the sign of the following number, so "12 - 5 + 3 = ?" sums to 12 − 5 + 3 = 10.
            for (String token : question.replace("= ?", "").replace("\n", " ").trim().split("\\s+")) {
                if (token.equals("+")) sign = 1;
                else if (token.equals("-")) sign = -1;
                else sum += sign * Integer.parseInt(token);
            }
            cardShowing(screen, String.valueOf(sum)).performClick();
            run(1500);
        }
        run(2000);
        assertSuccessShown(level, 501);
    }

    @Test
    public void memoryLevel1IsWonByTappingTheCardsThatWereYellow() throws Exception {
        Activity main = driver.start(3000);
        Activity level = openLevel(main, 601);
        String memorize = main.getString(R.string.memory3_memorize_images);
        String tap = main.getString(R.string.memory3_tap_position_images);
        // Waits for the memorize phase with its cards showing, and keeps the ask view to watch for
        // the phase change.
        TextView ask = waitFor(() -> {
            TextView v = shown(level).getView().findViewById(R.id.ask_textView);
            return memorize.contentEquals(v.getText()) && visibleCards(shown(level).getView()).size() > 1 ? v : null;
        }, 8000);
        List<View> cards = visibleCards(shown(level).getView());
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (View card : cards) counts.merge(colourOf(card), 1, Integer::sum);
        List<View> remembered = new ArrayList<>();
        // A colour held by fewer than half the cards marks a card to remember; with 9 cards, 6 of
        // one colour and 3 of another, half is 9 / 2 = 4 in integer division, so the 3 are kept
        // and the 6 are not.
        for (View card : cards) if (counts.get(colourOf(card)) < cards.size() / 2) remembered.add(card);
        assertTrue("no card stands out: " + counts, !remembered.isEmpty());
        // The same card views stay on screen into the tap phase, so the cards noted during
        // memorizing are the ones tapped.
        waitFor(() -> tap.contentEquals(ask.getText()) ? ask : null, 8000);
        for (View card : remembered) {
            Thread.sleep(50); // the cards take no two taps within 30 ms of the wall clock
            card.performClick();
            run(300);
        }
        run(3000);
        assertSuccessShown(level, 601);
    }

    @Test
    public void accuracyLevel1IsWonByParkingTheCarInTheGarage() throws Exception {
        Activity main = driver.start(3000);
        Activity level = openLevel(main, 1);
        View screen = waitFor(() -> shown(level).getView(), 8000);
        View garage = screen.findViewById(R.id.garage_imageView);
        View car = screen.findViewById(R.id.car_imageView);
        // Lets the screen finish starting before view positions are read.
        run(3000);
        int[] at = new int[2];
        // The finger goes down at the garage's centre in screen coordinates.
        garage.getLocationOnScreen(at);
        float downX = at[0] + garage.getWidth() / 2f;
        float downY = at[1] + garage.getHeight() / 2f;
        // Horizontal distance from the garage's centre to the car's centre in parent coordinates;
        // with the garage centred at x 100 and the car at x 400, the finger moves to 250 and then
        // to 400, while y stays the same.
        float dx = car.getX() + car.getWidth() / 2f - (garage.getX() + garage.getWidth() / 2f);
        long now = android.os.SystemClock.uptimeMillis();
        // Down, two moves and up, 50 ms apart, all dispatched to the garage view with no meta
        // state.
        garage.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, downX, downY, 0));
        garage.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, downX + dx / 2, downY, 0));
        garage.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_MOVE, downX + dx, downY, 0));
        garage.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 150, android.view.MotionEvent.ACTION_UP, downX + dx, downY, 0));
        run(200);
        car.performClick();
        run(5000);
        assertSuccessShown(level, 1);
    }

    @Test
    public void attentionToDetailsLevel1IsWonByTheSwitchThePictureAsksFor() throws Exception {
        // The pictures of level 101 ask for one of the three switches.
        java.util.Map<String, Integer> switchOfPicture = new java.util.HashMap<>();
        // Keys are the resource entry names of the shown pictures; a picture missing from the map
        // gives a null id and the test fails at the tap.
        switchOfPicture.put("surprised", R.id.switch2);
        switchOfPicture.put("scream", R.id.switch1);
        switchOfPicture.put("guitar", R.id.switch3);
        switchOfPicture.put("bulb", R.id.switch1);
        Activity main = driver.start(3000);
        Activity level = openLevel(main, 101);
        // Two rounds, one picture each.
        android.graphics.drawable.Drawable previous = null;
        for (int round = 0; round < 2; round++) {
            android.graphics.drawable.Drawable before = previous;
            ImageView picture = waitFor(() -> {
                ImageView v = shown(level).getView().findViewById(R.id.imageView);
                return v.getDrawable() != null && v.getDrawable() != before ? v : null;
            }, 8000);
            previous = picture.getDrawable();
            // The shadow records the resource id the drawable was made from; its entry name is the
            // key into the map.
            String name = main.getResources().getResourceEntryName(shadowOf(previous).getCreatedFromResId());
            run(1500);
            shown(level).getView().findViewById(switchOfPicture.get(name)).performClick();
            run(1500);
        }
        run(1500);
        assertSuccessShown(level, 101);
    }

    @Test
    public void multitaskingLevel1IsWonBySteeringEachPictureIntoItsBox() throws Exception {
        // Frames run on the app's clock, so a picture takes its time to fly and the player can turn
        // the arrows meanwhile (unpaused, Robolectric runs each flight to its end at once).
        ShadowChoreographer.setPaused(true);
        // The finally block unpauses the choreographer, so later tests are not left with frames
        // stopped.
        try {
            // Each flying picture belongs in the box that shows its match.
            java.util.Map<Integer, Integer> boxPictureOf = new java.util.HashMap<>();
            // Maps each flying picture's drawable id to the background of the box it belongs in.
            boxPictureOf.put(R.drawable.img_7f070479, R.drawable.img_7f070347);
            boxPictureOf.put(R.drawable.img_7f070478, R.drawable.img_7f070347);
            boxPictureOf.put(R.drawable.img_7f070477, R.drawable.img_7f070345);
            boxPictureOf.put(R.drawable.img_7f070476, R.drawable.img_7f070345);
            boxPictureOf.put(R.drawable.img_7f070473, R.drawable.img_7f070342);
            boxPictureOf.put(R.drawable.img_7f070472, R.drawable.img_7f070342);
            Activity main = driver.start(3000);
            Activity level = openLevel(main, 201);
            MultitaskingLevel1Fragment_3 game = waitFor(() -> shown(level) instanceof MultitaskingLevel1Fragment_3
                    ? (MultitaskingLevel1Fragment_3) shown(level) : null, 8000);
            // Index a holds arrow a + 1 and box a + 1.
            SquareImageView[] arrows = {game.direction1, game.direction2, game.direction3};
            SquareImageView[] boxes = {game.box1, game.box2, game.box3};
            // A picture flies to arrow 1, on from arrow to arrow while they point on (bottom right),
            // and down into the box under the arrow that points there (bottom left). Each leg sets
            // the picture anew: per picture slot, the picture last seen, its box, the legs begun.
            android.graphics.drawable.Drawable[] seen = new android.graphics.drawable.Drawable[6];
            // boxOf holds a 1-based box number, with 0 meaning none yet; legs counts the legs a
            // slot's picture has begun.
            int[] boxOf = new int[6];
            int[] legs = new int[6];
            // One queue per arrow holds the slots whose pictures are heading there, in arrival
            // order.
            List<java.util.ArrayDeque<Integer>> comingTo = new ArrayList<>();
            for (int a = 0; a < 3; a++) comingTo.add(new java.util.ArrayDeque<>());
            // Up to 3000 steps of 50 ms of app time each.
            for (int step = 0; step < 3000 && !(shown(level) instanceof SuccessFragment); step++) {
                for (int slot = 0; slot < 6; slot++) {
                    android.graphics.drawable.Drawable now = game.getImageViewByIndex(slot).getDrawable();
                    // The assignment inside the condition records the new drawable; unchanged or
                    // empty slots are skipped.
                    if (now == seen[slot] || (seen[slot] = now) == null) continue;
                    // A new picture starts when the slot had none, or when its last leg went into
                    // its box. A picture for box 2 has leg 1 to arrow 1, leg 2 to arrow 2 and leg
                    // 3 down, so at legs 3 = 2 + 1 the next change is a new picture.
                    if (legs[slot] == 0 || legs[slot] == boxOf[slot] + 1) {
                        // The box whose background equals the picture's match gives its box
                        // number.
                        int match = boxPictureOf.get(shadowOf(now).getCreatedFromResId());
                        for (int b = 0; b < 3; b++) if (boxes[b].getBackgroundImage() == match) boxOf[slot] = b + 1;
                        legs[slot] = 1;
                        comingTo.get(0).add(slot);
                    } else {
                        // passed is the arrow the picture is leaving; it must head that arrow's
                        // queue. Below its box number it moves on to the next arrow; for box 3
                        // that gives arrow 1, then 2, then 3, then down.
                        int passed = legs[slot]++;
                        assertEquals(Integer.valueOf(slot), comingTo.get(passed - 1).poll());
                        if (passed < boxOf[slot]) comingTo.get(passed).add(slot);
                    }
                }
                for (int a = 0; a < 3; a++) {
                    Integer slot = comingTo.get(a).peek();
                    // The arrow at the head picture's box points bottom left to drop it; any
                    // earlier arrow points bottom right to pass it on. The value 0 is never used,
                    // because the tap loop needs a slot.
                    int wanted = slot == null ? 0 : boxOf[slot] == a + 1 ? R.color.arrow_bottom_left : R.color.arrow_bottom_right;
                    // At most four taps turn the arrow until its background matches the wanted
                    // colour id.
                    for (int taps = 0; slot != null && taps < 4 && arrows[a].getBackgroundImage() != wanted; taps++) {
                        arrows[a].performClick();
                    }
                }
                run(50);
                // Until slot 1's picture first appears, each step also waits 10 ms of real time.
                if (legs[1] == 0) {
                    Thread.sleep(10); // the first picture (slot 1) waits for a timer on the wall clock
                }
            }
            // Besides winning, no picture may have gone into a wrong box.
            assertEquals(0, game.getPresenter().getTotalWrong());
            assertSuccessShown(level, 201);
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    // ---- helpers ----

    interface Probe<T> { T get(); }

    /** Lets the app run until the probe answers, at most ms of the app's time. */
    static <T> T waitFor(Probe<T> probe, long ms) throws InterruptedException {
        // The probe is tried before each 100 ms step, so 8000 ms gives 80 tries; an AssertionError
        // is thrown if none answers.
        for (long t = 0; t < ms; t += 100) {
            T value = probe.get();
            if (value != null) return value;
            run(100);
        }
        throw new AssertionError("nothing after " + ms + " ms");
    }

    /** Opens the level as the level list does (the navigator's intent) and follows it. */
    Activity openLevel(Activity main, int levelId) throws Exception {
        Activity level = driver.follow(SingleplayerActivity.buildIntent(main, levelId), 100);
        assertTrue(level instanceof SingleplayerActivity);
        return level;
    }

    /** The success screen shows the level's result, and the result is stored. */
    static void assertSuccessShown(Activity level, int levelId) {
        Fragment success = shown(level);
        assertTrue("on screen: " + success, success instanceof SuccessFragment);
        // Blocks on a subscription on the io scheduler; a level never stored makes the next check
        // fail.
        LevelProgressData stored = levelsRepository().getLevel(levelId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
        assertNotNull("nothing stored for " + levelId, stored);
        // A stored win must have at least one bulb and be unlocked.
        assertTrue("stored " + stored, stored.getLightBulbs() > 0 && stored.getUnlocked());
        int scoreColour = ((SuccessFragment) success).yourScoreValue_textView.getCurrentTextColor();
        assertEquals("the score of a " + stored.getLightBulbs() + "-bulb win is drawn, its colour is opaque",
                255, Color.alpha(scoreColour));
    }

    static LevelsRepository levelsRepository() {
        // Koin lookup by the Kotlin class with no qualifier and no parameters; it needs the app's
        // Koin context to be started.
        return GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(LevelsRepository.class), null, null);
    }

    /** The visible clickable card whose text is the given one. */
    static View cardShowing(View root, String text) {
        // Returns the first match in depth-first order of the view tree.
        for (View card : visibleCards(root)) {
            if (AppDriver.texts(card).contains(text)) return card;
        }
        throw new AssertionError("no card shows " + text + ": " + AppDriver.texts(root));
    }

    /** Advances the app's clock step by step, letting background work finish in between. */
    static void run(long ms) throws InterruptedException {
        // Steps of 50 ms of looper time, each followed by 5 ms of real time for background
        // threads; for instance, run(100) is two steps and 10 ms of real sleep, then a final idle
        // runs whatever is already due.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the category's item on the wheel of the main screen. */
    static void pickCategory(Activity main, int titleRes) throws InterruptedException {
        ViewGroup wheel = main.findViewById(R.id.wheel);
        String title = main.getString(titleRes);
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (AppDriver.texts(wheel.getChildAt(i)).contains(title)) {
                // The wheel item is clicked, then a second of app time lets the level list load.
                wheel.getChildAt(i).performClick();
                run(1000);
                return;
            }
        }
        throw new AssertionError("no category " + title + " on the wheel");
    }

    /** The row of the level list at the position, laid out. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling makes the row bound, and run(100) lays it out; a row not laid out yet has no
        // view holder.
        list.scrollToPosition(position);
        run(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The fragment the level screen shows. */
    static Fragment shown(Activity level) {
        List<Fragment> fragments = ((FragmentActivity) level).getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the one showing; with none it
        // returns null.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    static List<View> visibleCards(View root) {
        List<View> out = new ArrayList<>();
        collectCards(root, out);
        return out;
    }

    private static void collectCards(View v, List<View> out) {
        // An INVISIBLE or GONE view hides its whole subtree, so none of its cards count.
        if (v.getVisibility() != View.VISIBLE) return;
        // A clickable card is added and its children are still searched, so nested cards are found
        // too.
        if (v instanceof CardView && v.hasOnClickListeners()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectCards(((ViewGroup) v).getChildAt(i), out);
    }

    static int colourOf(View card) {
        // A card's colour comes from its first child's plain colour background when it has one,
        // otherwise from the card's background colour.
        if (card instanceof ViewGroup && ((ViewGroup) card).getChildCount() > 0 && ((ViewGroup) card).getChildAt(0).getBackground() instanceof android.graphics.drawable.ColorDrawable) {
            return ((android.graphics.drawable.ColorDrawable) ((ViewGroup) card).getChildAt(0).getBackground()).getColor();
        }
        return ((CardView) card).getCardBackgroundColor().getDefaultColor();
    }

    /** The player taps the answer that completes the shown picture: its piece number 1. */
    static void tapThePieceOfThePicture(Activity level) throws InterruptedException {
        ImageView picture = waitFor(() -> {
            ImageView v = shown(level).getView().findViewById(R.id.quizz_imageView);
            return v != null && v.getDrawable() != null ? v : null;
        }, 8000);
        run(1500);
        android.content.res.Resources res = level.getResources();
        // The option wanted has the picture's entry name with "_image" replaced by "_1"; a picture
        // named tree_image asks for the option named tree_1.
        String piece = res.getResourceEntryName(shadowOf(picture.getDrawable()).getCreatedFromResId()).replace("_image", "_1");
        View screen = shown(level).getView();
        // Only the six option views are checked, and empty options are skipped.
        for (int id : new int[] {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6}) {
            ImageView option = screen.findViewById(id);
            if (option.getDrawable() != null && piece.equals(res.getResourceEntryName(shadowOf(option.getDrawable()).getCreatedFromResId()))) {
                option.performClick();
                return;
            }
        }
        throw new AssertionError("no answer shows " + piece);
    }

    static double luminance(int color) {
        // A weighted sum of the channels that counts green most: pure red gives 76.2, pure green
        // 149.7, pure blue 29.1 and white 255.
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
    }

}
