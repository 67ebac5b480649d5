package net.selvovex.smarter;

import static net.selvovex.smarter.LogicMathSteps.assertLost;
import static net.selvovex.smarter.LogicMathSteps.assertRound;
import static net.selvovex.smarter.LogicMathSteps.assertWon;
import static net.selvovex.smarter.LogicMathSteps.firstTap;
import static net.selvovex.smarter.LogicMathSteps.lost;
import static net.selvovex.smarter.LogicMathSteps.open;
import static net.selvovex.smarter.LogicMathSteps.tapUntil;
import static net.selvovex.smarter.LogicMathSteps.waitForNew;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel3Fragment;
import net.selvovex.smarter.presentation.game.success.SuccessFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Logic levels (401..443) from the main screen: every level that SingleplayerFragmentsCreator maps
 * opens and shows its first round; then one level of each group that shares a base fragment or
 * presenter is played through its real fragment: a round answered right moves the level on, a
 * wrong answer loses it with nothing stored, and all rounds right end in the success screen with
 * the result stored. The right answers are worked out from what the screen shows (the pictures'
 * names), so a generator whose question and answer disagree fails here.
 */
public class LogicTest extends LevelTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyLevelOpens() throws Exception {
        assertLevelsOpen(401, 443);
    }

    /**
     * Level 405 (square-grid base, shared with 418, 425, 433, 437, 443): round 1 takes the pictures
     * with a circle, round 2 those with a square, round 3 those with a star.
     */
    @Test
    public void squareGridTakesThePicturesWithTheAskedShape() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 405);
        BaseLevelFragment<?> level = screen.levelFragment;
        tapShapes(level, "circles", true);
        assertRound(level, 2, 3);
        tapShapes(level, "square", false);
        assertLost(level);

        screen = open(driver, main, 405);
        String[] shapes = {"circles", "square", "star"};
        for (int round = 1; round <= 3; round++) {
            tapShapes(screen.levelFragment, shapes[round - 1], true);
        }
        assertWon(screen, 405);
    }

    /**
     * Level 407 (doors base, shared with 422): "is the door outside/inside?" holds when the picture
     * shows the door from that side (exterior/interior); the two sides are labelled on screen.
     */
    @Test
    public void doorsAreJudgedByTheSideThePictureShows() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 407);
        BaseLevelFragment<?> level = screen.levelFragment;
        answerDoor(level, true);
        assertRound(level, 2, 10);
        answerDoor(level, false);
        assertLost(level);

        screen = open(driver, main, 407);
        for (int round = 1; round <= 10; round++) {
            answerDoor(screen.levelFragment, true);
        }
        assertWon(screen, 407);
    }

    /** Level 432 (tap-image base): of four animals or things, the biggest or the smallest as asked. */
    @Test
    public void tapImageTakesTheBiggestOrSmallestAsAsked() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 432);
        BaseLevelFragment<?> level = screen.levelFragment;
        tapBySize(level, true);
        assertRound(level, 2, 5);
        tapBySize(level, false);
        assertLost(level);

        screen = open(driver, main, 432);
        for (int round = 1; round <= 5; round++) {
            tapBySize(screen.levelFragment, true);
        }
        assertWon(screen, 432);
    }

    /**
     * Level 440 (connecter base, shared with 441, 442): each tap turns a piece to its next image;
     * once every piece shows its right turn the circuit closes and the level moves on, three rounds
     * to the result. There is no wrong tap: a piece turned past its right turn comes round again.
     */
    @Test
    public void connecterClosesWhenEveryPieceIsTurnedRight() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 440);
        for (int round = 1; round <= 3; round++) {
            BaseLevelFragment<?> level = screen.levelFragment;
            LogicMathSteps.waitForRoundAfter(level, answeredRound);
            answeredRound = level.round_textView.getText().toString();
            ViewGroup grid = level.getView().findViewById(R.id.gridLayout);
            for (int i = 0; i < grid.getChildCount(); i++) {
                net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter.ConnecterView piece =
                        (net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter.ConnecterView) grid.getChildAt(i);
                if (!piece.hasImages() || piece.getChildCount() == 0) continue;
                ImageView image = (ImageView) piece.getChildAt(0);
                for (int turn = 0; turn < 4 && !piece.isCorrectImage(); turn++) {
                    String before = pictureName(image);
                    image.performClick();
                    PlayLevelTest.run(100);
                    assertTrue("the piece turns: " + before, !before.equals(pictureName(image)) || piece.isCorrectImage());
                }
                assertTrue("piece " + i + " never shows its right turn", piece.isCorrectImage());
            }
            // the level moves on 700 ms after the circuit closes, by a timer of the wall clock
            Thread.sleep(1000);
            PlayLevelTest.run(1500);
            if (round < 3) {
                assertRound(level, round + 1, 3);
            }
        }
        assertWon(screen, 440);
    }

    /**
     * Level 434 (text quiz with locked answers, shared with 416, 423, 438): the answers stay locked
     * for the level's disable seconds after each round shows (a finger on the right one does
     * nothing), then the number of boxes in the picture is the right answer, three rounds to the
     * result. The lock's timer runs on RxJava's computation scheduler, here the test's clock.
     */
    @Test
    public void lockedQuizTakesTheBoxCountOnceItsAnswersUnlock() throws Exception {
        Activity main = driver.start(3000);
        TestScheduler lockClock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> lockClock);
        SingleplayerActivity screen = open(driver, main, 434);
        BaseLevelFragment<?> level = screen.levelFragment;
        View right = boxCountCard(level, true);
        assertTrue("the answers are not locked as the round shows", !right.isEnabled());
        finger(right);
        PlayLevelTest.run(800);
        assertRound(level, 1, 3);
        assertTrue("a locked answer was taken", !lost(level));
        lockClock.advanceTimeBy(1, TimeUnit.SECONDS);
        fingerUntilTaken(level, right);
        assertRound(level, 2, 3);
        View wrong = boxCountCard(level, false);
        lockClock.advanceTimeBy(1, TimeUnit.SECONDS);
        fingerUntilTaken(level, wrong);
        assertLost(level);

        screen = open(driver, main, 434);
        for (int round = 1; round <= 3; round++) {
            View card = boxCountCard(screen.levelFragment, true);
            lockClock.advanceTimeBy(1, TimeUnit.SECONDS);
            fingerUntilTaken(screen.levelFragment, card);
            assertTrue("right answer lost", !lost(screen.levelFragment));
        }
        assertWon(screen, 434);
    }

    /**
     * Level 403 (picture quiz with locked answers, one round): the pieces stay locked for a second
     * after the picture shows (a finger on one does nothing), then the piece that comes next in the
     * picture is right: ic_what_comes_rN_image takes its _i1 piece, ic_what_comes_rN_image_2 its _i2.
     */
    @Test
    public void lockedPictureQuizTakesThePieceThatComesNext() throws Exception {
        Activity main = driver.start(3000);
        TestScheduler lockClock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> lockClock);
        SingleplayerActivity screen = open(driver, main, 403);
        BaseLevelFragment<?> level = screen.levelFragment;
        View wrong = nextPiece(level, false);
        lockClock.advanceTimeBy(1, TimeUnit.SECONDS);
        fingerUntilTaken(level, wrong);
        assertLost(level);

        screen = open(driver, main, 403);
        level = screen.levelFragment;
        View right = nextPiece(level, true);
        assertTrue("the pieces are not locked as the picture shows", !right.isEnabled());
        finger(right);
        PlayLevelTest.run(800);
        assertTrue("a locked piece was taken", !lost(level) && !(PlayLevelTest.shown(screen) instanceof SuccessFragment));
        lockClock.advanceTimeBy(1, TimeUnit.SECONDS);
        fingerUntilTaken(level, right);
        assertWon(screen, 403);
    }

    /**
     * The slices quiz LogicLevel3Fragment (id 403, four questions; shown in place of the fragment
     * that level 403 opens): each round shows a slice ic_slices_rN_slice and its colour
     * ic_slices_rN_color1 is right; every round the level counts has its question, to the result.
     */
    @Test
    public void slicesQuizHasAQuestionForEveryRound() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 403);
        screen.levelFragment = new LogicLevel3Fragment();
        screen.showCurrentOverlay();
        PlayLevelTest.run(2500);
        BaseLevelFragment<?> level = screen.levelFragment;
        for (int round = LogicMathSteps.totalRounds(level); round > 0; round--) {
            ImageView picture = level.getView().findViewById(R.id.quizz_imageView);
            answered = waitForNew(() -> picture.getDrawable() == null ? null : pictureName(picture), answered);
            View right = null;
            for (int id : new int[] {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4}) {
                ImageView option = level.getView().findViewById(id);
                if (option.getDrawable() != null && pictureName(option).equals(answered.replaceAll("_slice$", "_color1"))) right = option;
            }
            assertTrue("no colour for " + answered, right != null);
            LogicMathSteps.answer(level, right, true, answered);
        }
        assertWon(screen, 403);
    }

    // ---- steps ----

    /** The piece of the shown picture that comes next (right) or another piece (wrong). */
    private static View nextPiece(BaseLevelFragment<?> level, boolean right) throws InterruptedException {
        ImageView picture = level.getView().findViewById(R.id.quizz_imageView);
        String name = LogicMathSteps.waitFor(() -> picture.getDrawable() == null ? null : pictureName(picture), 6000);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(ic_what_comes_r\\d+_image)(_2)?$").matcher(name);
        assertTrue(name, m.find());
        String piece = m.group(1) + (m.group(2) == null ? "_i1" : "_i2");
        StringBuilder shown = new StringBuilder(name + ":");
        for (int id : new int[] {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6}) {
            ImageView option = level.getView().findViewById(id);
            if (option.getVisibility() != View.VISIBLE || option.getDrawable() == null) continue;
            shown.append(' ').append(pictureName(option));
            if (piece.equals(pictureName(option)) == right) {
                return option;
            }
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " piece in " + shown);
    }

    private static final int[] ANSWER_CARDS = {R.id.cardView1, R.id.cardView2, R.id.cardView3, R.id.cardView4, R.id.cardView5, R.id.cardView6};

    /**
     * Waits for the next round's picture of boxes (ic_boxes_N or ic_boxes_N_2 shows N boxes) and
     * gives the answer card that reads N (right) or another shown one (wrong).
     */
    private View boxCountCard(BaseLevelFragment<?> level, boolean right) throws InterruptedException {
        ImageView picture = level.getView().findViewById(R.id.quizz_imageView);
        LogicMathSteps.waitForRoundAfter(level, answeredRound);
        answeredRound = level.round_textView.getText().toString();
        String name = waitForNew(() -> picture.getDrawable() == null ? null : pictureName(picture), "");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^ic_boxes_(\\d+)(_2)?$").matcher(name);
        assertTrue(name, m.find());
        StringBuilder shown = new StringBuilder(name + ":");
        View pick = null;
        for (int id : ANSWER_CARDS) {
            ViewGroup card = level.getView().findViewById(id);
            String answer = ((android.widget.TextView) card.getChildAt(0)).getText().toString();
            shown.append(' ').append(answer);
            if (card.getVisibility() == View.VISIBLE && answer.equals(m.group(1)) == right && pick == null) {
                pick = card;
            }
        }
        assertTrue("no answer card for " + shown, pick != null);
        return pick;
    }

    /**
     * Fingers the view until the level takes the tap (the round moves on, is lost or won): the quiz
     * takes no tap within 500 ms of wall-clock time of the round's start (RClickUtils).
     */
    private static void fingerUntilTaken(BaseLevelFragment<?> level, View view) throws InterruptedException {
        String round = level.round_textView.getText().toString();
        PlayLevelTest.run(300);
        for (int tap = 0; tap < 15; tap++) {
            finger(view);
            PlayLevelTest.run(800);
            if (lost(level) || !round.equals(level.round_textView.getText().toString()) || level.getActivity() == null
                    || PlayLevelTest.shown(level.getActivity()) instanceof SuccessFragment) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the tap was never taken");
    }

    /** A finger's tap in the middle of the view: a disabled view takes none (performClick would). */
    private static void finger(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** What the last answered round showed: the next round is answered once the screen shows another. */
    private String answered = "";

    /** The round counter when the last grid round was answered. */
    private String answeredRound = "";

    /** The picture's drawable name, e.g. ic_logic_1circles_0square_3star. */
    private static String pictureName(ImageView view) {
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** How many of the shape the picture's name counts ("1circles", "0square", "3star"). */
    private static int count(String name, String shape) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)" + shape).matcher(name);
        assertTrue(name, m.find());
        return Integer.parseInt(m.group(1));
    }

    /** Taps every picture that holds the shape (right), or one that lacks it (wrong). */
    private void tapShapes(BaseLevelFragment<?> level, String shape, boolean right) throws InterruptedException {
        ViewGroup grid = level.getView().findViewById(R.id.gridLayout);
        LogicMathSteps.waitForRoundAfter(level, answeredRound);
        answeredRound = level.round_textView.getText().toString();
        waitForNew(() -> {
            StringBuilder names = new StringBuilder();
            for (ImageView picture : pictures(grid)) {
                names.append(pictureName(picture)).append(' ');
            }
            return pictures(grid).size() > 1 ? names.toString() : null;
        }, answered);
        PlayLevelTest.run(1500);
        List<ImageView> pictures = pictures(grid);
        StringBuilder names = new StringBuilder();
        for (ImageView picture : pictures) {
            names.append(pictureName(picture)).append(' ');
        }
        answered = names.toString();
        int tapped = 0;
        for (ImageView picture : pictures) {
            boolean has = count(pictureName(picture), shape) > 0;
            if (has == right && (right || tapped == 0)) {
                if (tapped == 0) {
                    firstTap(level, picture);
                } else {
                    LogicMathSteps.tap(picture);
                }
                tapped++;
            }
        }
        assertTrue("pictures to tap: " + answered, tapped > 0);
        PlayLevelTest.run(1500);
        assertEquals("tapped " + (right ? "all with " : "one without ") + shape + " in " + answered, !right, lost(level));
    }

    /** The pictures the grid shows. */
    private static List<ImageView> pictures(ViewGroup grid) {
        List<ImageView> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof ImageView && child.getVisibility() == View.VISIBLE && ((ImageView) child).getDrawable() != null) {
                shown.add((ImageView) child);
            }
        }
        return shown;
    }

    /** Reads the question and the door picture, and taps yes when they agree (right) or the other card (wrong). */
    private void answerDoor(BaseLevelFragment<?> level, boolean right) throws InterruptedException {
        String outside = level.getString(R.string.logic3_is_door_outside);
        String inside = level.getString(R.string.logic3_is_door_inside);
        ImageView door = level.getView().findViewById(R.id.imageView);
        waitForNew(() -> {
            String asked = level.ask_textView.getText().toString();
            return (asked.equals(outside) || asked.equals(inside)) && door.getDrawable() != null
                    ? asked + " / " + pictureName(door) : null;
        }, answered);
        PlayLevelTest.run(500);
        answered = level.ask_textView.getText() + " / " + pictureName(door);
        boolean askedOutside = level.ask_textView.getText().toString().equals(outside);
        String picture = pictureName(door);
        assertTrue(picture, picture.contains("exterior") || picture.contains("interior"));
        boolean holds = askedOutside == picture.contains("exterior");
        View card = level.getView().findViewById(holds == right ? R.id.yes_cardView : R.id.no_cardView);
        String round = level.round_textView.getText().toString();
        tapUntil(card, () -> lost(level) || !round.equals(level.round_textView.getText().toString())
                || level.getActivity() == null || PlayLevelTest.shown(level.getActivity()) instanceof SuccessFragment);
        assertEquals("answered " + answered + (right ? " right" : " wrong"), !right, lost(level));
    }

    /** Animals and things from small to big, as anyone knows them. */
    private static final List<String> BY_SIZE = java.util.Arrays.asList(
            "ic_bee", "ic_chick", "ic_chicken", "ic_cat_6", "ic_dog", "ic_lion", "ic_elephant",
            "ic_object_multicolor_key", "ic_wine_glass", "ic_coca_cola_bottle", "ic_object_multicolor_guitar",
            "ic_object_multicolor_bicycle", "ic_yacht", "ic_object_multicolor_sun");

    /** Taps the picture the question asks for, the biggest or the smallest (right), or the other end (wrong). */
    private void tapBySize(BaseLevelFragment<?> level, boolean right) throws InterruptedException {
        ViewGroup grid = level.getView().findViewById(R.id.gridLayout);
        String biggest = level.getString(R.string.logic_biggest_size);
        String smallest = level.getString(R.string.logic_smallest_size);
        answered = waitForNew(() -> {
            String asked = level.ask_textView.getText().toString();
            StringBuilder names = new StringBuilder(asked);
            for (ImageView picture : pictures(grid)) names.append(' ').append(pictureName(picture));
            return (asked.equals(biggest) || asked.equals(smallest)) && pictures(grid).size() == 4
                    && grid.getChildCount() == 4 ? names.toString() : null;
        }, answered);
        boolean askedBiggest = level.ask_textView.getText().toString().equals(biggest);
        ImageView pick = null;
        for (ImageView picture : pictures(grid)) {
            int size = BY_SIZE.indexOf(pictureName(picture));
            assertTrue(pictureName(picture), size >= 0);
            if (pick == null || (askedBiggest == right ? size > BY_SIZE.indexOf(pictureName(pick)) : size < BY_SIZE.indexOf(pictureName(pick)))) {
                pick = picture;
            }
        }
        String round = level.round_textView.getText().toString();
        ImageView chosen = pick;
        tapUntil(chosen, () -> lost(level) || !round.equals(level.round_textView.getText().toString())
                || level.getActivity() == null || PlayLevelTest.shown(level.getActivity()) instanceof SuccessFragment);
        assertEquals("tapped " + pictureName(chosen) + " in " + answered, !right, lost(level));
    }
}
