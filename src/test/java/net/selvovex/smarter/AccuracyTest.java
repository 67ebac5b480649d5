package net.selvovex.smarter;

import static net.selvovex.smarter.AccuracyAttentionSteps.isShown;
import static net.selvovex.smarter.AccuracyAttentionSteps.lost;
import static net.selvovex.smarter.AccuracyAttentionSteps.play;
import static net.selvovex.smarter.AccuracyAttentionSteps.tap;
import static net.selvovex.smarter.AccuracyAttentionSteps.waitFor;
import static net.selvovex.smarter.AccuracyAttentionSteps.won;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.accuracy.GridSearchLevel;
import app.game.base2.AbstractLevelPresenter;
import app.accuracy.OverlapAlignRule;
import app.accuracy.OverlapLevel;
import app.accuracy.ProgressTargetLevel;
import app.accuracy.RotationAccuracyLevel;
import app.accuracy.RotationDialLevel;
import app.accuracy.TagGridLevel;
import app.accuracy.TargetAlignmentLevel;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel52TargetAlignmentFragment;
import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.Accuracy41BalloonLayout;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel15Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel41Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel1Fragment_22;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel20Fragment_12;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel22Fragment_30;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel26Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel30Fragment_40;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.annotation.GraphicsMode;

/**
 * Accuracy (levels 1..51) from the program's start: every level SingleplayerFragmentsCreator maps opens
 * and shows its first round; each group of levels sharing a fragment base or presenter, and the levels
 * with a score rule of their own, are played through their real fragments: a right round passes or
 * wins (the result stored), a wrong one loses or counts a miss.
 */
public class AccuracyTest extends LevelTestBase {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyLevelOpens() throws Exception {
        assertLevelsOpen(1, 52);
    }

    /** The dial screens' lower (turned) and upper pictures, and their check button (ids the fragments bind). */
    private static final int BOTTOM_PICTURE = 2131296507;
    private static final int TOP_PICTURE = 2131297322;
    private static final int CHECK_BUTTON = 2131297363;

    /**
     * Levels 1 and 22: the garage dragged under the car and the car tapped parks it: the round is
     * passed, and the level (22 in its three rounds, the car placed anew each round) won and stored.
     */
    @Test
    public void carParkedInTheGarageWinsLevelsOneAndTwentyTwo() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = play(this, home, 1, (id, screen) -> {
            AccuracyLevel1Fragment_22 level = (AccuracyLevel1Fragment_22) screen.levelFragment;
            OverlapLevel presenter = (OverlapLevel) level.getPresenter();
            if (!waitFor(presenter::isPlayable, 8000)) return "the level never takes taps";
            String parked = park(level.car_imageView, level.garage_imageView);
            if (parked != null) return parked;
            run(4000);
            if (isShown(level.failed_textView)) return "the parked car lost the level";
            return won(screen, 1, -1);
        });
        failures.addAll(play(this, home, 22, (id, screen) -> {
            AccuracyLevel22Fragment_30 level = (AccuracyLevel22Fragment_30) screen.levelFragment;
            OverlapAlignRule presenter = (OverlapAlignRule) level.getPresenter();
            for (int round = 1; round <= presenter.roundsCount(); round++) {
                int expected = round;
                if (!waitFor(() -> presenter.getLevel() == expected && presenter.isPlayable() && !presenter.getLayoutChecked(), 8000)) {
                    return "round " + round + " never takes taps (at round " + presenter.getLevel() + ")";
                }
                String parked = park(level.car_imageView, level.garage_imageView);
                if (parked != null) return "round " + round + ": " + parked;
                run(4000);
                if (isShown(level.failed_textView)) return "round " + round + ": the parked car lost";
            }
            return won(screen, 22, -1);
        }));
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
     * taps that bar with a finger (down and up) and the level goes on to round 2, where another bar loses it.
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
                fingerTap(bar(level, true));
                if (presenter.getCurrentRound() == 1 && presenter.isAllowGameClick()) return "the finger's tap on the asked bar was not taken";
                if (isShown(level.failed_textView)) return "the asked bar was taken as wrong";
                if (!waitFor(() -> presenter.getCurrentRound() == 2 && presenter.isAllowGameClick(), 8000)) {
                    return "after round 1 the level is at round " + presenter.getCurrentRound();
                }
                fingerTap(bar(level, false));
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
     * Level 31 (its own rotation presenter, targets 95..98) scores the same way: 99.5; level 2 (three
     * rounds, targets 90..95) too: (97.5 + 100 + 100) / 3, stored 99.17.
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
        failures.addAll(play(this, home, 2, (id, screen) -> {
            app.game.base2.AbstractLevelPresenter presenter = (app.game.base2.AbstractLevelPresenter) screen.levelFragment.getPresenter();
            android.view.View dial = screen.levelFragment.getView();
            for (int round = 1; round <= 3; round++) {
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
            return won(screen, 2, 99.17);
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

    /**
     * Line levels (net line presenters, 3 12 19 27 32 38 43): the winning line is the only one holding
     * the largest factor when the ask names the biggest or thickest, else the smallest; tapping it
     * passes the round (3 is won in its two rounds, stored), another line in round 2 loses the level.
     * Every line is laid out in its view (its ends apart), so the player sees it.
     */
    @Test
    public void lineLevelsTakeTheLineTheAskNamesAndLoseOnAnother() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>(play(this, home, 3, (id, screen) -> playLines(screen, id, true)));
        for (int id : new int[] {12, 19, 27, 32, 38, 43}) {
            failures.addAll(play(this, home, id, (levelId, screen) -> playLines(screen, levelId, false)));
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Tag grids (4 5 17 28 39; 6 14 34 after their show phase): the tile tagged as the round's
     * winner passes the round (4, 6, 14 and 34 are won, stored); in 5 17 28 39 another tile in
     * round 2 is a miss that does not pass it.
     */
    @Test
    public void tagGridLevelsTakeTheWinningTileAndMissOnAnother() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        for (int id : new int[] {4, 6, 14, 34}) {
            failures.addAll(play(this, home, id, (levelId, screen) -> playTags(screen, levelId, true)));
        }
        for (int id : new int[] {5, 17, 28, 39}) {
            failures.addAll(play(this, home, id, (levelId, screen) -> playTags(screen, levelId, false)));
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Bar levels that name a bar by its value: 7 the nearest bar above the asked value, 13 the bar
     * farthest from it, 37 the closest one in odd rounds and the farthest in even ones, 51 all bars
     * by size, ascending in round 1 and descending in round 2. 7 and 51 are won (stored); in 13
     * another bar is a miss, in 37 it loses the level.
     */
    @Test
    public void barPickLevelsTakeTheBarsTheAskNames() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        for (int id : new int[] {7, 13, 37, 51}) {
            failures.addAll(play(this, home, id, (levelId, screen) -> playBars(screen, levelId, levelId == 7 || levelId == 51)));
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Levels played on timing: bouncing balls (21 won, 29: another ball loses), the hold-to-fill bar
     * (11 and 23 won released inside their windows; 23 released short of it loses), the growing ball (18 won
     * at about 97%, result stored as the mean of its rounds' sizes; 9: released small is a miss) and
     * the moving bar (49: tapped inside the asked range wins, outside it loses), the balloon needle (41: the
     * needle's sweep ending with the asked balloon at its height wins, with another balloon loses).
     */
    @Test
    public void timingLevelsTakeTheirMomentAndFailOutsideIt() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        failures.addAll(play(this, home, 21, (id, screen) -> playBalls(screen, id, true)));
        failures.addAll(play(this, home, 29, (id, screen) -> playBalls(screen, id, false)));
        failures.addAll(play(this, home, 11, (id, screen) -> playFill(screen, id, true)));
        failures.addAll(play(this, home, 23, (id, screen) -> playFill(screen, id, true)));
        failures.addAll(play(this, home, 23, (id, screen) -> playFill(screen, id, false)));
        failures.addAll(play(this, home, 18, (id, screen) -> playGrowingBall(screen, id, true)));
        failures.addAll(play(this, home, 9, (id, screen) -> playGrowingBall(screen, id, false)));
        failures.addAll(play(this, home, 49, (id, screen) -> playMovingBar(screen, id, true)));
        failures.addAll(play(this, home, 49, (id, screen) -> playMovingBar(screen, id, false)));
        // Frames run on the app's clock (unpaused, Robolectric runs the balloons' 12 s rise to its end at once).
        ShadowChoreographer.setPaused(true);
        failures.addAll(play(this, home, 41, (id, screen) -> playBalloons(screen, id, true)));
        failures.addAll(play(this, home, 41, (id, screen) -> playBalloons(screen, id, false)));
        ShadowChoreographer.setPaused(false);
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** The growing ball (18) given an exact width and a taller at-most height is the square of the width. */
    @Test
    public void growingBallSquaresToItsSmallerSide() throws Exception {
        View ball = views(openLevel(driver.start(3000), 18).levelFragment.getView(), v -> v.getClass().getSimpleName().equals("AccuracyLevel8BallView")).get(0);
        ball.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertTrue("measured " + ball.getMeasuredWidth() + "x" + ball.getMeasuredHeight(), ball.getMeasuredWidth() == 300 && ball.getMeasuredHeight() == 300);
    }

    /** The growing ball of level 9, whose screen gives the ball view no background, is drawn: its centre shows the ball's colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void growingBallIsDrawnWithoutABackground() throws Exception {
        SingleplayerActivity screen = openLevel(driver.start(3000), 9);
        View ball = views(screen.levelFragment.getView(), v -> v.getClass().getSimpleName().equals("AccuracyLevel8BallView")).get(0);
        // The round's slide-in has ended at rest; a frame drawn here, off the looper's drawing time, would replay its start.
        ball.clearAnimation();
        View root = screen.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(frame));
        int[] at = new int[2];
        ball.getLocationInWindow(at);
        int shown = frame.getPixel(at[0] + ball.getWidth() / 2, at[1] + ball.getHeight() / 2);
        Bitmap art = BitmapFactory.decodeResource(screen.getResources(), R.drawable.ball_2);
        int colour = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
        int off = Math.abs(Color.red(shown) - Color.red(colour)) + Math.abs(Color.green(shown) - Color.green(colour))
                + Math.abs(Color.blue(shown) - Color.blue(colour));
        assertTrue(String.format("the ball's centre shows #%08x, the ball is #%08x", shown, colour), off < 24);
    }

    /** The older ball screen of level 29 (BallLevelFragment2): its ask names the ball its answer is, the lowest one. */
    @Test
    public void olderBallScreenAsksForTheBallItTakes() throws Exception {
        SingleplayerActivity screen = openLevel(driver.start(3000), 29);
        // Frames run on the app's clock, so the ask is read while the balls still fly.
        ShadowChoreographer.setPaused(true);
        try {
            screen.levelFragment = new app.levels2.BallLevelFragment2();
            screen.showCurrentOverlay();
            run(1000);
            CharSequence ask = ((android.widget.TextView) screen.findViewById(R.id.ask_textView)).getText();
            assertTrue("ask: " + ask, screen.getString(R.string.accuracy21_tap_ball_low).contentEquals(ask));
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * Pairs (46): the tiles come in pairs of one size; tapping both of each pair clears the round,
     * the three rounds win the level (stored). Cars (48): the car the ask names (nearest to the
     * garage in even rounds, farthest in odd ones) passes the round, the five rounds win it; the
     * other car loses.
     */
    @Test
    public void pairAndCarLevelsTakeWhatTheAskNames() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        failures.addAll(play(this, home, 46, (id, screen) -> playPairs(screen, id)));
        failures.addAll(play(this, home, 48, (id, screen) -> playCars(screen, id, true)));
        failures.addAll(play(this, home, 48, (id, screen) -> playCars(screen, id, false)));
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    // ----------------------------------------------------------------------------------- helpers

    /** A line round: the winning line checked against the ask, tapped; round 2 wrong unless played to the result. */
    private static String playLines(SingleplayerActivity screen, int id, boolean toResult) throws Exception {
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) screen.levelFragment.getPresenter();
        int rounds = toResult ? roundsOf(presenter) : 1;
        for (int round = 1; round <= rounds + (toResult ? 0 : 1); round++) {
            int expected = round;
            if (!waitFor(() -> presenter.getCurrentRound() == expected && presenter.isAllowGameClick(), 12000)) {
                return "round " + round + " never takes taps (at round " + presenter.getCurrentRound() + ")";
            }
            float winning = (Float) AccuracyAttentionSteps.field(presenter, AccuracyAttentionSteps.has(presenter, "winningFactor") ? "winningFactor" : "winningClass");
            List<View> lines = views(screen.levelFragment.getView(), v -> v.getClass().getSimpleName().matches("AccuracyLevel\\d+LineView"));
            List<Float> factors = new ArrayList<>();
            for (View line : lines) factors.add((Float) line.getClass().getMethod("getFactor").invoke(line));
            for (View line : lines) {
                // setFactor lays the line out in its view; a line never laid out has both ends at 0 and shows nothing
                if (line.getClass().getField("endY").getFloat(line) <= line.getClass().getField("startY").getFloat(line)) {
                    return "round " + round + ": a line is not laid out in its view";
                }
            }
            String ask = String.valueOf(screen.levelFragment.ask_textView.getText());
            boolean biggest = ask.equals(screen.levelFragment.getString(R.string.accuracy3_ask_biggest))
                    || ask.equals(screen.levelFragment.getString(R.string.accuracy10_ask_thickest));
            float end = biggest ? java.util.Collections.max(factors) : java.util.Collections.min(factors);
            if (winning != end || factors.indexOf(winning) != factors.lastIndexOf(winning)) {
                return "round " + round + " asks '" + ask + "' of " + factors + ", the winning line holds " + winning;
            }
            boolean right = round <= rounds;
            for (View line : lines) {
                if ((factors.get(lines.indexOf(line)) == winning) == right) {
                    tap(line);
                    break;
                }
            }
            run(700);
            if (!right) return lost(screen.levelFragment, Boolean.TRUE.equals(AccuracyAttentionSteps.field(presenter, "isGameOver")));
            if (isShown(screen.levelFragment.failed_textView)) return "round " + round + ": the asked line was taken as wrong";
        }
        return won(screen, id, -1);
    }

    /** A tag grid round: once playable (a show phase over), the winning tile; round 2 another one unless played to the result. */
    private static String playTags(SingleplayerActivity screen, int id, boolean toResult) throws Exception {
        AbstractLevelPresenter presenter = (AbstractLevelPresenter) screen.levelFragment.getPresenter();
        String winning = (String) AccuracyAttentionSteps.field(presenter, AccuracyAttentionSteps.has(presenter, "TAG") ? "TAG" : "winningTag");
        int rounds = toResult ? presenter.roundsCount() : 1;
        for (int round = 1; round <= rounds + (toResult ? 0 : 1); round++) {
            int expected = round;
            boolean right = round <= rounds;
            if (!waitFor(() -> presenter.getLevel() == expected && playable(presenter) && !tiles(screen, winning, right).isEmpty(), 12000)) {
                return "round " + round + " never takes taps (at round " + presenter.getLevel() + ")";
            }
            tap(tiles(screen, winning, right).get(0));
            run(700);
            if (!right) {
                if (presenter.getTotalWrong() != 1) return "another tile counted " + presenter.getTotalWrong() + " misses";
                return presenter.getLevel() == 2 ? null : "another tile passed round 2";
            }
            if (isShown(screen.levelFragment.failed_textView)) return "round " + round + ": the winning tile was taken as wrong";
        }
        return won(screen, id, -1);
    }

    /** Shown tiles that take taps and carry the winning tag (or another tag). */
    private static List<View> tiles(SingleplayerActivity screen, String winning, boolean same) {
        return views(screen.levelFragment.getView(), v -> v.hasOnClickListeners() && v.getTag() instanceof String
                && !((String) v.getTag()).isEmpty() && winning.equals(v.getTag()) == same);
    }

    /** Takes taps: ready, and not in a show (memorise) phase of its own. */
    private static boolean playable(AbstractLevelPresenter presenter) throws Exception {
        for (String flag : new String[] {"isShowing", "isShowingPreview", "isAnswering"}) {
            if (AccuracyAttentionSteps.has(presenter, flag) && Boolean.TRUE.equals(AccuracyAttentionSteps.field(presenter, flag))) return false;
        }
        return presenter.isPlayable();
    }

    /** A bar round: the rule of the level checked, the wanted bar(s) tapped; round 2 a wrong bar unless played to the result. */
    @SuppressWarnings("unchecked")
    private static String playBars(SingleplayerActivity screen, int id, boolean toResult) throws Exception {
        Object presenter = screen.levelFragment.getPresenter();
        boolean net = presenter instanceof BaseLevelPresenterImpl;
        int rounds = toResult ? roundsOf(presenter) : 1;
        for (int round = 1; round <= rounds + (toResult ? 0 : 1); round++) {
            int expected = round;
            if (!waitFor(() -> roundOf(presenter) == expected && (net ? ((BaseLevelPresenterImpl<?>) presenter).isAllowGameClick()
                    : ((AbstractLevelPresenter) presenter).isPlayable()), 15000)) {
                return "round " + round + " never takes taps (at round " + roundOf(presenter) + ")";
            }
            List<Integer> wanted = new ArrayList<>();
            if (AccuracyAttentionSteps.has(presenter, "dequeList")) wanted.addAll((java.util.Collection<Integer>) AccuracyAttentionSteps.field(presenter, "dequeList"));
            else wanted.add((Integer) presenter.getClass().getMethod(net ? "getWinningPercent" : "getPosition").invoke(presenter));
            String rule = barRule(screen, id, round, wanted);
            if (rule != null) return "round " + round + ": " + rule;
            if (round > rounds) {
                tap(bar(screen, wanted.get(0), false));
                run(700);
                if (net) return lost(screen.levelFragment, Boolean.TRUE.equals(AccuracyAttentionSteps.field(presenter, "isGameOver")));
                AbstractLevelPresenter app = (AbstractLevelPresenter) presenter;
                if (app.getTotalWrong() != 1) return "another bar counted " + app.getTotalWrong() + " misses";
                return app.getLevel() == 2 ? null : "another bar passed round 2";
            }
            for (int value : wanted) {
                tap(bar(screen, value, true));
                run(100);
                if (isShown(screen.levelFragment.failed_textView)) return "round " + round + ": the bar " + value + " was taken as wrong";
            }
            run(700);
        }
        return won(screen, id, -1);
    }

    /** Null when the wanted bars are the ones the level's rule and its ask name among the shown values. */
    private static String barRule(SingleplayerActivity screen, int id, int round, List<Integer> wanted) {
        List<Integer> shown = new ArrayList<>();
        for (View bar : views(screen.levelFragment.getView(), v -> v instanceof ProgressBar && v.hasOnClickListeners())) {
            shown.add(((ProgressBar) bar).getProgress());
        }
        String ask = String.valueOf(screen.levelFragment.ask_textView.getText());
        java.util.regex.Matcher number = java.util.regex.Pattern.compile("(\\d+)$").matcher(ask);
        int asked = number.find() ? Integer.parseInt(number.group(1)) : -1;
        List<Integer> expected = new ArrayList<>();
        if (id == 51) {
            expected.addAll(shown);
            expected.sort(round % 2 == 1 ? java.util.Comparator.naturalOrder() : java.util.Comparator.reverseOrder());
        } else {
            boolean closest = id == 37 && round % 2 == 1;
            for (int value : shown) {
                boolean better = id == 7 ? value > asked && (expected.isEmpty() || value < expected.get(0))
                        : expected.isEmpty() || (Math.abs(value - asked) < Math.abs(expected.get(0) - asked)) == closest;
                if (better) {
                    expected.clear();
                    expected.add(value);
                }
            }
        }
        return expected.equals(wanted) ? null : "the ask '" + ask + "' over " + shown + " names " + expected + ", the level wants " + wanted;
    }

    /** A shown bar with (or without) the value. */
    private static View bar(SingleplayerActivity screen, int value, boolean with) {
        return views(screen.levelFragment.getView(), v -> v instanceof ProgressBar && v.hasOnClickListeners()
                && (((ProgressBar) v).getProgress() == value) == with).get(0);
    }

    /** Ball rounds: once the balls have settled, the one with the winning factor; round 2 another unless played to the result. */
    private static String playBalls(SingleplayerActivity screen, int id, boolean toResult) throws Exception {
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) screen.levelFragment.getPresenter();
        int rounds = toResult ? roundsOf(presenter) : 1;
        for (int round = 1; round <= rounds + (toResult ? 0 : 1); round++) {
            int expected = round;
            if (!waitFor(() -> presenter.getCurrentRound() == expected && presenter.isAllowGameClick()
                    && Boolean.TRUE.equals(AccuracyAttentionSteps.field(presenter, "canClick")), 15000)) {
                return "round " + round + " never takes taps (at round " + presenter.getCurrentRound() + ")";
            }
            float winning = (Float) AccuracyAttentionSteps.field(presenter, "winningFactor");
            boolean right = round <= rounds;
            tap(views(screen.levelFragment.getView(), v -> v.getTag() instanceof Float && v.hasOnClickListeners()
                    && ((Float) v.getTag() == winning) == right).get(0));
            run(700);
            if (!right) return lost(screen.levelFragment, Boolean.TRUE.equals(AccuracyAttentionSteps.field(presenter, "isGameOver")));
            if (isShown(screen.levelFragment.failed_textView)) return "round " + round + ": the winning ball was taken as wrong";
        }
        return won(screen, id, -1);
    }

    /** Hold-to-fill rounds: held until half the bar's value lies mid-window (right), or 3 short of it (lost). */
    private static String playFill(SingleplayerActivity screen, int id, boolean toResult) throws Exception {
        AbstractLevelPresenter presenter = (AbstractLevelPresenter) screen.levelFragment.getPresenter();
        ProgressBar bar = (ProgressBar) views(screen.levelFragment.getView(), v -> v.getClass().getSimpleName().equals("AccuracyLevel23Progressbar")).get(0);
        boolean eleven = AccuracyAttentionSteps.has(presenter, "targetValue");
        int rounds = toResult ? presenter.roundsCount() : 1;
        for (int round = 1; round <= rounds + (toResult ? 0 : 1); round++) {
            int expected = round;
            if (!waitFor(() -> presenter.getLevel() == expected && presenter.isPlayable()
                    && Boolean.TRUE.equals(AccuracyAttentionSteps.field(bar, "canFill")), 12000)) {
                return "round " + round + " never takes a hold (at round " + presenter.getLevel() + ")";
            }
            int from = (Integer) AccuracyAttentionSteps.field(presenter, eleven ? "targetValue" : "target");
            int to = from + (Integer) AccuracyAttentionSteps.field(presenter, eleven ? "baseValue" : "range");
            boolean right = round <= rounds;
            touch(bar, MotionEvent.ACTION_DOWN);
            for (int step = 0; step < 600 && bar.getProgress() / 2 < (right ? (from + to) / 2 : from - 3); step++) run(16);
            touch(bar, MotionEvent.ACTION_UP);
            run(700);
            if (!right) return lost(screen.levelFragment, presenter.isFinished());
            if (isShown(screen.levelFragment.failed_textView)) return "round " + round + ": released at " + bar.getProgress() / 2 + " of " + from + ".." + to + " lost";
        }
        return won(screen, id, -1);
    }

    /**
     * Growing-ball rounds: held until the ball fills about 97% of its view (right; the result is the
     * mean of the rounds' sizes, as the level sums them), or released at once (a miss).
     */
    private static String playGrowingBall(SingleplayerActivity screen, int id, boolean toResult) throws Exception {
        AbstractLevelPresenter presenter = (AbstractLevelPresenter) screen.levelFragment.getPresenter();
        View ball = views(screen.levelFragment.getView(), v -> v.getClass().getSimpleName().equals("AccuracyLevel8BallView")).get(0);
        int rounds = toResult ? presenter.roundsCount() : 1;
        float sum = 0;
        for (int round = 1; round <= rounds; round++) {
            int expected = round;
            if (!waitFor(() -> presenter.getLevel() == expected && presenter.isPlayable()
                    && !Boolean.TRUE.equals(AccuracyAttentionSteps.field(ball, "released")), 12000)) {
                return "round " + round + " never takes a hold (at round " + presenter.getLevel() + ")";
            }
            touch(ball, MotionEvent.ACTION_DOWN);
            for (int step = 0; toResult && step < 600 && size(ball) < 96.5f; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            touch(ball, MotionEvent.ACTION_UP);
            sum += size(ball);
            run(1200);
            if (!toResult) {
                if (presenter.getTotalWrong() != 1) return "a ball released small counted " + presenter.getTotalWrong() + " misses";
                return presenter.getLevel() == 1 ? null : "a ball released small passed the round";
            }
            if (isShown(screen.levelFragment.failed_textView)) return "round " + round + ": released at " + size(ball) + "% lost";
        }
        return won(screen, id, new java.math.BigDecimal((double) (sum / rounds)).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue());
    }

    private static float size(View ball) throws Exception {
        return (Float) AccuracyAttentionSteps.field(ball, "radius") * 100f / ball.getWidth();
    }

    /** Moving bar (49): tapped while it shows a value inside the asked range (won, stored) or outside it (lost). */
    private static String playMovingBar(SingleplayerActivity screen, int id, boolean right) throws Exception {
        AbstractLevelPresenter presenter = (AbstractLevelPresenter) screen.levelFragment.getPresenter();
        ProgressBar bar = screen.levelFragment.getView().findViewById(R.id.ac23_progressBar);
        int min = (Integer) AccuracyAttentionSteps.field(presenter, "minValue");
        int max = (Integer) AccuracyAttentionSteps.field(presenter, "maxValue");
        // The bar starts moving after a 2.5 s delay on the wall clock (RxJava's computation scheduler),
        // so the wait gives wall time too.
        for (int step = 0; !(presenter.isPlayable() && bar.getProgress() > 0
                && (bar.getProgress() >= min && bar.getProgress() <= max) == right); step++) {
            if (step == 400) return "the bar never showed a value " + (right ? "inside " : "outside ") + min + ".." + max;
            Thread.sleep(25);
            run(100);
        }
        tap(bar);
        run(700);
        return right ? won(screen, id, -1) : lost(screen.levelFragment, presenter.isFinished());
    }

    /**
     * Balloon needle (41): the balloons rise in a column; a tap sweeps the needle across (1 s), then the balloon at
     * the needle's height bursts. Tapped so that the asked balloon reaches that height as the sweep ends: won
     * (stored); so that another balloon does: lost, with the wrong-balloon text.
     */
    private static String playBalloons(SingleplayerActivity screen, int id, boolean right) throws Exception {
        AccuracyLevel41Fragment level = (AccuracyLevel41Fragment) screen.levelFragment;
        AbstractLevelPresenter presenter = (AbstractLevelPresenter) level.getPresenter();
        android.widget.LinearLayout column = level.buttons_layout;
        if (!waitFor(() -> presenter.isPlayable() && column.getChildCount() > 0, 12000)) return "the round never takes a tap";
        float start = column.getY();
        if (!waitFor(() -> column.getY() < start, 5000)) return "the balloons never rise";
        View balloon = null;
        for (int i = 0; i < column.getChildCount() && balloon == null; i++) {
            View child = column.getChildAt(i);
            if ((((Accuracy41BalloonLayout) child).getBackgroundResource() == level.getTapCount()) == right) balloon = child;
        }
        float before = column.getY();
        run(16);
        float speed = (before - column.getY()) / 16f;
        int[] at = new int[2];
        for (int step = 0; ; step++) {
            balloon.getLocationInWindow(at);
            if (at[1] + balloon.getHeight() / 2f - speed * level.getAnimationDurationMs() <= level.getSelectedIndex()) break;
            if (step == 1000) return "the balloon never came up to the needle";
            run(16);
        }
        tap(level.backgroundLayout);
        run(1500);
        if (right) return won(screen, id, -1);
        if (!isShown(level.failed_textView) || !level.getString(R.string.ask_find).contentEquals(level.failed_textView.getText())) {
            return "another balloon burst: failed text '" + level.failed_textView.getText() + "'";
        }
        return presenter.isFinished() ? null : "another balloon left the game running";
    }

    /** Pairs (46): both tiles of each tag tapped in each round; the two of a pair have one size. */
    private static String playPairs(SingleplayerActivity screen, int id) throws Exception {
        AbstractLevelPresenter presenter = (AbstractLevelPresenter) screen.levelFragment.getPresenter();
        for (int round = 1; round <= presenter.roundsCount(); round++) {
            int expected = round;
            if (!waitFor(() -> presenter.getLevel() == expected && presenter.isPlayable(), 12000)) {
                return "round " + round + " never takes taps (at round " + presenter.getLevel() + ")";
            }
            java.util.Map<Object, List<View>> pairs = new java.util.LinkedHashMap<>();
            for (View tile : views(screen.levelFragment.getView(), v -> v.getClass().getSimpleName().equals("SquareHeightImageView") && v.isEnabled())) {
                pairs.computeIfAbsent(tile.getTag(), tag -> new ArrayList<>()).add(tile);
            }
            for (List<View> pair : pairs.values()) {
                if (pair.size() != 2 || width(pair.get(0)) != width(pair.get(1))) return "round " + round + ": a pair of " + pair.size() + " tiles of other sizes";
                for (View tile : pair) {
                    Thread.sleep(150);
                    tile.performClick();
                    run(50);
                }
                if (isShown(screen.levelFragment.failed_textView)) return "round " + round + ": a pair was taken as wrong";
            }
            run(700);
        }
        return won(screen, id, -1);
    }

    /** Cars (48): the car nearest to (or farthest from) the garage in the middle, as the ask says; the other one when wrong. */
    private static String playCars(SingleplayerActivity screen, int id, boolean toResult) throws Exception {
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) screen.levelFragment.getPresenter();
        android.view.ViewGroup field = screen.levelFragment.getView().findViewById(R.id.level48View);
        int rounds = toResult ? roundsOf(presenter) : 1;
        for (int round = 1; round <= rounds; round++) {
            int expected = round;
            if (!waitFor(() -> presenter.getCurrentRound() == expected && presenter.isAllowGameClick()
                    && views(field, android.view.View::hasOnClickListeners).size() == 2, 12000)) {
                return "round " + round + " never takes taps (at round " + presenter.getCurrentRound() + ")";
            }
            List<View> cars = views(field, android.view.View::hasOnClickListeners);
            boolean closest = screen.levelFragment.getString(R.string.accuracy_tap_car_closest_garage).contentEquals(screen.levelFragment.ask_textView.getText());
            if (closest != (round % 2 == 0)) return "round " + round + " asks for the " + (closest ? "nearest" : "farthest") + " car";
            View asked = (distance(field, cars.get(0)) < distance(field, cars.get(1))) == closest ? cars.get(0) : cars.get(1);
            tap(toResult ? asked : cars.get(1 - cars.indexOf(asked)));
            run(700);
            if (!toResult) return lost(screen.levelFragment, Boolean.TRUE.equals(AccuracyAttentionSteps.field(presenter, "isGameOver")));
            if (isShown(screen.levelFragment.failed_textView)) return "round " + round + ": the asked car was taken as wrong";
        }
        return won(screen, id, -1);
    }

    private static double distance(View field, View car) {
        return Math.hypot(car.getX() + car.getLayoutParams().width / 2f - field.getWidth() / 2f,
                car.getY() + car.getLayoutParams().height / 2f - field.getHeight() / 2f);
    }

    private static int roundsOf(Object presenter) throws Exception {
        if (presenter instanceof AbstractLevelPresenter) return ((AbstractLevelPresenter) presenter).roundsCount();
        return (Integer) presenter.getClass().getMethod("getTotalRounds").invoke(presenter);
    }

    private static int roundOf(Object presenter) {
        if (presenter instanceof AbstractLevelPresenter) return ((AbstractLevelPresenter) presenter).getLevel();
        return ((BaseLevelPresenterImpl<?>) presenter).getCurrentRound();
    }

    /** The shown views under the root that match, in layout order. */
    private static List<View> views(View root, java.util.function.Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return found;
        if (match.test(root)) found.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((android.view.ViewGroup) root).getChildAt(i), match));
            }
        }
        return found;
    }

    /** A player's finger put on the view and lifted (the levels take no two taps within a short time of the wall clock). */
    private static void fingerTap(View view) throws InterruptedException {
        Thread.sleep(650);
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        run(700);
    }

    /**
     * Level 52 (listed by the level list): a finger slides the thumb onto the asked position and taps
     * validate, which passes each of the five rounds, and the level is won with its result stored.
     */
    @Test
    public void targetAlignmentLevel52IsWonBySettingTheSliderOnTheTarget() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = play(this, home, 52, (id, screen) -> {
            AccuracyLevel52TargetAlignmentFragment level = (AccuracyLevel52TargetAlignmentFragment) screen.levelFragment;
            TargetAlignmentLevel presenter = (TargetAlignmentLevel) level.getPresenter();
            for (int round = 1; round <= presenter.roundsCount(); round++) {
                int expected = round;
                if (!waitFor(() -> presenter.getLevel() == expected && presenter.isPlayable(), 8000)) {
                    return "round " + round + " never takes the slider (at round " + presenter.getLevel() + ")";
                }
                slide(level.rotationSlider, presenter.getTargetValue() * 2);
                if (level.rotationSlider.getProgress() != presenter.getTargetValue() * 2) {
                    return "round " + round + ": the finger set the slider to " + level.rotationSlider.getProgress() + ", not onto " + presenter.getTargetValue() * 2;
                }
                fingerTap(level.validate_button);
                if (isShown(level.failed_textView)) return "round " + round + " lost on the target";
            }
            run(2000);
            return won(screen, 52, -1);
        });
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** A finger put down, moved and lifted where the bar's thumb stands at the given progress. */
    private static void slide(android.widget.SeekBar bar, int progress) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, bar.getHeight() / 2f, 0));
        }
    }

    /** A finger on the middle of the view: down or up. */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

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

    /**
     * The same on any dial screen: its lower and upper pictures and turn buttons by their ids. The
     * levels take the distance within one turn (0..360) without wrapping, so past 360 the lower
     * picture is turned the given degrees short of the upper one instead.
     */
    private static void turnOnto(android.view.View screen, int degreesOff) {
        android.view.View bottom = screen.findViewById(BOTTOM_PICTURE);
        float top = screen.findViewById(TOP_PICTURE).getRotation();
        float target = top + degreesOff > 360 ? top - degreesOff : top + degreesOff;
        for (int taps = 0; taps < 1000 && bottom.getRotation() > target; taps++) {
            screen.findViewById(R.id.rotateLeft_fab).performClick();
        }
        for (int taps = 0; taps < 1000 && bottom.getRotation() < target; taps++) {
            screen.findViewById(R.id.rotateRight_fab).performClick();
        }
    }

    /**
     * The garage is dragged under the car (centred, or as near as the screen's edge lets it; a second
     * drag mends an overshoot, as a player's finger does) and the car tapped; null when the car lay
     * within the garage.
     */
    private static String park(View car, View garage) throws Exception {
        for (int drags = 0; drags < 4 && Math.abs(garage.getX() - garageSpot(car, garage)) > 1; drags++) {
            drag(garage, Math.round(garageSpot(car, garage) - garage.getX()));
            run(200);
        }
        if (car.getX() < garage.getX() || car.getX() + car.getWidth() > garage.getX() + garage.getWidth()) {
            return "the garage was dragged to " + garage.getX() + ", the car waits at " + car.getX();
        }
        tap(car);
        return null;
    }

    /** Where the garage holds the car: centred under it, kept inside the garage's parent. */
    private static float garageSpot(View car, View garage) {
        float centred = car.getX() - (garage.getWidth() - car.getWidth()) / 2f;
        float rightmost = ((android.view.View) garage.getParent()).getWidth() - garage.getWidth();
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

    /** Moving bar (49): a finger's tap (down and up) while the bar shows a value inside the asked range wins the level. */
    @Test
    public void movingBarLevel49TakesAFingersTap() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = play(this, home, 49, (id, screen) -> {
            AbstractLevelPresenter presenter = (AbstractLevelPresenter) screen.levelFragment.getPresenter();
            ProgressBar bar = screen.levelFragment.getView().findViewById(R.id.ac23_progressBar);
            int min = (Integer) AccuracyAttentionSteps.field(presenter, "minValue");
            int max = (Integer) AccuracyAttentionSteps.field(presenter, "maxValue");
            for (int step = 0; !(presenter.isPlayable() && bar.getProgress() >= Math.max(min, 1) && bar.getProgress() <= max); step++) {
                if (step == 400) return "the bar never showed a value inside " + min + ".." + max;
                Thread.sleep(25);
                run(100);
            }
            fingerTap(bar);
            return won(screen, id, -1);
        });
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
