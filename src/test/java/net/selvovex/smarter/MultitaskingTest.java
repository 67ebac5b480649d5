package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;
import app.game.levels3.ImageSequenceLevel;
import app.game.levels3.MultitaskingLevel10Presenter;
import connecter.ConnecterHeader;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData;
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView;
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView;
import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.Multitasking14BalloonLayout;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel13Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel19Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel4Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel7Fragment;
import net.selvovex.smarter.presentation.game.success.SuccessFragment;
import net.selvovex.smarter.utils.RStringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Multitasking levels (ids 201-220): every level opens as the level list opens it and shows its
 * first round; per group of levels that share a presenter, rounds played right through the real
 * fragment to the level's stored result and a move played wrong.
 */
public class MultitaskingTest extends LevelTestBase {

    /**
     * The balloon levels (205, 215, 217, 218) scroll their columns without end. Robolectric's
     * choreographer, unless paused, moves the clock on by itself at every frame, so such an
     * animation never lets the main looper return: frames come only as the test moves the clock.
     */
    @org.junit.Before
    public void framesFollowTheTestClock() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyMultitaskingLevelShowsItsFirstRound() throws Exception {
        assertLevelsOpen(201, 220);
    }

    /**
     * The balloon levels (TapSequenceLevel; 205, 215): the round's title names the balloons to
     * pop. Popping every named one wins the round and the last round wins the level, stored; a
     * balloon that is not named loses the level with its failed text.
     */
    @Test
    public void balloonLevelsAreWonByTheNamedBalloonsAndLostByAnother() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = openWith(main, 205);
        for (int round = 0; round < 12 && !(level.currentFragment instanceof SuccessFragment); round++) {
            MultitaskingLevel14LevelData asked = roundOf(level);
            int before = asked.getRound();
            int popped = 0;
            for (Multitasking14BalloonLayout balloon : balloons(level)) {
                if (popped < asked.getWinningCount() && asked.getCorrectImages().contains(balloon.getBackgroundResource())) {
                    touch(balloon);
                    run(100);
                    popped++;
                }
            }
            assertEquals("round " + before + ": not enough named balloons", asked.getWinningCount(), popped);
            run(2500);
        }
        MemoryTest.assertSuccess(level, 205);
        level.finish();
        run(500);

        level = openWith(main, 215);
        MultitaskingLevel14LevelData asked = roundOf(level);
        Multitasking14BalloonLayout other = null;
        for (Multitasking14BalloonLayout balloon : balloons(level)) {
            if (!asked.getCorrectImages().contains(balloon.getBackgroundResource())) other = balloon;
        }
        assertNotNull("every balloon is named", other);
        touch(other);
        run(1500);
        TextView failed = level.findViewById(R.id.failed_textView);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(level.levelFragment.getFailedText(), failed.getText().toString());
        assertFalse(level.currentFragment instanceof SuccessFragment);
        assertTrue("a lost level stores no stars", MemoryTest.stored(215) == null || MemoryTest.stored(215).getLightBulbs() == 0);
    }

    /**
     * Level 205's rounds (ShapeRoundProvider): the title names the picture that the balloons to pop
     * show (star: "Stars", ic_thumbs_up: "Thumbs up"), for the round on screen and the rounds the
     * presenter draws after it.
     */
    @Test
    public void balloonTitleNamesThePictureToPop() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity level = openWith(main, 205);
        MultitaskingLevel14LevelData asked = roundOf(level);
        app.game.levels3.TapSequenceLevel presenter = (app.game.levels3.TapSequenceLevel) level.levelFragment.getPresenter();
        for (int round = 0; round < 20; round++) {
            String picture = main.getResources().getResourceEntryName(asked.getCorrectImages().get(0)).replace("ic_", "");
            assertTrue(asked.getTitle() + " asks for " + picture, asked.getTitle().toLowerCase().replace(' ', '_').startsWith(picture));
            presenter.prepareInBackground();
            asked = (MultitaskingLevel14LevelData) field(presenter, "sequence");
        }
    }

    /**
     * The countdown-card levels (202 MultitaskingLevel2PresenterImpl, 212 MultitaskingLevel5PresenterImpl):
     * the title names a second; each card stopped while its readout shows that second counts, and
     * every card of every round stopped so wins the level, stored. A card stopped before its second
     * loses the level with the early-stop text.
     */
    @Test
    public void countdownLevelsAreWonAtTheAskedSecondAndLostByAnEarlyStop() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = openWith(main, 202);
        MemoryTest.waitUntil(() -> !countdowns(level).isEmpty() && running(level) > 0, 8000);
        // The cards count in real time (System.currentTimeMillis): a round lasts until its last card reaches the second.
        long deadline = System.currentTimeMillis() + 100_000;
        while (!(level.currentFragment instanceof SuccessFragment) && System.currentTimeMillis() < deadline) {
            int second = intField(level.levelFragment.getPresenter(), "winningSeconds");
            for (RMultiTaskingCountdownView card : countdowns(level)) {
                if (card.isEnabled() && !card.isStopped() && card.getCurrentMillis() / 1000 == second) {
                    MemoryTest.realWait(120); // the level's click throttle counts 100 ms of real time
                    card.findViewById(R.id.card_time).performClick();
                }
            }
            assertFalse("a card ran out", level.findViewById(R.id.failed_textView).getVisibility() == View.VISIBLE);
            run(64);
        }
        MemoryTest.assertSuccess(level, 202);
        level.finish();
        run(500);

        SingleplayerActivity other = openWith(main, 212);
        MemoryTest.waitUntil(() -> !countdowns(other).isEmpty() && running(other) > 0, 8000);
        run(1000);
        int second = intField(other.levelFragment.getPresenter(), "winningSeconds");
        MemoryTest.realWait(120); // the level's click throttle counts 100 ms of real time
        RMultiTaskingCountdownView early = countdowns(other).get(0);
        assertTrue("the card is still above the asked second", early.getCurrentMillis() / 1000 > second);
        early.findViewById(R.id.card_time).performClick();
        run(1500);
        TextView failed = other.findViewById(R.id.failed_textView);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(RStringUtils.getString(R.string.failed_wrong_countdown_early), failed.getText().toString());
        assertFalse(other.currentFragment instanceof SuccessFragment);
        assertTrue("a lost level stores no stars", MemoryTest.stored(212) == null || MemoryTest.stored(212).getLightBulbs() == 0);
    }

    /**
     * The changing-picture grids (209 MultitaskingLevel9PresenterImpl, 214 MultitaskingLevel11PresenterImpl):
     * every cell keeps changing its picture; a tap on a cell while it shows a picture the round asks
     * for counts, and a count of all cells wins the level, stored. A tap on a cell showing another
     * picture loses the level with the wrong-shape text.
     */
    @Test
    public void changingPictureGridsAreWonByTheAskedPicturesAndLostByAnother() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = openWith(main, 209);
        MemoryTest.waitUntil(() -> cells(level).size() == 15, 8000);
        List<?> asked = (List<?>) field(level.levelFragment.getPresenter(), "correctImages");
        long deadline = System.currentTimeMillis() + 60_000;
        while (!(level.currentFragment instanceof SuccessFragment) && System.currentTimeMillis() < deadline) {
            for (Multi9ImageView cell : cells(level)) {
                if (cell.isEnabled() && cell.hasOnClickListeners() && asked.contains(cell.getBackgroundImage())) {
                    MemoryTest.realWait(60);
                    cell.performClick();
                }
            }
            assertFalse("a tap missed", level.findViewById(R.id.failed_textView).getVisibility() == View.VISIBLE);
            run(100);
        }
        MemoryTest.assertSuccess(level, 209);
        level.finish();
        run(500);

        SingleplayerActivity other = openWith(main, 214);
        MemoryTest.waitUntil(() -> cells(other).size() == 15, 8000);
        List<?> named = (List<?>) field(other.levelFragment.getPresenter(), "correctImages");
        TextView failed = other.findViewById(R.id.failed_textView);
        for (int t = 0; t < 40 && failed.getVisibility() != View.VISIBLE; t++) {
            for (Multi9ImageView cell : cells(other)) {
                if (cell.isEnabled() && !named.contains(cell.getBackgroundImage())) {
                    MemoryTest.realWait(60);
                    cell.performClick();
                    break;
                }
            }
            run(200);
        }
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(RStringUtils.getString(R.string.failed_wrong_shape), failed.getText().toString());
        assertFalse(other.currentFragment instanceof SuccessFragment);
        assertTrue("a lost level stores no stars", MemoryTest.stored(214) == null || MemoryTest.stored(214).getLightBulbs() == 0);
    }

    /**
     * The word-to-picture level (210 MultitaskingLevel10Presenter): the centre shows a word; a tap on
     * the picture paired with it carries the word there and shows the next word, and every word so
     * placed wins the level, stored. A tap on another picture loses the level: it allows no miss.
     */
    @Test
    public void wordLevelIsWonByThePairedPicturesAndLostByAMiss() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = openWith(main, 210);
        long deadline = System.currentTimeMillis() + 60_000;
        while (!(level.currentFragment instanceof SuccessFragment) && System.currentTimeMillis() < deadline) {
            View tile = wordTile(level, true);
            if (tile != null) {
                MemoryTest.realWait(250); // the level's click throttle counts 200 ms of real time
                tile.performClick();
                run(1000);
            } else {
                run(100);
            }
        }
        MemoryTest.assertSuccess(level, 210);
        level.finish();
        run(500);

        SingleplayerActivity again = openWith(main, 210);
        TextView failed = again.findViewById(R.id.failed_textView);
        MemoryTest.waitUntil(() -> wordTile(again, false) != null, 8000);
        MemoryTest.tap(wordTile(again, false));
        run(1500);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertFalse(again.currentFragment instanceof SuccessFragment);
    }

    /**
     * Level 210 plays all of its rounds: a word is shown and placed in every round, the last one
     * too, before the level is won.
     */
    @Test
    public void wordLevelShowsEveryRoundBeforeItIsWon() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = openWith(main, 210);
        Set<Integer> roundsPlaced = new HashSet<>();
        long deadline = System.currentTimeMillis() + 60_000;
        while (!(level.currentFragment instanceof SuccessFragment) && System.currentTimeMillis() < deadline) {
            View tile = wordTile(level, true);
            if (tile != null) {
                MemoryTest.realWait(250); // the level's click throttle counts 200 ms of real time
                roundsPlaced.add(((MultitaskingLevel10Fragment) level.levelFragment).getPresenter().getLevel());
                tile.performClick();
                run(1000);
            } else {
                run(100);
            }
        }
        MemoryTest.assertSuccess(level, 210);
        assertEquals(((MultitaskingLevel10Fragment) level.levelFragment).getPresenter().roundsCount(), roundsPlaced.size());
    }

    /** A picture tile of level 210 that is (or is not) paired with the word shown, once the round takes taps. */
    private static View wordTile(SingleplayerActivity level, boolean paired) {
        if (!(level.levelFragment instanceof MultitaskingLevel10Fragment)) return null;
        MultitaskingLevel10Fragment screen = (MultitaskingLevel10Fragment) level.levelFragment;
        MultitaskingLevel10Presenter presenter = screen.getPresenter();
        if (presenter.getPairs() == null || !presenter.isPlayable() || presenter.isFinished()
                || screen.center_imageView.getAlpha() < 1f) return null;
        Object word = presenter.getPairs().get(presenter.getLevel() - 1).second;
        for (SquareImageView tile : new SquareImageView[] {screen.top_imageView, screen.right_imageView,
                screen.bottom_imageView, screen.left_imageView}) {
            if (tile.getBackgroundImage() != 0 && word.equals(tile.getBackgroundImage()) == paired) return tile;
        }
        return null;
    }

    /**
     * The arrow grid (213 MultitaskingLevel13PresenterImpl): each tap turns an arrow a quarter turn
     * within its colour; a round is won once every arrow points as the round's title asks (one way
     * for red, the opposite for blue), and the fourth round wins the level, stored.
     */
    @Test
    public void arrowGridIsWonByTurningEveryArrowAsAsked() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = openWith(main, 213);
        MultitaskingLevel13Fragment screen = (MultitaskingLevel13Fragment) level.levelFragment;
        MemoryTest.waitUntil(() -> screen.gridLayout.getChildCount() == 16, 8000);
        long deadline = System.currentTimeMillis() + 60_000;
        while (!(level.currentFragment instanceof SuccessFragment) && System.currentTimeMillis() < deadline) {
            run(1500);
            if (!(boolean) screen.getPresenter().getClass().getMethod("isAllowGameClick").invoke(screen.getPresenter())) continue;
            int round = intField(screen.getPresenter(), "round");
            for (int i = 0; i < screen.gridLayout.getChildCount(); i++) {
                SquareImageView arrow = (SquareImageView) screen.gridLayout.getChildAt(i);
                for (int turn = 0; turn < 4 && !screen.isWinningImage(round, arrow.getBackgroundImage()); turn++) {
                    arrow.performClick();
                }
                assertTrue("arrow " + i + " never points as asked", screen.isWinningImage(round, arrow.getBackgroundImage()));
                if (intField(screen.getPresenter(), "round") != round) break;
            }
        }
        MemoryTest.assertSuccess(level, 213);
    }

    /**
     * The card lists (219, 220 OptionLevelPresenter on MultitaskingLevel19Fragment): each card is
     * swiped right when it is a marked one and left when it is plain; the list swiped empty wins the
     * level, stored. A card swiped the other way comes back and loses the level, naming that card.
     */
    @Test
    public void cardListsAreWonBySwipingMarkedRightAndPlainLeftAndLostByTheOtherWay() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = openWith(main, 219);
        MultitaskingLevel19Fragment screen = (MultitaskingLevel19Fragment) level.levelFragment;
        MemoryTest.waitUntil(() -> screen.recyclerView.getChildCount() > 0, 8000);
        for (int n = 0; n < 60 && !(level.currentFragment instanceof SuccessFragment) && !screen.getAdapter().getItems().isEmpty(); n++) {
            ConnecterHeader card = screen.getAdapter().getItems().get(0);
            int before = screen.getAdapter().getItems().size();
            swipe(screen.recyclerView, card.getVisible());
            assertEquals("the swiped card leaves the list", before - 1, screen.getAdapter().getItems().size());
        }
        MemoryTest.assertSuccess(level, 219);
        level.finish();
        run(500);

        SingleplayerActivity other = openWith(main, 220);
        MultitaskingLevel19Fragment list = (MultitaskingLevel19Fragment) other.levelFragment;
        MemoryTest.waitUntil(() -> list.recyclerView.getChildCount() > 0, 8000);
        ConnecterHeader card = list.getAdapter().getItems().get(0);
        int before = list.getAdapter().getItems().size();
        swipe(list.recyclerView, !card.getVisible());
        run(1500);
        assertEquals("the card comes back", before, list.getAdapter().getItems().size());
        TextView failed = other.findViewById(R.id.failed_textView);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(card.getTitle(), failed.getText().toString());
        assertFalse(other.currentFragment instanceof SuccessFragment);
        assertTrue("a lost level stores no stars", MemoryTest.stored(220) == null || MemoryTest.stored(220).getLightBulbs() == 0);
    }

    /**
     * A hint on a card list (219; 220 runs the same screen), bought with the player's bulbs: the
     * first card leaves the list and the next is taken off as answered right, and the level plays on.
     */
    @Test
    public void hintOnACardListTakesCardsOffTheList() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_profile", Context.MODE_PRIVATE)
                .edit().putLong("light_bulbs", 12).commit();
        Activity main = driver.start(3000);

        SingleplayerActivity level = openWith(main, 219);
        MultitaskingLevel19Fragment screen = (MultitaskingLevel19Fragment) level.levelFragment;
        MemoryTest.waitUntil(() -> screen.recyclerView.getChildCount() > 0, 8000);
        int before = screen.getAdapter().getItems().size();
        screen.hint_textView.performClick();
        run(500);
        assertEquals("cards the hint took off", before - 2, screen.getAdapter().getItems().size());
        assertFalse("the hint lost the level", level.findViewById(R.id.failed_textView).getVisibility() == View.VISIBLE);
    }

    /** A finger drawn across the list's first card, right or left, as the list's touch helper reads it. */
    private static void swipe(RecyclerView list, boolean right) throws InterruptedException {
        View card = list.getChildAt(0);
        float y = card.getTop() + card.getHeight() / 2f;
        float x = list.getWidth() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        touchView(list, down, android.view.MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 8; step++) {
            run(16);
            touchView(list, down, android.view.MotionEvent.ACTION_MOVE, x + (right ? 1 : -1) * step * list.getWidth() * 0.08f, y);
        }
        run(16);
        touchView(list, down, android.view.MotionEvent.ACTION_UP, x + (right ? 1 : -1) * 8 * list.getWidth() * 0.08f, y);
        run(500);
    }

    /**
     * The swipe queue (204 SwipeSequenceLevel): each picture of the queue is swiped the way the
     * title gives for its kind (right, down, left, up); the queue swiped through wins the level,
     * stored. A swipe the other way loses the level, naming the swipe made.
     */
    @Test
    public void swipeQueueIsWonByTheWayEachPictureAsksAndLostByAnother() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = openWith(main, 204);
        MultitaskingLevel4Fragment screen = (MultitaskingLevel4Fragment) level.levelFragment;
        for (int n = 0; n < 12 && !(level.currentFragment instanceof SuccessFragment); n++) {
            MemoryTest.waitUntil(() -> screen.getPresenter().getSwipeReady() || level.currentFragment instanceof SuccessFragment, 8000);
            if (level.currentFragment instanceof SuccessFragment) break;
            run(500);
            fling(screen.getCenterImageView(), screen.getPresenter().getPendingItems().peekFirst().first);
            run(600);
        }
        MemoryTest.assertSuccess(level, 204);
        level.finish();
        run(500);

        SingleplayerActivity again = openWith(main, 204);
        MultitaskingLevel4Fragment other = (MultitaskingLevel4Fragment) again.levelFragment;
        MemoryTest.waitUntil(() -> other.getPresenter().getSwipeReady(), 8000);
        run(500);
        int kind = other.getPresenter().getPendingItems().peekFirst().first;
        fling(other.getCenterImageView(), (kind + 1) % 4);
        run(1500);
        TextView failed = again.findViewById(R.id.failed_textView);
        assertEquals(View.VISIBLE, failed.getVisibility());
        int[] ways = {R.string.swipe_up, R.string.swipe_right, R.string.swipe_down, R.string.swipe_left};
        String made = again.getString(ways[(kind + 1) % 4]);
        assertTrue(failed.getText() + " names " + made, failed.getText().toString().contains(made));
        assertFalse(again.currentFragment instanceof SuccessFragment);
    }

    /** A quick finger stroke across the view: kind 1 right, 2 down, 3 left, 0 up (the level's values). */
    private static void fling(View view, int kind) throws InterruptedException {
        MemoryTest.realWait(250);
        float dx = kind == 1 ? 1 : kind == 3 ? -1 : 0;
        float dy = kind == 2 ? 1 : kind == 0 ? -1 : 0;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        touchView(view, down, android.view.MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 5; step++) {
            run(16);
            touchView(view, down, android.view.MotionEvent.ACTION_MOVE, x + dx * step * 40, y + dy * step * 40);
        }
        touchView(view, down, android.view.MotionEvent.ACTION_UP, x + dx * 200, y + dy * 200);
    }

    private static void touchView(View view, long down, int action, float x, float y) {
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The falling cards (203, 211 MemorySequencePresenter): four columns, each named for a group of
     * pictures; a tap on a falling card turns it to a picture of the next group, and a card that
     * lands showing a picture of its column's group counts. Fifteen such landings win the level,
     * stored. A card that lands showing no picture of its group is a miss; the second miss loses.
     */
    @Test
    public void fallingCardsAreWonByLandingEachInItsGroupAndLostByMisses() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = openWith(main, 203);
        int[] cards = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};
        long deadline = System.currentTimeMillis() + 90_000;
        while (!(level.currentFragment instanceof SuccessFragment) && System.currentTimeMillis() < deadline) {
            List<?> steps = (List<?>) field(level.levelFragment.getPresenter(), "steps");
            for (int column = 0; column < 4; column++) {
                SquareImageView card = level.levelFragment.getView().findViewById(cards[column]);
                List<?> group = (List<?>) ((RPairDouble<?, ?>) steps.get(column)).first;
                for (int turn = 0; turn < 6 && card.isShown() && !group.contains(card.getBackgroundImage()); turn++) {
                    card.performClick();
                }
            }
            assertFalse("a card landed outside its group", level.findViewById(R.id.failed_textView).getVisibility() == View.VISIBLE);
            run(200);
        }
        MemoryTest.assertSuccess(level, 203);
        level.finish();
        run(500);

        SingleplayerActivity other = openWith(main, 211);
        TextView failed = other.findViewById(R.id.failed_textView);
        MemoryTest.waitUntil(() -> failed.getVisibility() == View.VISIBLE, 30_000);
        assertEquals(other.levelFragment.getFailedText(), failed.getText().toString());
        assertFalse(other.currentFragment instanceof SuccessFragment);
        assertTrue("a lost level stores no stars", MemoryTest.stored(211) == null || MemoryTest.stored(211).getLightBulbs() == 0);
    }

    /**
     * The picture-to-word level (206 ImageSequenceLevel): the centre picture is flown to the word
     * of its kind, one picture a round; all 20 rounds show their picture before the level is won,
     * stored.
     */
    @Test
    public void pictureToWordLevelPlaysAllTwentyRoundsBeforeItIsWon() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = openWith(main, 206);
        MultitaskingLevel6Fragment screen = (MultitaskingLevel6Fragment) level.levelFragment;
        ImageSequenceLevel presenter = screen.getPresenter();
        TextView[] words = {screen.topLeft_imageView, screen.topRight_imageView, screen.bottomRight_imageView, screen.bottomLeft_imageView};
        int played = 0;
        for (int turn = 0; turn < 30 && !(level.currentFragment instanceof SuccessFragment); turn++) {
            MemoryTest.waitUntil(() -> level.currentFragment instanceof SuccessFragment
                    || (presenter.isActive() && !presenter.isTransitioning()), 8000);
            if (level.currentFragment instanceof SuccessFragment) break;
            String asked = presenter.getPositions().get(presenter.getLevel() - 1).first;
            for (TextView word : words) {
                if (asked.equals(word.getText().toString())) {
                    MemoryTest.realWait(220); // the level's click throttle counts 200 ms of real time
                    word.performClick();
                    played++;
                    break;
                }
            }
            run(1200);
        }
        MemoryTest.assertSuccess(level, 206);
        assertEquals("pictures played", 20, played);
    }

    /**
     * The stopwatch level (207 MultitaskingLevel7Presenter): four counters tick through numbers; a
     * stop card pressed while its counter shows the asked number stops that counter, and all four
     * stopped in each round win the level, stored. A stop pressed on another number loses it. The
     * counters tick on RxJava's computation scheduler, here a clock the test moves with the looper.
     */
    @Test
    public void stopwatchIsWonByStoppingEachCounterAtTheAskedNumberAndLostByAnother() throws Exception {
        Activity main = driver.start(3000);
        TestScheduler ticks = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> ticks);

        SingleplayerActivity level = openWith(main, 207);
        for (int step = 0; step < 3000 && !(level.currentFragment instanceof SuccessFragment); step++) {
            MultitaskingLevel7Fragment screen = (MultitaskingLevel7Fragment) level.levelFragment;
            String asked = screen.getPresenter().getAnswer();
            View[] stops = {screen.stop1_cardView, screen.stop2_cardView, screen.stop3_cardView, screen.stop4_cardView};
            TextView[] counters = {screen.textview1, screen.textview2, screen.textview3, screen.textview4};
            for (int i = 0; i < 4; i++) {
                if (stops[i].isEnabled() && counters[i].getText().toString().equals(asked)) {
                    MemoryTest.realWait(60); // the level's click throttle counts 50 ms of real time
                    stops[i].performClick();
                }
            }
            assertFalse("a stop missed", level.findViewById(R.id.failed_textView).getVisibility() == View.VISIBLE);
            tick(ticks, 48);
        }
        MemoryTest.assertSuccess(level, 207);
        level.finish();
        tick(ticks, 500);

        SingleplayerActivity again = openWith(main, 207);
        MultitaskingLevel7Fragment other = (MultitaskingLevel7Fragment) again.levelFragment;
        TextView failed = again.findViewById(R.id.failed_textView);
        // The counters tick once the round has slid in; a stop pressed before that is not taken.
        for (int t = 0; t < 40 && failed.getVisibility() != View.VISIBLE; t++) {
            String shown = other.textview1.getText().toString();
            if (!shown.isEmpty() && !shown.equals(other.getPresenter().getAnswer())) {
                MemoryTest.realWait(60);
                other.stop1_cardView.performClick();
            }
            tick(ticks, 300);
        }
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertFalse(again.currentFragment instanceof SuccessFragment);
    }

    /** Moves the computation clock and the main looper on together. */
    private static void tick(TestScheduler clock, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 16) {
            clock.advanceTimeBy(16, TimeUnit.MILLISECONDS);
            run(16);
        }
    }

    private static List<Multi9ImageView> cells(SingleplayerActivity level) {
        List<Multi9ImageView> out = new ArrayList<>();
        if (level.levelFragment != null && level.levelFragment.getView() != null) {
            collectOf(level.levelFragment.getView(), Multi9ImageView.class, out);
        }
        return out;
    }

    private static List<RMultiTaskingCountdownView> countdowns(SingleplayerActivity level) {
        List<RMultiTaskingCountdownView> out = new ArrayList<>();
        if (level.levelFragment != null && level.levelFragment.getView() != null) {
            collectOf(level.levelFragment.getView(), RMultiTaskingCountdownView.class, out);
        }
        return out;
    }

    private static int running(SingleplayerActivity level) {
        int count = 0;
        for (RMultiTaskingCountdownView card : countdowns(level)) {
            if (!card.isStopped() && card.getCurrentMillis() > 0) count++;
        }
        return count;
    }

    private static <T> void collectOf(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectOf(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** A value the presenter drew for the round (declared on its class or a base). */
    private static int intField(Object owner, String name) throws Exception {
        return ((Number) field(owner, name)).intValue();
    }

    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException next) {
                // declared further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    private SingleplayerActivity openWith(Activity main, int id) throws Exception {
        MemoryTest.realWait(800);
        Activity opened = driver.follow(SingleplayerActivity.buildIntent(main, id), 100);
        assertTrue(opened instanceof SingleplayerActivity);
        SingleplayerActivity level = (SingleplayerActivity) opened;
        run(300);
        if (level.currentFragment instanceof net.selvovex.smarter.presentation.game.tutorial.TutorialFragment) {
            passTutorial((net.selvovex.smarter.presentation.game.tutorial.TutorialFragment) level.currentFragment);
        }
        return level;
    }

    /** The round the presenter generated and shows (its title names the balloons to pop), once its balloons are up. */
    private static MultitaskingLevel14LevelData roundOf(SingleplayerActivity level) throws Exception {
        MemoryTest.waitUntil(() -> balloons(level).size() > 1, 8000);
        run(1500);
        Object presenter = level.levelFragment.getPresenter();
        Field field = presenter.getClass().getDeclaredField("sequence");
        field.setAccessible(true);
        MultitaskingLevel14LevelData data = (MultitaskingLevel14LevelData) field.get(presenter);
        assertNotNull("no round generated", data);
        TextView ask = level.findViewById(R.id.ask_textView);
        assertEquals(data.getTitle(), ask.getText().toString());
        return data;
    }

    /** A balloon takes the player's finger on touch-down (its onTouchEvent), not as a click. */
    private static void touch(View balloon) throws InterruptedException {
        MemoryTest.realWait(720);
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN,
                balloon.getWidth() / 2f, balloon.getHeight() / 2f, 0);
        balloon.dispatchTouchEvent(down);
        down.recycle();
    }

    private static List<Multitasking14BalloonLayout> balloons(SingleplayerActivity level) {
        List<Multitasking14BalloonLayout> out = new ArrayList<>();
        if (level.levelFragment != null && level.levelFragment.getView() != null) {
            collect(level.levelFragment.getView(), out);
        }
        return out;
    }

    private static void collect(View view, List<Multitasking14BalloonLayout> out) {
        // A popped balloon hides its picture (child 0) and bursts.
        if (view instanceof Multitasking14BalloonLayout && ((ViewGroup) view).getChildCount() > 0
                && ((ViewGroup) view).getChildAt(0).getVisibility() == View.VISIBLE) {
            out.add((Multitasking14BalloonLayout) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
