package net.selvovex.smarter;

import static net.selvovex.smarter.AccuracyAttentionSteps.isShown;
import static net.selvovex.smarter.AccuracyAttentionSteps.lost;
import static net.selvovex.smarter.AccuracyAttentionSteps.play;
import static net.selvovex.smarter.AccuracyAttentionSteps.tap;
import static net.selvovex.smarter.AccuracyAttentionSteps.waitFor;
import static net.selvovex.smarter.AccuracyAttentionSteps.won;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import app.accuracy.GridSearchLevel;
import app.accuracy.OverlapLevel;
import app.accuracy.ProgressTargetLevel;
import app.accuracy.RotationAccuracyLevel;
import app.accuracy.RotationDialLevel;
import app.accuracy.TagGridLevel;
import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel15Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel1Fragment_22;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel20Fragment_12;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel26Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel30Fragment_40;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment;

import org.junit.Test;

/**
 * Accuracy (levels 1..51) from the program's start: every level SingleplayerFragmentsCreator maps opens
 * and shows its first round; each group of levels sharing a fragment base or presenter, and the levels
 * with a score rule of their own, are played through their real fragments: a right round passes or
 * wins (the result stored), a wrong one loses or counts a miss.
 */
public class AccuracyTest extends LevelTestBase {
    @Test
    public void everyLevelOpens() throws Exception {
        assertLevelsOpen(1, 51);
    }

    /** The dial screens' lower (turned) and upper pictures, and their check button (ids the fragments bind). */
    private static final int BOTTOM_PICTURE = 2131296507;
    private static final int TOP_PICTURE = 2131297322;
    private static final int CHECK_BUTTON = 2131297363;

    /** Level 1: the garage dragged under the car and the car tapped parks it: the level is won and stored. */
    @Test
    public void carParkedInTheGarageWinsLevelOne() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = play(this, home, 1, (id, screen) -> {
            AccuracyLevel1Fragment_22 level = (AccuracyLevel1Fragment_22) screen.levelFragment;
            OverlapLevel presenter = (OverlapLevel) level.getPresenter();
            if (!waitFor(presenter::isPlayable, 8000)) return "the level never takes taps";
            // The garage is dragged under the car: centred, or as near as the screen's edge lets it
            // (a second drag mends an overshoot, as a player's finger does).
            for (int drags = 0; drags < 4 && Math.abs(level.garage_imageView.getX() - garageSpot(level)) > 1; drags++) {
                drag(level.garage_imageView, Math.round(garageSpot(level) - level.garage_imageView.getX()));
                run(200);
            }
            float carX = level.car_imageView.getX();
            float garageX = level.garage_imageView.getX();
            if (carX < garageX || carX + level.car_imageView.getWidth() > garageX + level.garage_imageView.getWidth()) {
                return "the garage was dragged to " + garageX + ", the car waits at " + carX;
            }
            tap(level.car_imageView);
            run(4000);
            if (isShown(level.failed_textView)) return "the parked car lost the level";
            return won(screen, 1, -1);
        });
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Grid levels on the net grid presenters: in 10, 16 and 25 the asked picture shows once, in 50 (on
     * the attention 19 presenter) as often as the round needs taps; in 8, 24, 33 and 40 the round asks
     * for the shape shown most often (and 47, a picture quiz, shows its answer on a card), and the grid shows it more often than any
     * other. One tap on it moves the level on to round 2, where another picture loses the level.
     */
    @Test
    public void gridLevelsTakeTheAskedPictureAndLoseOnAnother() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        for (int id : new int[] {10, 16, 25, 50}) {
            failures.addAll(play(this, home, id, AccuracyAttentionSteps::playGrid));
        }
        failures.addAll(play(this, home, 47, AccuracyAttentionSteps::playQuiz));
        for (int id : new int[] {8, 24, 33, 40}) {
            failures.addAll(play(this, home, id, AccuracyAttentionSteps::playMostShownGrid));
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Bar levels (30, 44): the ask says whether the lowest or the highest bar is wanted; the player
     * taps that bar and the level goes on to round 2, where another bar loses it.
     */
    @Test
    public void barLevelsTakeTheLowestOrHighestBarAsAskedAndLoseOnAnother() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        for (int id : new int[] {30, 44}) {
            failures.addAll(play(this, home, id, (levelId, screen) -> {
                AccuracyLevel30Fragment_40 level = (AccuracyLevel30Fragment_40) screen.levelFragment;
                BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
                if (!waitFor(presenter::isAllowGameClick, 12000)) return "round 1 never takes taps";
                tap(bar(level, true));
                run(700);
                if (isShown(level.failed_textView)) return "the asked bar was taken as wrong";
                if (!waitFor(() -> presenter.getCurrentRound() == 2 && presenter.isAllowGameClick(), 8000)) {
                    return "after round 1 the level is at round " + presenter.getCurrentRound();
                }
                tap(bar(level, false));
                run(700);
                return lost(level, !presenter.isAllowGameClick());
            }));
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Dial levels (15, 42, 31): the player turns the lower picture onto the upper one; a round scores
     * 100 less 100/360 for each degree left over, passes at the round's target and the level's result
     * is the mean of its five rounds (15: round 1 left 9 degrees off, 97.5, the others 100: 99.5);
     * a turn short of the target is a miss that scores nothing (42: 40 degrees off, 88.9 against 90).
     * Level 31 (its own rotation presenter, targets 95..98) scores the same way: 99.5.
     */
    @Test
    public void dialLevelsScoreTheTurnAndMissBelowTheTarget() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        failures.addAll(play(this, home, 15, (id, screen) -> {
            AccuracyLevel15Fragment level = (AccuracyLevel15Fragment) screen.levelFragment;
            RotationDialLevel presenter = (RotationDialLevel) level.getPresenter();
            for (int round = 1; round <= 5; round++) {
                int expectedRound = round;
                if (!waitFor(() -> presenter.getLevel() == expectedRound && presenter.isPlayable(), 8000)) {
                    return "round " + round + " never takes turns (at round " + presenter.getLevel() + ")";
                }
                turnOnto(level, round == 1 ? 9 : 0);
                tap(level.validate_button);
                run(700);
                if (isShown(level.failed_textView)) return "round " + round + " lost: " + level.failed_textView.getText();
            }
            run(2000);
            return won(screen, 15, 99.5);
        }));
        failures.addAll(play(this, home, 42, (id, screen) -> {
            AccuracyLevel15Fragment level = (AccuracyLevel15Fragment) screen.levelFragment;
            RotationDialLevel presenter = (RotationDialLevel) level.getPresenter();
            if (!waitFor(presenter::isPlayable, 8000)) return "round 1 never takes turns";
            turnOnto(level, 40);
            tap(level.validate_button);
            run(700);
            if (presenter.getTotalWrong() != 1) return "a turn below the target counted " + presenter.getTotalWrong() + " misses";
            return presenter.getLevel() == 1 && presenter.getFirstScore() == 0f ? null : "a turn below the target passed the round";
        }));
        failures.addAll(play(this, home, 31, (id, screen) -> {
            RotationAccuracyLevel presenter = (RotationAccuracyLevel) screen.levelFragment.getPresenter();
            android.view.View dial = screen.levelFragment.getView();
            for (int round = 1; round <= 5; round++) {
                int expectedRound = round;
                if (!waitFor(() -> presenter.getLevel() == expectedRound && presenter.isPlayable(), 8000)) {
                    return "round " + round + " never takes turns (at round " + presenter.getLevel() + ")";
                }
                turnOnto(dial, round == 1 ? 9 : 0);
                tap(dial.findViewById(CHECK_BUTTON));
                run(700);
                if (isShown(screen.levelFragment.failed_textView)) return "round " + round + " lost";
            }
            run(2000);
            return won(screen, 31, 99.5);
        }));
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Bulb levels (45, 35): the bulbs are tapped in the order of their size, one way in round 1 and
     * the other way in round 2 (the ask changes with the round); the order the level takes runs
     * through the shown sizes without a turn. 45 is won in its two rounds with the result stored; in
     * 35 a bulb out of order loses the level.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void bulbLevelsTakeTheBulbsBySizeAndLoseOutOfOrder() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        failures.addAll(play(this, home, 45, (id, screen) -> {
            BaseColorCoordinationLevelFragment<?> level = (BaseColorCoordinationLevelFragment<?>) screen.levelFragment;
            BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
            int firstWay = 0;
            for (int round = 1; round <= 2; round++) {
                int expected = round;
                if (!waitFor(() -> presenter.getCurrentRound() == expected && presenter.isAllowGameClick(), 12000)) {
                    return "round " + round + " never takes taps";
                }
                List<Float> sizes = new ArrayList<>();
                for (int tap = 0; tap < 12; tap++) {
                    RPairDouble<?, ?> next = ((java.util.ArrayDeque<RPairDouble<?, ?>>) AccuracyAttentionSteps.field(presenter, "deques")).peekFirst();
                    android.view.ViewGroup bulb = bulb(level, String.valueOf(next.first));
                    sizes.add(((androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) bulb.getChildAt(0).getLayoutParams()).matchConstraintPercentWidth);
                    tap(bulb);
                    run(100);
                    if (isShown(level.failed_textView)) return "round " + round + ": the bulb the level asked for was taken as wrong";
                }
                int way = Float.compare(sizes.get(1), sizes.get(0));
                for (int k = 1; k < sizes.size(); k++) {
                    if (Float.compare(sizes.get(k), sizes.get(k - 1)) != way || way == 0) return "round " + round + " asks the sizes " + sizes;
                }
                if (round == 1) firstWay = way;
                else if (way == firstWay) return "both rounds ask the sizes the same way";
                run(700);
            }
            return won(screen, 45, -1);
        }));
        failures.addAll(play(this, home, 35, (id, screen) -> {
            BaseColorCoordinationLevelFragment<?> level = (BaseColorCoordinationLevelFragment<?>) screen.levelFragment;
            BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
            if (!waitFor(presenter::isAllowGameClick, 12000)) return "round 1 never takes taps";
            RPairDouble<?, ?> next = ((java.util.ArrayDeque<RPairDouble<?, ?>>) AccuracyAttentionSteps.field(presenter, "deques")).peekFirst();
            int other = next.first.equals(1) ? 2 : 1;
            tap(bulb(level, String.valueOf(other)));
            run(700);
            return lost(level, Boolean.TRUE.equals(AccuracyAttentionSteps.field(presenter, "isGameOver")));
        }));
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Tag grid (26): the winning tag carries the extreme value of its round, the smallest in round 1
     * and the largest in round 2; tapping it passes the round, another tag is a miss that does not.
     */
    @Test
    public void tagGridTakesTheTagOfTheRoundsExtremeValue() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = play(this, home, 26, (id, screen) -> {
            AccuracyLevel26Fragment level = (AccuracyLevel26Fragment) screen.levelFragment;
            TagGridLevel presenter = (TagGridLevel) level.getPresenter();
            for (int round = 1; round <= 2; round++) {
                int expected = round;
                if (!waitFor(() -> presenter.getLevel() == expected && presenter.isPlayable() && level.gridLayout.getChildCount() == 12, 8000)) {
                    return "round " + round + " never takes taps";
                }
                long winning = -1;
                long least = Long.MAX_VALUE;
                long most = Long.MIN_VALUE;
                for (RPairDouble<String, Long> tag : presenter.getTagList()) {
                    if (presenter.getWinningTag().equals(tag.first)) winning = tag.second;
                    else {
                        least = Math.min(least, tag.second);
                        most = Math.max(most, tag.second);
                    }
                }
                if (round == 1 ? winning >= least : winning <= most) {
                    return "round " + round + ": the winning tag holds " + winning + ", the others " + least + ".." + most;
                }
                if (round == 2) break;
                tap(tagCell(level, presenter.getWinningTag(), true));
                run(1500);
                if (isShown(level.failed_textView)) return "the winning tag was taken as wrong";
            }
            tap(tagCell(level, presenter.getWinningTag(), false));
            run(700);
            if (presenter.getTotalWrong() != 1) return "another tag counted " + presenter.getTotalWrong() + " misses";
            return presenter.getLevel() == 2 ? null : "another tag passed round 2";
        });
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Square search (20): the tile to find is the smallest one on the grid (the player sees only the
     * sizes); tapping it passes the round, another tile is a miss that does not.
     */
    @Test
    public void squareSearchTakesTheSmallestTile() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = play(this, home, 20, (id, screen) -> {
            AccuracyLevel20Fragment_12 level = (AccuracyLevel20Fragment_12) screen.levelFragment;
            GridSearchLevel presenter = (GridSearchLevel) level.getPresenter();
            if (!waitFor(() -> presenter.isPlayable() && level.gridLayout.getChildCount() > 1, 8000)) return "round 1 never takes taps";
            List<android.view.View> tiles = tilesBySize(level);
            tap(tiles.get(0));
            run(1500);
            if (isShown(level.failed_textView) || presenter.getTotalWrong() != 0) return "the smallest tile was taken as wrong";
            if (!waitFor(() -> presenter.getLevel() == 2 && presenter.isPlayable(), 8000)) return "after round 1 the level is at round " + presenter.getLevel();
            tap(tilesBySize(level).get(1));
            run(700);
            if (presenter.getTotalWrong() != 1) return "a bigger tile counted " + presenter.getTotalWrong() + " misses";
            return presenter.getLevel() == 2 ? null : "a bigger tile passed round 2";
        });
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Read-the-bar level (36): the player types the value the bar shows; an answer within 5 scores
     * 100 less the distance, the result is the mean of the five rounds (round 1 typed 3 off: 97, the
     * others exact: 99.4, stored); an answer 6 off is a miss that scores nothing.
     */
    @Test
    public void barValueLevelScoresTheDistanceOfTheTypedValue() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        failures.addAll(play(this, home, 36, (id, screen) -> {
            ProgressTargetLevel presenter = (ProgressTargetLevel) screen.levelFragment.getPresenter();
            for (int round = 1; round <= 5; round++) {
                int expectedRound = round;
                if (!waitFor(() -> presenter.getLevel() == expectedRound && presenter.isPlayable(), 8000)) {
                    return "round " + round + " never takes answers (at round " + presenter.getLevel() + ")";
                }
                type(screen, shownValue(screen) + (round == 1 ? 3 : 0));
                run(700);
                if (isShown(screen.levelFragment.failed_textView)) return "round " + round + " lost";
            }
            run(2000);
            return won(screen, 36, 99.4);
        }));
        failures.addAll(play(this, home, 36, (id, screen) -> {
            ProgressTargetLevel presenter = (ProgressTargetLevel) screen.levelFragment.getPresenter();
            if (!waitFor(presenter::isPlayable, 8000)) return "round 1 never takes answers";
            type(screen, shownValue(screen) + 6);
            run(700);
            if (presenter.getTotalWrong() != 1) return "an answer 6 off counted " + presenter.getTotalWrong() + " misses";
            return presenter.getLevel() == 1 ? null : "an answer 6 off passed the round";
        }));
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    // ----------------------------------------------------------------------------------- helpers

    /** The shown bulb whose tag is the given number. */
    private static android.view.ViewGroup bulb(BaseColorCoordinationLevelFragment<?> level, String number) {
        for (int i = 0; i < level.gridLayout.getChildCount(); i++) {
            android.view.View cell = level.gridLayout.getChildAt(i);
            if (number.equals(cell.getTag()) && cell.getVisibility() == android.view.View.VISIBLE) return (android.view.ViewGroup) cell;
        }
        throw new AssertionError("no bulb " + number + " on screen");
    }

    /** A shown cell whose tag is (or is not) the given one. */
    private static android.view.View tagCell(AccuracyLevel26Fragment level, String tag, boolean same) {
        for (int i = 0; i < level.gridLayout.getChildCount(); i++) {
            android.view.View cell = level.gridLayout.getChildAt(i);
            if (cell.getVisibility() == android.view.View.VISIBLE && tag.equals(String.valueOf(cell.getTag())) == same) return cell;
        }
        throw new AssertionError("no " + (same ? "winning" : "other") + " tag on screen");
    }

    /** The shown tiles of the square search, smallest first; the smallest must be smaller than all others. */
    private static List<android.view.View> tilesBySize(AccuracyLevel20Fragment_12 level) {
        List<android.view.View> tiles = new ArrayList<>();
        for (int i = 0; i < level.gridLayout.getChildCount(); i++) {
            android.view.View tile = ((android.view.ViewGroup) level.gridLayout.getChildAt(i)).getChildAt(0);
            if (tile.getVisibility() == android.view.View.VISIBLE) tiles.add(tile);
        }
        tiles.sort((a, b) -> Float.compare(width(a), width(b)));
        if (width(tiles.get(0)) >= width(tiles.get(1))) throw new AssertionError("no single smallest tile");
        return tiles;
    }

    private static float width(android.view.View tile) {
        return ((androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) tile.getLayoutParams()).matchConstraintPercentWidth;
    }

    /** The value the read-the-bar level's bar shows. */
    private static int shownValue(SingleplayerActivity screen) {
        return ((ProgressBar) screen.levelFragment.getView().findViewById(R.id.progressBar)).getProgress();
    }

    /** Types the number on the level's keypad and presses OK, key by key as a player does. */
    private static void type(SingleplayerActivity screen, int value) {
        android.view.ViewGroup pad = screen.levelFragment.getView().findViewById(R.id.numpad);
        for (char digit : (String.valueOf(value) + "K").toCharArray()) {
            String label = digit == 'K' ? "OK" : String.valueOf(digit);
            key(pad, label).performClick();
        }
    }

    private static android.view.View key(android.view.ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof android.widget.Button && label.contentEquals(((android.widget.Button) child).getText())) return child;
            if (child instanceof android.view.ViewGroup) {
                android.view.View found = key((android.view.ViewGroup) child, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The bar the ask wants (lowest for the "less" ask, highest for the other), or another one. */
    private static ProgressBar bar(AccuracyLevel30Fragment_40 level, boolean asked) {
        boolean lowest = level.getString(R.string.accuracy40_ask_1).contentEquals(level.ask_textView.getText());
        ProgressBar wanted = null;
        for (ProgressBar bar : level.getProgresses()) {
            if (wanted == null || (lowest ? bar.getProgress() < wanted.getProgress() : bar.getProgress() > wanted.getProgress())) {
                wanted = bar;
            }
        }
        if (asked) return wanted;
        for (ProgressBar bar : level.getProgresses()) {
            if (bar.getProgress() != wanted.getProgress()) return bar;
        }
        throw new AssertionError("all bars show " + wanted.getProgress());
    }

    /** Turns the lower picture with the turn buttons until it lies the given degrees past the upper one. */
    private static void turnOnto(AccuracyLevel15Fragment level, int degreesOff) {
        turnOnto(level.getView(), degreesOff);
    }

    /** The same on any dial screen: its lower and upper pictures and turn buttons by their ids. */
    private static void turnOnto(android.view.View screen, int degreesOff) {
        android.view.View bottom = screen.findViewById(BOTTOM_PICTURE);
        float target = screen.findViewById(TOP_PICTURE).getRotation() + degreesOff;
        for (int taps = 0; taps < 1000 && bottom.getRotation() > target; taps++) {
            screen.findViewById(R.id.rotateLeft_fab).performClick();
        }
        for (int taps = 0; taps < 1000 && bottom.getRotation() < target; taps++) {
            screen.findViewById(R.id.rotateRight_fab).performClick();
        }
    }

    /** Where the garage holds the car: centred under it, kept inside the garage's parent. */
    private static float garageSpot(AccuracyLevel1Fragment_22 level) {
        float centred = level.car_imageView.getX() - (level.garage_imageView.getWidth() - level.car_imageView.getWidth()) / 2f;
        float rightmost = ((android.view.View) level.garage_imageView.getParent()).getWidth() - level.garage_imageView.getWidth();
        return Math.max(0, Math.min(centred, rightmost));
    }

    /** A finger drags the view sideways by the given pixels. */
    private static void drag(android.view.View view, int dx) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        float x = view.getX() + view.getWidth() / 2f;
        float y = view.getY() + view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x + dx * step / 5f, y, 0));
            run(16);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
