package net.selvovex.smarter;

import static net.selvovex.smarter.AccuracyAttentionSteps.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.gridlayout.widget.GridLayout;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.entities.levels.RPairTriple;
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl;
import net.selvovex.smarter.business.customviews.RCardView;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment;
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment;

import android.view.MotionEvent;
import android.graphics.Rect;
import android.os.SystemClock;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowChoreographer;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel37Fragment;
import app.game.colorcoordination.ColorPairRevealLevel;
import app.game.colorcoordination.ColorCoordinationHueMatchPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel43HueMatchFragment;
import app.game.levels2.FlipPairsLevel;
import connecter.ConnecterHeader;
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel20Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel22Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel38Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel40Fragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Colour coordination levels (801-842): each opens from the program's start and shows its first round; levels
 * played through their real fragments from the program's start: a round
 * answered right moves the level on to its next round, a round answered wrong loses the level (the
 * failed text shows and the game is over).
 */
public class ColorCoordinationTest extends LevelTestBase {

    /** Every level opens from the program's start and shows its first round. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyLevelOpens() throws Exception {
        assertLevelsOpen(801, 843);
    }

    /**
     * Level 843 (listed by the level list): the hue slider set onto the swatch's hue passes each of the
     * five rounds, and the level is won with its result stored.
     */
    @Test
    public void hueMatchLevel843IsWonBySettingTheSliderOnTheSwatchsHue() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = AccuracyAttentionSteps.play(this, home, 843, (id, screen) -> {
            ColorCoordinationLevel43HueMatchFragment level = (ColorCoordinationLevel43HueMatchFragment) screen.levelFragment;
            ColorCoordinationHueMatchPresenter presenter = (ColorCoordinationHueMatchPresenter) level.getPresenter();
            for (int round = 1; round <= presenter.roundsCount(); round++) {
                int expected = round;
                if (!AccuracyAttentionSteps.waitFor(() -> presenter.getLevel() == expected && presenter.isPlayable(), 8000)) {
                    return "round " + round + " never takes the slider (at round " + presenter.getLevel() + ")";
                }
                ((android.widget.SeekBar) level.getView().findViewById(R.id.hueSlider)).setProgress(presenter.getTargetHue() - level.getBaseHue());
                AccuracyAttentionSteps.tap(level.getView().findViewById(R.id.validateButton));
                run(700);
                if (AccuracyAttentionSteps.isShown(level.failed_textView)) return "round " + round + " lost on the swatch's hue";
            }
            run(2000);
            return AccuracyAttentionSteps.won(screen, 843, -1);
        });
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Levels on BaseColorCoordinationLevelFragment (colour cards in a grid, net grid presenters), one per presenter
     * class; left out as they share one with a level here: 807, 810, 812, 816 (802's), 829 (817's), 832 (826's),
     * 833 (813's).
     */
    private static final int[] COLOUR_GRID_LEVELS = {801, 802, 803, 804, 806, 808, 809, 811, 813, 814, 815, 817, 818,
            819, 823, 826};

    /** Levels that ask for the brightest or the darkest card (the ask line says which). */
    private static final int[] BRIGHTEST_OR_DARKEST = {803, 808, 811, 813, 818, 819};

    /** Levels that ask for the one colour shown once, every other colour shown more than once (cc4/cc6 asks). */
    private static final int[] ODD_ONE_OUT = {804, 806, 809, 814, 815, 817, 823};

    /**
     * Each level first asks for the card its rule names (checked from the colours on screen where
     * the rule is one a player can read: brightest/darkest, the odd one out), then plays as above.
     */
    @Test
    public void colourGridLevelsAskTheCardTheirRuleNamesScoreItAndLoseOnAWrongOne() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        for (int id : COLOUR_GRID_LEVELS) {
            asyncErrors.clear();
            String failure;
            try {
                failure = playGridRounds(home, id);
            } catch (Throwable thrown) {
                failure = describe(thrown);
            }
            if (failure == null && !asyncErrors.isEmpty()) failure = describe(asyncErrors.get(0));
            if (failure != null) failures.add(id + ": " + failure);
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Null when round 1 answered right led to round 2 and a wrong answer there lost the level. */
    private String playGridRounds(Activity home, int id) throws Exception {
        SingleplayerActivity screen = Robolectric.buildActivity(SingleplayerActivity.class,
                SingleplayerActivity.buildIntent(home, id)).setup().get();
        try {
            run(300);
            if (screen.currentFragment instanceof TutorialFragment) passTutorial((TutorialFragment) screen.currentFragment);
            BaseGridLayoutLevelFragment<?> level = (BaseGridLayoutLevelFragment<?>) screen.levelFragment;
            BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
            String ruleProblem = checkRule(id, level, presenter);
            if (ruleProblem != null) return ruleProblem;
            // Round 1: the player taps the cards the round asks for, until the round changes.
            for (int tap = 0; presenter.getCurrentRound() == 1; tap++) {
                if (tap == 12) return "round 1 not passed by the asked cards; round " + presenter.getCurrentRound();
                RCardView card = waitForCard(level, presenter, true);
                if (card == null) return "round 1: no card to tap; expected " + expected(presenter);
                tap(card);
                run(700);
                if (isShown(level.failed_textView)) return "round 1: the asked card was taken as wrong";
            }
            if (presenter.getCurrentRound() != 2) return "after round 1 the level is at round " + presenter.getCurrentRound();
            // Round 2: a card the round does not ask for.
            RCardView wrong = waitForCard(level, presenter, false);
            if (wrong == null) return "round 2: no wrong card to tap";
            tap(wrong);
            run(700);
            if (!isShown(level.failed_textView)) return "a wrong card did not lose the level";
            if (!level.getFailedText().contentEquals(level.failed_textView.getText())) return "failed text " + level.failed_textView.getText();
            if (!Boolean.TRUE.equals(field(presenter, "isGameOver"))) return "a wrong card left the game running";
            return null;
        } finally {
            screen.finish();
            run(300);
        }
    }

    /**
     * 824 waits for the player's tap before it shows the colours to put in order; the tap starts the round (the
     * clock runs) and the cards stay for the player to drag.
     */
    @Test
    public void tapStartsTheColourOrderRoundAndItsCardsStay() throws Exception {
        Activity home = driver.start(3000);
        SingleplayerActivity screen = Robolectric.buildActivity(SingleplayerActivity.class,
                SingleplayerActivity.buildIntent(home, 824)).setup().get();
        run(300);
        if (screen.currentFragment instanceof TutorialFragment) passTutorial((TutorialFragment) screen.currentFragment);
        run(3000);
        BaseLevelFragment<?> level = screen.levelFragment;
        androidx.recyclerview.widget.RecyclerView list = level.getView().findViewById(R.id.recyclerView);
        assertTrue("cards before the tap", list.getAdapter() == null || list.getChildCount() == 0);

        Thread.sleep(650);
        level.getInflatedView().performClick();
        run(3000);
        assertTrue("the clock runs", level.rTimer.getRunning());
        assertTrue("no cards after the tap", list.getAdapter() != null && list.getAdapter().getItemCount() == 4
                && list.getChildCount() > 0);
        run(3000);
        assertTrue("the cards went away again", list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /**
     * 822 (two cards): the card of the pair's first colour, tapped where the player touches it (its foreground),
     * moves the level on; in round 2 the other card is a miss, and a second miss in the round loses the level.
     */
    @Test
    public void pairLevelTakesTheTappedCardAndLosesOnTheOtherOne() throws Exception {
        Activity home = driver.start(3000);
        SingleplayerActivity screen = openLevel(home, 822);
        ColorCoordinationLevel22Fragment level = (ColorCoordinationLevel22Fragment) screen.levelFragment;
        ColorPairRevealLevel presenter = level.getPresenter();
        View left = level.getView().findViewById(R.id.v_left_foreground);
        View right = level.getView().findViewById(R.id.v_right_foreground);
        MemoryTest.waitUntil(presenter::isPlayable, 8000);
        int asked = (Integer) presenter.getCards().get(0).first;
        tap(level.imageViewLeft.getBackgroundColor() == asked ? left : right);
        run(1000);
        assertEquals("after the asked card", 2, presenter.getLevel());

        MemoryTest.waitUntil(presenter::isPlayable, 8000);
        asked = (Integer) presenter.getCards().get(1).first;
        View other = level.imageViewLeft.getBackgroundColor() == asked ? right : left;
        tap(other);
        run(1000);
        assertEquals("a first miss is counted", 1, presenter.getWrongCount());
        assertFalse("the level goes on after one miss", presenter.isFinished());
        MemoryTest.waitUntil(presenter::isPlayable, 8000);
        tap(other);
        run(1000);
        assertTrue("a second miss in the round loses the level", LogicMathSteps.lost(level));
        assertEquals(2, presenter.getLevel());
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /**
     * 838 and 839 (card lists, started by a tap on the level): each card swiped right when it is a marked one and
     * left when not empties the list and wins 838, stored; in 839 a card swiped the other way loses the level and
     * the failed text names that card.
     */
    @Test
    public void cardListIsWonBySwipingEachCardToItsSideAndLostByTheOtherSide() throws Exception {
        Activity home = driver.start(3000);
        SingleplayerActivity screen = openLevel(home, 838);
        ColorCoordinationLevel38Fragment level = (ColorCoordinationLevel38Fragment) screen.levelFragment;
        startByATapOnTheList(level);
        MemoryTest.waitUntil(() -> level.recyclerView.getChildCount() > 0 && level.getPresenter().isPlayable(), 8000);
        for (int n = 0; n < 60 && !level.adapter.getItems().isEmpty(); n++) {
            ConnecterHeader card = level.adapter.getItems().get(0);
            int before = level.adapter.getItems().size();
            swipeFirstCard(level.recyclerView, card.getVisible());
            assertEquals("the swiped card leaves the list", before - 1, level.adapter.getItems().size());
        }
        MemoryTest.assertSuccess(screen, 838);
        screen.finish();
        run(500);

        SingleplayerActivity other = openLevel(home, 839);
        ColorCoordinationLevel38Fragment list = (ColorCoordinationLevel38Fragment) other.levelFragment;
        startByATapOnTheList(list);
        MemoryTest.waitUntil(() -> list.recyclerView.getChildCount() > 0 && list.getPresenter().isPlayable(), 8000);
        ConnecterHeader card = list.adapter.getItems().get(0);
        swipeFirstCard(list.recyclerView, !card.getVisible());
        run(1500);
        assertTrue("a card swiped the other way loses the level", LogicMathSteps.lost(list));
        assertEquals(card.getTitle(), list.failed_textView.getText().toString());
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /** The player's tap on the list that starts the round (the list's own touch listener starts it on the release). */
    private static void startByATapOnTheList(ColorCoordinationLevel38Fragment level) throws InterruptedException {
        MemoryTest.realWait(650);
        androidx.recyclerview.widget.RecyclerView list = level.recyclerView;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, list.getWidth() / 2f, list.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, list.getWidth() / 2f, list.getHeight() / 2f, 0));
        run(500);
    }

    /** A finger drawn across the list's first card, right or left, as the list's touch helper reads it. */
    private static void swipeFirstCard(androidx.recyclerview.widget.RecyclerView list, boolean right) throws InterruptedException {
        View card = list.getChildAt(0);
        float y = card.getTop() + card.getHeight() / 2f;
        float x = list.getWidth() / 2f;
        float step = (right ? 1 : -1) * list.getWidth() * 0.08f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            run(16);
            list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + i * step, y, 0));
        }
        run(16);
        list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + 8 * step, y, 0));
        run(800);
    }

    /**
     * 840 (pairs of cards): after the study, two cards of different pictures are turned back and the level goes
     * on; every pair of cards with the same picture taken away wins the round, and both rounds win the level.
     */
    @Test
    public void pairsLevelTurnsBackAMismatchAndIsWonByTakingEveryPair() throws Exception {
        Activity home = driver.start(3000);
        SingleplayerActivity screen = openLevel(home, 840);
        ColorCoordinationLevel40Fragment level = (ColorCoordinationLevel40Fragment) screen.levelFragment;
        FlipPairsLevel presenter = level.getPresenter();
        for (int round = 1; round <= 2; round++) {
            MemoryTest.waitUntil(() -> level.getMemoryItems() != null && !level.getMemoryItems().isEmpty() && presenter.isPlayable(), 8000);
            List<MemoryLevel3ViewItem> cards = new ArrayList<>(level.getMemoryItems());
            // the player's first tap ends the study; the cards turn face down
            tap(cards.get(0));
            MemoryTest.realWait(700);
            MemoryTest.waitUntil(presenter::getSelectionEnabled, 3000);
            if (round == 1) {
                MemoryLevel3ViewItem other = null;
                for (MemoryLevel3ViewItem card : cards) if (card.getImageResId() != cards.get(0).getImageResId() && other == null) other = card;
                cards.get(0).performClick();
                run(50);
                other.performClick();
                MemoryTest.realWait(1200);
                assertEquals("a mismatch takes no card away", cards.size(), level.getMemoryItems().size());
                assertFalse("a mismatch does not lose the level", presenter.isFinished());
            }
            List<MemoryLevel3ViewItem> left = new ArrayList<>(cards);
            while (!left.isEmpty()) {
                MemoryLevel3ViewItem first = left.remove(0);
                MemoryLevel3ViewItem twin = null;
                for (MemoryLevel3ViewItem card : left) if (card.getImageResId() == first.getImageResId() && twin == null) twin = card;
                assertTrue("no twin for a card", twin != null);
                left.remove(twin);
                if (!presenter.getSelectionEnabled()) MemoryTest.realWait(700);
                MemoryTest.waitUntil(presenter::getSelectionEnabled, 3000);
                first.performClick();
                run(50);
                twin.performClick();
                run(100);
            }
            if (round == 1) {
                run(1000);
                assertEquals("every pair taken wins round 1", 2, presenter.getLevel());
            }
        }
        MemoryTest.assertSuccess(screen, 840);
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }

    /**
     * 820 (colours in order): the list shows the colours in the order to remember; the player's tap on it ends the
     * watching and the cards come back shuffled; each card dragged by its handle up to its place in the watched
     * order wins the round once the order is whole; five rounds (4 to 7 cards) win the level, stored.
     */
    @Test
    public void colourCardsDraggedBackIntoTheWatchedOrderWinEachRoundAndTheLevel() throws Exception {
        // Frames run on the app's clock (16 ms a step): the list's edge scrolling during a drag re-posts itself
        // each frame, which an unpaused choreographer would run at once and forever.
        ShadowChoreographer.setPaused(true);
        try {
            Activity home = driver.start(3000);
            SingleplayerActivity screen = openLevel(home, 820);
            ColorCoordinationLevel20Fragment level = (ColorCoordinationLevel20Fragment) screen.levelFragment;
            app.game.base2.AbstractLevelPresenter presenter = level.getPresenter();
            RecyclerView list = level.recyclerView;
            for (int round = 1; round <= 5; round++) {
                final int now = round;
                // the watching phase: the order to remember, the cards not movable
                MemoryTest.waitUntil(() -> presenter.getLevel() == now && presenter.isPlayable() && !level.adapter.enabled
                        && !level.touchCallback.getEnabled() && listSettled(level), 8000);
                List<Object> watched = new ArrayList<>(level.adapter.items);
                assertEquals("cards in round " + round, round < 3 ? round + 3 : round < 5 ? 6 : 7, watched.size());
                tapList(list);
                MemoryTest.waitUntil(() -> level.adapter.enabled && level.touchCallback.getEnabled() && presenter.isPlayable()
                        && listSettled(level), 8000);
                assertFalse("the cards come back shuffled", watched.equals(level.adapter.items));
                for (int place = 0; place < watched.size() && presenter.getLevel() == round; place++) {
                    // the first card of the place's colour not yet placed (two cards may share a colour)
                    int from = level.adapter.items.subList(place, watched.size()).indexOf(watched.get(place)) + place;
                    if (from != place) dragCard(level, from, place);
                    if (place < watched.size() - 1) {
                        assertEquals("card at " + place, watched.get(place), level.adapter.items.get(place));
                    }
                }
                if (round < 5) {
                    MemoryTest.waitUntil(() -> presenter.getLevel() == now + 1, 3000);
                }
            }
            MemoryTest.assertSuccess(screen, 820);
            assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** A player's tap on the list (down and up at its middle). */
    private static void tapList(RecyclerView list) throws InterruptedException {
        MemoryTest.realWait(100);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, list.getWidth() / 2f, list.getHeight() / 2f, 0));
        run(48);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, list.getWidth() / 2f, list.getHeight() / 2f, 0));
        run(200);
    }

    /**
     * The list at rest: laid out after its last change, no item animation running, no card held or settling
     * after a drop (the touch helper's selection and recover animations), cards on it.
     */
    private static boolean listSettled(ColorCoordinationLevel20Fragment level) {
        RecyclerView list = level.recyclerView;
        if (list.isLayoutRequested() || list.hasPendingAdapterUpdates() || list.isAnimating()) return false;
        if (held(level) != null || !((List<?>) helperField(level, "mRecoverAnimations")).isEmpty()) return false;
        return list.getChildCount() > 0;
    }

    /** The card the list's touch helper holds (its drag selection), null when none. */
    private static Object held(ColorCoordinationLevel20Fragment level) {
        return helperField(level, "mSelected");
    }

    private static Object helperField(ColorCoordinationLevel20Fragment level, String name) {
        try {
            return field(level.itemTouchHelper, name);
        } catch (Exception unexpected) {
            throw new AssertionError(unexpected);
        }
    }

    /**
     * A finger put on the card's handle (the list swiped first where the card is out of view) and moved up a
     * sixth of a card a frame (the list lays the cards out between moves, as frames do between a finger's moves;
     * above the list's top edge the list scrolls on by itself) until the list has moved the card to the place;
     * lifted there. The drop hands the new order to the level.
     */
    private static void dragCard(ColorCoordinationLevel20Fragment level, int from, int place) throws Exception {
        RecyclerView list = level.recyclerView;
        MemoryTest.waitUntil(() -> listSettled(level), 3000);
        for (int swipes = 0; handleBounds(list, from) == null; swipes++) {
            assertTrue("card " + from + " not brought into view", swipes < 4);
            RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(from);
            boolean below = shown == null ? from > list.getChildAdapterPosition(list.getChildAt(0)) : shown.itemView.getTop() > 0;
            swipeList(list, below);
            MemoryTest.waitUntil(() -> listSettled(level) && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 3000);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        Rect at = handleBounds(list, from);
        float x = at.exactCenterX();
        float y = at.exactCenterY();
        float top = -holder.itemView.getHeight() / 2f;
        float step = holder.itemView.getHeight() / 6f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue("the handle takes the card up", held(level) == holder);
        for (int moves = 1; holder.getAdapterPosition() > place; moves++) {
            assertTrue("card " + holder.getAdapterPosition() + " not at " + place + " after " + moves + " moves", moves < 400);
            y = Math.max(top, y - step);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            run(16);
            for (int frame = 0; frame < 10 && list.isLayoutRequested(); frame++) run(16);
        }
        // the level takes no two drops within 100 ms of the wall clock
        MemoryTest.realWait(120);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        run(16);
        MemoryTest.waitUntil(() -> listSettled(level), 3000);
    }

    /** The card's handle in the list's coordinates when the whole handle is in view, else null. */
    private static Rect handleBounds(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) return null;
        View handle = ((app.palette.ItemViewHolder) holder).handleView;
        Rect at = new Rect(0, 0, handle.getWidth(), handle.getHeight());
        list.offsetDescendantRectToMyCoords(handle, at);
        return at.top >= 0 && at.bottom <= list.getHeight() ? at : null;
    }

    /** A finger drawn slowly over the cards' left side, up (the list shows the cards below) or down, held, lifted. */
    private static void swipeList(RecyclerView list, boolean up) throws InterruptedException {
        float x = list.getWidth() / 4f;
        float from = list.getHeight() * (up ? 0.8f : 0.2f);
        float by = list.getHeight() * (up ? -0.6f : 0.6f);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 30; i++) {
            run(16);
            float y = from + by * Math.min(i, 20) / 20f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, from + by, 0));
        run(16);
    }

    /**
     * 837 (the missing colour): the study shows all colours of the round but one, each a colour of its own; after
     * the player's tap the whole set comes back shuffled: a card of a studied colour loses the level (nothing
     * stored), and in the next play the card of the colour that was missing wins it, stored.
     */
    @Test
    public void missingColourCardWinsAndAStudiedColourLoses() throws Exception {
        Activity home = driver.start(3000);
        for (boolean right : new boolean[] {false, true}) {
            SingleplayerActivity screen = openLevel(home, 837);
            ColorCoordinationLevel37Fragment level = (ColorCoordinationLevel37Fragment) screen.levelFragment;
            app.game.levels2.RandomOrderLevel presenter = level.getPresenter();
            RecyclerView list = level.recyclerView;
            MemoryTest.waitUntil(() -> presenter.isPlayable() && !level.isAnimationPending && list.getChildCount() > 0
                    && !list.isLayoutRequested() && !list.isAnimating(), 8000);
            List<Object> studied = new ArrayList<>(level.adapter.items);
            assertEquals("distinct colours", studied.size(), new java.util.HashSet<>(studied).size());
            // the player's tap below the cards ends the study (the click throttle's window is real time)
            MemoryTest.realWait(850);
            float below = (list.getChildAt(list.getChildCount() - 1).getBottom() + list.getHeight()) / 2f;
            long down = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, list.getWidth() / 2f, below, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, list.getWidth() / 2f, below, 0));
            MemoryTest.waitUntil(() -> level.adapter.items.size() == studied.size() + 1 && presenter.isPlayable()
                    && list.getChildCount() == studied.size() + 1 && !list.isLayoutRequested() && !list.isAnimating(), 8000);
            Object missing = null;
            for (Object colour : level.adapter.items) if (!studied.contains(colour)) missing = colour;
            assertTrue("one colour was not studied: " + level.adapter.items, missing != null);
            Object pick = right ? missing : studied.get(0);
            View card = ((app.palette.CardViewHolder2) list.findViewHolderForAdapterPosition(level.adapter.items.indexOf(pick))).cardView;
            MemoryTest.realWait(1300);
            card.performClick();
            run(1500);
            if (right) {
                MemoryTest.assertSuccess(screen, 837);
            } else {
                LogicMathSteps.assertLost(level);
            }
            screen.finish();
            run(500);
        }
        assertTrue(asyncErrors.toString(), asyncErrors.isEmpty());
    }




    /** Null when the card the round asks for first is the one the level's rule names, else why not. */
    private static String checkRule(int id, BaseGridLayoutLevelFragment<?> level, BaseLevelPresenterImpl<?> presenter)
            throws Exception {
        boolean brightOrDark = contains(BRIGHTEST_OR_DARKEST, id);
        if (!brightOrDark && !contains(ODD_ONE_OUT, id)) return null;
        if (waitForCard(level, presenter, true) == null) return "no asked card";
        int asked = expected(presenter)[0];
        List<Integer> shown = new ArrayList<>();
        GridLayout grid = level.gridLayout;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) shown.add(((RCardView) child).getBackgroundColor());
        }
        if (brightOrDark) {
            String ask = ((android.widget.TextView) level.getView().findViewById(R.id.ask_textView)).getText().toString();
            boolean brightest = ask.equals(level.getString(R.string.cc1_ask_brightest)) || ask.equals(level.getString(R.string.cc3_ask_brightest));
            boolean darkest = ask.equals(level.getString(R.string.cc1_ask_darkest)) || ask.equals(level.getString(R.string.cc3_ask_darkest));
            if (brightest == darkest) return "ask names neither brightest nor darkest: " + ask;
            for (int colour : shown) {
                double diff = PlayLevelTest.luminance(colour) - PlayLevelTest.luminance(asked);
                if (brightest ? diff > 0 : diff < 0) {
                    return "asks " + Integer.toHexString(asked) + " for '" + ask + "' but " + Integer.toHexString(colour) + " is shown";
                }
            }
        } else {
            for (int colour : shown) {
                int times = java.util.Collections.frequency(shown, colour);
                if (colour == asked ? times != 1 : times < 2) {
                    return "asks " + Integer.toHexString(asked) + " but " + Integer.toHexString(colour) + " is shown " + times + " times";
                }
            }
        }
        return null;
    }

    private static boolean contains(int[] ids, int id) {
        for (int each : ids) if (each == id) return true;
        return false;
    }

    /** A player's tap: the levels take no two taps within 600 ms of the wall clock (RClickUtils). */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(650);
        view.performClick();
    }

    private static boolean isShown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Once the round takes taps: a visible card that is the one the round asks for next, or (asked false) one it
     * does not ask for: a colour it expects nowhere this round, else (all cards are to be tapped in order) a card
     * out of turn.
     */
    private static RCardView waitForCard(BaseGridLayoutLevelFragment<?> level, BaseLevelPresenterImpl<?> presenter,
            boolean asked) throws Exception {
        for (int waited = 0; waited < 8000; waited += 100) {
            int[] head = expected(presenter);
            if (presenter.isAllowGameClick() && head != null) {
                RCardView outOfTurn = null;
                GridLayout grid = level.gridLayout;
                for (int i = 0; i < grid.getChildCount(); i++) {
                    View child = grid.getChildAt(i);
                    if (!(child instanceof RCardView) || child.getVisibility() != View.VISIBLE) continue;
                    RCardView card = (RCardView) child;
                    boolean matches = (head[0] == 0 || head[0] == card.getBackgroundColor())
                            && (head[1] == 0 || head[1] == card.getId());
                    if (asked && matches) return card;
                    if (!asked && !expectedColours(presenter).contains(card.getBackgroundColor())) return card;
                    if (!asked && !matches) outOfTurn = card;
                }
                if (outOfTurn != null) return outOfTurn;
            }
            run(100);
        }
        return null;
    }

    /** Every colour the presenter still expects a tap on this round (a wrong card has none of them). */
    @SuppressWarnings("unchecked")
    static java.util.Set<Integer> expectedColours(Object presenter) throws Exception {
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        try {
            for (RPairDouble<?, ?> item : (ArrayDeque<RPairDouble<?, ?>>) field(presenter, "deques")) colours.add((Integer) item.first);
        } catch (AssertionError noOwnDeque) {
            for (RPairTriple<Integer, Integer, Integer> item
                    : (ArrayDeque<RPairTriple<Integer, Integer, Integer>>) field(presenter, "dequeCorrectItems")) colours.add(item.first);
        }
        return colours;
    }


    /**
     * The next tap the presenter expects (what its generator asked for this round): {colour, card id},
     * 0 where any will do; null when it expects none.
     */
    @SuppressWarnings("unchecked")
    static int[] expected(Object presenter) throws Exception {
        try {
            RPairDouble<?, ?> own = ((ArrayDeque<RPairDouble<?, ?>>) field(presenter, "deques")).peekFirst();
            return own == null ? null : new int[] {(Integer) own.first, 0};
        } catch (AssertionError noOwnDeque) {
            RPairTriple<Integer, Integer, Integer> head =
                    ((ArrayDeque<RPairTriple<Integer, Integer, Integer>>) field(presenter, "dequeCorrectItems")).peekFirst();
            return head == null ? null : new int[] {head.first, head.third};
        }
    }
}


