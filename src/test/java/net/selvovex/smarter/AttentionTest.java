package net.selvovex.smarter;

import static net.selvovex.smarter.AccuracyAttentionSteps.field;
import static net.selvovex.smarter.AccuracyAttentionSteps.has;
import static net.selvovex.smarter.AccuracyAttentionSteps.isShown;
import static net.selvovex.smarter.AccuracyAttentionSteps.lost;
import static net.selvovex.smarter.AccuracyAttentionSteps.play;
import static net.selvovex.smarter.AccuracyAttentionSteps.tap;
import static net.selvovex.smarter.AccuracyAttentionSteps.waitFor;
import static net.selvovex.smarter.AccuracyAttentionSteps.won;
import static net.selvovex.smarter.AccuracyAttentionSteps.timePlayed;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import app.game.grid.SquareTagLevel;
import app.game.grid.TimedPairLevel;
import app.game.levels.ImageLevelPresenter;
import app.game.levels.TrueFalseLevelPresenter;
import kotlin.Triple;
import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.entities.levels.attentiontodetail.FlexboxData;
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;
import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.entities.levels.logic.TrueFalseDoubleItem;
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl;
import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel33Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel41Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseDoubleLevelFragment;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Attention to details (levels 101..142) from the program's start: every level SingleplayerFragmentsCreator
 * maps opens and shows its first round; each group of levels sharing a fragment base or presenter is
 * played through its real fragment (a right round passes, a wrong one loses or counts a miss) and the
 * rules its generators must keep are checked on what the screen shows.
 */
public class AttentionTest extends LevelTestBase {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyLevelOpens() throws Exception {
        assertLevelsOpen(101, 142);
    }

    /**
     * Switch levels: the switch the round's pair names is right; 101 is won in its two rounds (its
     * variant) with the result stored; in 120 another switch loses at once.
     */
    @Test
    public void switchLevelsAreWonByTheNamedSwitchesAndLostOnAnother() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        failures.addAll(play(this, home, 101, (id, screen) -> {
            TimedPairLevel presenter = (TimedPairLevel) screen.levelFragment.getPresenter();
            for (int round = 1; round <= 2; round++) {
                int expected = round;
                if (!waitWithLocks(() -> presenter.getLevel() == expected && switchesFree(screen), 8000)) {
                    return "round " + round + " never takes taps (at round " + presenter.getLevel() + ")";
                }
                tap(namedSwitch(screen, true));
                run(700);
                if (isShown(screen.levelFragment.failed_textView)) return "the named switch of round " + round + " was taken as wrong";
            }
            return won(screen, 101, -1);
        }));
        failures.addAll(play(this, home, 120, (id, screen) -> {
            TimedPairLevel presenter = (TimedPairLevel) screen.levelFragment.getPresenter();
            if (!waitWithLocks(() -> switchesFree(screen), 8000)) return "round 1 never takes taps";
            tap(namedSwitch(screen, false));
            run(700);
            return lost(screen.levelFragment, presenter.isFinished());
        }));
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Two-picture true/false levels (116, 126, 135): "yes" is right for a positive card (in 116's
     * first half, the same picture twice), "no" for the others; the other answer is a miss that does
     * not pass the round and leaves the card open, so the right answer then passes it; 116 is played
     * on to its result (won with one miss, stored).
     */
    @Test
    public void trueFalsePictureLevelsJudgeTheAnswerByTheCard() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        for (int id : new int[] {116, 126, 135}) {
            failures.addAll(play(this, home, id, this::playTrueFalse));
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Tag levels: the winning tag is the one shown last (141, "easy") or first (142, "hard") of the
     * round's twelve; tapping it passes the round; another tag is a miss, and a second miss in the
     * round loses the level.
     */
    @Test
    public void tagLevelsTakeTheTagShownLastOrFirstAndLoseOnTheSecondMiss() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        for (int id : new int[] {141, 142}) {
            failures.addAll(play(this, home, id, this::playTags));
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Level 133 (the colour-27 presenter with its own generator): the grid shows shapes and the
     * answer is how many different ones it shows; the card with that number passes the round, and
     * the third round wins the level, stored.
     */
    @Test
    public void shapeCountLevelIsWonByTheNumberOfDifferentShapes() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = play(this, home, 133, AttentionTest::playShapeCount);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    private static String playShapeCount(int id, SingleplayerActivity screen) throws Exception {
        AttentionToDetailsLevel33Fragment level = (AttentionToDetailsLevel33Fragment) screen.levelFragment;
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
        for (int round = 1; round <= level.getTotalRounds(); round++) {
            int expected = round;
            if (!waitFor(() -> presenter.getCurrentRound() == expected && presenter.isAllowGameClick() && level.gridLayout.getChildCount() > 0, 8000)) {
                return "round " + round + " never takes taps (at round " + presenter.getCurrentRound() + ")";
            }
            java.util.Set<Integer> shapes = new java.util.HashSet<>();
            for (int i = 0; i < level.gridLayout.getChildCount(); i++) {
                shapes.add(((SquareImageView) level.gridLayout.getChildAt(i)).getBackgroundImage());
            }
            int answer = (Integer) field(presenter, "correctNumber");
            if (shapes.size() != answer) return "round " + round + ": the grid shows " + shapes.size() + " different shapes, the answer is " + answer;
            View card = null;
            int[] ids = {R.id.cardView1, R.id.cardView2, R.id.cardView3, R.id.cardView4, R.id.cardView5, R.id.cardView6};
            for (int cardId : ids) {
                View candidate = level.getView().findViewById(cardId);
                if (String.valueOf(answer).contentEquals(((TextView) ((ViewGroup) candidate).getChildAt(0)).getText())) card = candidate;
            }
            if (card == null) return "round " + round + ": no card shows " + answer;
            tap(card);
            run(700);
            if (isShown(level.failed_textView)) return "the number of different shapes was taken as wrong in round " + round;
        }
        return won(screen, id, -1);
    }

    private String playTrueFalse(int id, SingleplayerActivity screen) throws Exception {
        BaseTrueFalseDoubleLevelFragment level = (BaseTrueFalseDoubleLevelFragment) screen.levelFragment;
        TrueFalseLevelPresenter presenter = (TrueFalseLevelPresenter) level.getPresenter();
        if (!waitFor(presenter::isPlayable, 8000)) return "round 1 never takes taps";
        TrueFalseDoubleItem card = presenter.getCards().get(0);
        if (id == 116 && card.isPositive() != (card.getImage1() == card.getImage2())) {
            return "a card of the first half is positive exactly when both pictures are the same";
        }
        tap(card.isPositive() ? level.yes_cardView : level.no_cardView);
        run(1500);
        if (isShown(level.failed_textView) || presenter.getTotalWrong() != 0) return "the right answer was taken as wrong";
        if (!waitFor(() -> presenter.getLevel() == 2 && presenter.isPlayable(), 8000)) {
            return "after round 1 the level is at round " + presenter.getLevel();
        }
        card = presenter.getCards().get(1);
        tap(card.isPositive() ? level.no_cardView : level.yes_cardView);
        run(1500);
        if (presenter.getTotalWrong() != 1) return "a wrong answer counted " + presenter.getTotalWrong() + " misses";
        if (presenter.getLevel() != 2) return "a wrong answer passed round 2";
        if (!level.rTimer.getRunning() || level.getElapsedTime() <= 0) return "a miss stopped the level's clock at " + level.getElapsedTime() + " ms";
        // the miss leaves the card open: right answers from here play the level to its result
        int last = id == 116 ? presenter.roundsCount() : 2;
        for (int round = 2; round <= last; round++) {
            int expected = round;
            if (!waitFor(() -> presenter.getLevel() == expected && presenter.isPlayable(), 8000)) {
                return "round " + round + " never takes taps (at round " + presenter.getLevel() + ")";
            }
            card = presenter.getCards().get(round - 1);
            Thread.sleep(400); // the cards take no two taps within a second of the wall clock
            tap(card.isPositive() ? level.yes_cardView : level.no_cardView);
            run(1000);
            if (isShown(level.failed_textView) || presenter.getTotalWrong() != 1) return "the right answer of round " + round + " was taken as wrong";
        }
        if (id != 116) return waitFor(() -> presenter.getLevel() == 3, 8000) ? null : "the right answer after a miss did not pass round 2";
        String won = won(screen, id, -1);
        return won != null ? won : timePlayed(id);
    }

    private String playTags(int id, SingleplayerActivity screen) throws Exception {
        AttentionToDetailsLevel41Fragment level = (AttentionToDetailsLevel41Fragment) screen.levelFragment;
        SquareTagLevel presenter = (SquareTagLevel) level.getPresenter();
        if (!waitFor(() -> presenter.isPlayable() && level.gridLayout.getChildCount() == 12, 8000)) return "round 1 never takes taps";
        long winning = -1;
        long first = Long.MAX_VALUE;
        long last = Long.MIN_VALUE;
        for (RPairDouble<String, Long> tag : presenter.tagList) {
            if (presenter.winningTag.equals(tag.first)) winning = tag.second;
            else {
                first = Math.min(first, tag.second);
                last = Math.max(last, tag.second);
            }
        }
        boolean lastOne = id == 141;
        if (lastOne ? winning <= last : winning >= first) {
            return "the winning tag comes at " + winning + " ms, the others from " + first + " to " + last + " ms";
        }
        tap(tagCell(level, presenter.winningTag, true));
        run(1500);
        if (isShown(level.failed_textView)) return "the winning tag was taken as wrong";
        if (!waitFor(() -> presenter.getLevel() == 2 && presenter.isPlayable(), 8000)) {
            return "after round 1 the level is at round " + presenter.getLevel();
        }
        tap(tagCell(level, presenter.winningTag, false));
        run(700);
        if (isShown(level.failed_textView) || presenter.getTotalWrong() != 1) return "the first miss: " + presenter.getTotalWrong() + " misses";
        tap(tagCell(level, presenter.winningTag, false));
        run(700);
        return lost(level, presenter.isFinished());
    }

    /**
     * waitFor for rounds that a level locks on a wall-clock timer (RxJava's computation scheduler: the
     * switches' second, the text cards' disableSeconds): each 100 ms of looper time also lets 100 ms
     * of wall time pass, so the lock runs out within the wait.
     */
    private static boolean waitWithLocks(Callable<Boolean> condition, long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 100) {
            if (condition.call()) return true;
            run(100);
            Thread.sleep(100);
        }
        return condition.call();
    }

    /** Whether the round's switches take taps (the presenter frees them a second after the picture shows). */
    private static boolean switchesFree(SingleplayerActivity screen) {
        return screen.levelFragment.getView().findViewById(R.id.switch1).isEnabled()
                && ((TimedPairLevel) screen.levelFragment.getPresenter()).isActive();
    }

    /** The switch the round's pair names (third: 1..3), or another one. */
    private static View namedSwitch(SingleplayerActivity screen, boolean named) throws Exception {
        int[] ids = {R.id.switch1, R.id.switch2, R.id.switch3};
        int right = (Integer) ((Triple<?, ?, ?>) field(screen.levelFragment.getPresenter(), "currentPair")).getThird();
        return screen.levelFragment.getView().findViewById(ids[named ? right - 1 : right % 3]);
    }

    private static SquareImageView tagCell(AttentionToDetailsLevel41Fragment level, String tag, boolean winning) {
        for (int i = 0; i < level.gridLayout.getChildCount(); i++) {
            SquareImageView cell = (SquareImageView) level.gridLayout.getChildAt(i);
            if (cell.getVisibility() == View.VISIBLE && tag.equals(String.valueOf(cell.getTag())) == winning) return cell;
        }
        throw new AssertionError("no " + (winning ? "winning" : "other") + " tag on screen");
    }



    /** Picture grids on the net grid presenters (odd one out, find every asked picture; the tap-image base). */
    private static final int[] GRID_LEVELS = {106, 107, 111, 114, 119, 121, 122, 127, 131, 136, 137};

    /**
     * Grid levels: the player taps every cell showing the picture(s) the round asks for; the grid holds
     * exactly as many of them as the round needs taps (the generator's count and the presenter's
     * agree), the round ends on the last of them and not before; a cell of another picture loses.
     */
    @Test
    public void gridLevelsEndARoundOnTheLastAskedPictureAndLoseOnAnother() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        for (int id : GRID_LEVELS) {
            failures.addAll(play(this, home, id, AccuracyAttentionSteps::playGrid));
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Square grids on the net flexbox presenter (110, 130, 132): the grid shows each picture the
     * round asks for (taken in the asked order where the round keeps one), as many as the round needs
     * taps; the round ends on the last of them and not before; another picture loses the level.
     */
    @Test
    public void squareGridLevelsTakeTheAskedPicturesAndLoseOnAnother() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        for (int id : new int[] {110, 130, 132}) {
            failures.addAll(play(this, home, id, AttentionTest::playSquares));
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    private static String playSquares(int id, SingleplayerActivity screen) throws Exception {
        BaseSquareViewsGridLayout<?> level = (BaseSquareViewsGridLayout<?>) screen.levelFragment;
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
        if (!waitFor(() -> presenter.isAllowGameClick() && field(presenter, "flexboxData") != null && !squares(level, presenter, true).isEmpty(), 12000)) {
            return "round 1 never takes taps";
        }
        FlexboxData data = (FlexboxData) field(presenter, "flexboxData");
        if (data.isText()) return "a text round on a grid of pictures";
        List<Integer> asked = data.isDeque() ? new ArrayList<>(data.getCorrectImagesDeque()) : data.getCorrectImagesList();
        List<SquareImageView> shown = squares(level, presenter, true);
        if (shown.size() != asked.size()) return "the grid shows " + shown.size() + " asked pictures, the round needs " + asked.size();
        for (int i = 0; i < asked.size(); i++) {
            if (presenter.getCurrentRound() != 1) return "round 1 ended after " + i + " of " + asked.size() + " pictures";
            SquareImageView next = null;
            for (SquareImageView square : shown) {
                if (square.getBackgroundImage() == asked.get(i) && square.getVisibility() == View.VISIBLE) next = square;
            }
            if (next == null) return "picture " + (i + 1) + " of the round is not on the grid";
            shown.remove(next);
            tap(next);
            run(300);
            if (isShown(level.failed_textView)) return "an asked picture was taken as wrong";
        }
        run(400);
        if (presenter.getCurrentRound() != 2) return "after round 1 the level is at round " + presenter.getCurrentRound();
        if (!waitFor(() -> presenter.isAllowGameClick() && !squares(level, presenter, false).isEmpty(), 8000)) {
            return "round 2 never takes taps";
        }
        tap(squares(level, presenter, false).get(0));
        run(700);
        return lost(level, Boolean.TRUE.equals(field(presenter, "isGameOver")));
    }

    /** The shown squares whose picture the round asks for (or not). */
    private static List<SquareImageView> squares(BaseSquareViewsGridLayout<?> level, Object presenter, boolean asked) throws Exception {
        FlexboxData data = (FlexboxData) field(presenter, "flexboxData");
        List<SquareImageView> found = new ArrayList<>();
        if (data == null || data.isText()) return found;
        java.util.Collection<Integer> pictures = data.isDeque() ? data.getCorrectImagesDeque() : data.getCorrectImagesList();
        for (int i = 0; i < level.gridLayout.getChildCount(); i++) {
            View child = level.gridLayout.getChildAt(i);
            if (child instanceof SquareImageView && child.getVisibility() == View.VISIBLE && ((SquareImageView) child).getBackgroundImage() != 0
                    && pictures.contains(((SquareImageView) child).getBackgroundImage()) == asked) {
                found.add((SquareImageView) child);
            }
        }
        return found;
    }


    private static final int[] QUIZ_LEVELS = {102, 104, 105, 109, 112, 115, 125, 129, 134, 138, 139, 140};

    /** Attention levels on BaseTextGridLayoutLevelFragment (net text-grid presenters). */
    private static final int[] TEXT_GRID_LEVELS = {103, 108, 113, 124};

    /**
     * Picture quizzes: every round's generated answer is one of the pictures the cards show (else the
     * round could not be won); tapping it passes the round (the last round wins the level, stored),
     * and another picture is a miss that does not pass the round but leaves it open: its answer then
     * passes it (a level of two rounds is won so, and its stored time is the time played).
     */
    @Test
    public void quizRoundsShowTheirAnswerAndTakeOnlyIt() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        for (int id : QUIZ_LEVELS) {
            failures.addAll(play(this, home, id, AttentionTest::playQuizPastAMiss));
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * A picture quiz played as playQuiz does (round 2 ends in a miss), then on: the miss leaves the
     * question open, its answer passes round 2 (a two-round level is won, stored).
     */
    private static String playQuizPastAMiss(int id, SingleplayerActivity screen) throws Exception {
        String failure = AccuracyAttentionSteps.playQuiz(id, screen);
        ImageLevelPresenter presenter = (ImageLevelPresenter) screen.levelFragment.getPresenter();
        if (failure != null || presenter.roundsCount() == 1) return failure;
        BaseQuizzImagesLevelFragment level = (BaseQuizzImagesLevelFragment) screen.levelFragment;
        if (!waitFor(presenter::isPlayable, 3000)) return "after a miss round 2 takes no answer";
        for (SquareImageView card : level.cardViewList) {
            if (card.getVisibility() == View.VISIBLE && card.getBackgroundImage() == presenter.getCurrentLevel().correctImage) {
                tap(card);
                break;
            }
        }
        run(1000);
        if (presenter.getTotalWrong() != 1 || isShown(level.failed_textView)) return "the answer after a miss was taken as wrong";
        if (presenter.roundsCount() == 2) {
            String won = won(screen, id, -1);
            return won != null ? won : timePlayed(id);
        }
        return waitFor(() -> presenter.getLevel() == 3, 8000) ? null : "the answer after a miss did not pass round 2";
    }

    /**
     * Text grids: the cards showing the round's text are exactly as many as the round needs taps; the
     * round ends on the last of them and not before; a card with another text loses the level.
     */
    @Test
    public void textGridRoundsShowTheirTextAsOftenAsNeededAndLoseOnAnother() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        for (int id : TEXT_GRID_LEVELS) {
            failures.addAll(play(this, home, id, AttentionTest::playTextGrid));
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Text quizzes (118, 128 on BaseQuizzLevelFragment; 117 and 123 ask after a picture to
     * memorize): the round's winning text is on exactly one card; tapping it passes the round (117's
     * one round wins the level, stored), another card loses the level.
     */
    @Test
    public void textQuizRoundsShowTheirAnswerOnceAndLoseOnAnother() throws Exception {
        Activity home = driver.start(3000);
        List<String> failures = new ArrayList<>();
        for (int id : new int[] {117, 118, 123, 128}) {
            failures.addAll(play(this, home, id, AttentionTest::playTextQuiz));
        }
        assertTrue(failures.size() + " levels fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    private static String playTextQuiz(int id, SingleplayerActivity screen) throws Exception {
        BaseLevelFragment<?> level = screen.levelFragment;
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
        if (!waitFor(() -> asking(presenter) && !quizCards(level, presenter, true, false).isEmpty(), 15000)
                || !waitWithLocks(() -> !quizCards(level, presenter, true, true).isEmpty(), 10000)) {
            return "round 1 never takes taps";
        }
        List<View> answers = quizCards(level, presenter, true, true);
        if (answers.size() != 1) return "the winning text is on " + answers.size() + " cards";
        tap(answers.get(0));
        run(700);
        if (isShown(level.failed_textView)) return "the winning text was taken as wrong";
        if (presenter.getTotalRounds() == 1) return won(screen, id, -1);
        if (!waitFor(() -> presenter.getCurrentRound() == 2 && asking(presenter) && !quizCards(level, presenter, false, false).isEmpty(), 15000)
                || !waitWithLocks(() -> !quizCards(level, presenter, false, true).isEmpty(), 10000)) {
            return "after round 1 the level is at round " + presenter.getCurrentRound();
        }
        tap(quizCards(level, presenter, false, true).get(0));
        run(700);
        return lost(level, Boolean.TRUE.equals(field(presenter, "isGameOver")));
    }

    /** Whether the round takes answers (past the picture to memorize, where a level has one). */
    private static boolean asking(BaseLevelPresenterImpl<?> presenter) throws Exception {
        return presenter.isAllowGameClick() && (!has(presenter, "isWaitingForTapSection")
                || Boolean.TRUE.equals(field(presenter, "isWaitingForTapSection")));
    }

    /** The shown answer cards (that take taps, where enabled), whose text is (or is not) the round's winning text. */
    private static List<View> quizCards(BaseLevelFragment<?> level, Object presenter, boolean winning, boolean enabled) throws Exception {
        QuizzTextItem item = (QuizzTextItem) field(presenter, "currentGKItem");
        List<View> found = new ArrayList<>();
        int[] ids = {R.id.cardView1, R.id.cardView2, R.id.cardView3, R.id.cardView4, R.id.cardView5, R.id.cardView6};
        for (int cardId : ids) {
            View card = level.getView().findViewById(cardId);
            if (item == null || card == null || !card.isShown() || (enabled && !card.isEnabled()) || !(card instanceof ViewGroup)) continue;
            CharSequence text = ((TextView) ((ViewGroup) card).getChildAt(0)).getText();
            if (text.length() > 0 && item.winningText.contentEquals(text) == winning) found.add(card);
        }
        return found;
    }

    private static String playTextGrid(int id, SingleplayerActivity screen) throws Exception {
        BaseTextGridLayoutLevelFragment<?> level = (BaseTextGridLayoutLevelFragment<?>) screen.levelFragment;
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
        if (!waitFor(() -> presenter.isAllowGameClick() && !textCards(level, presenter, true).isEmpty(), 12000)) {
            return "round 1 never takes taps";
        }
        List<View> asked = textCards(level, presenter, true);
        int needed = has(presenter, "winningCount") ? (Integer) field(presenter, "winningCount") : 1;
        if (asked.size() != needed) return "the grid shows the text " + asked.size() + " times, the round needs " + needed;
        for (int i = 0; i < asked.size(); i++) {
            if (presenter.getCurrentRound() != 1) return "round 1 ended after " + i + " of " + needed + " texts";
            tap(asked.get(i));
            run(300);
            if (isShown(level.failed_textView)) return "the asked text was taken as wrong";
        }
        run(400);
        if (presenter.getCurrentRound() != 2) return "after round 1 the level is at round " + presenter.getCurrentRound();
        if (!waitFor(() -> presenter.isAllowGameClick() && !textCards(level, presenter, false).isEmpty(), 8000)) {
            return "round 2 never takes taps";
        }
        tap(textCards(level, presenter, false).get(0));
        run(700);
        return lost(level, Boolean.TRUE.equals(field(presenter, "isGameOver")));
    }

    /** The shown grid cards whose text is (or is not) the round's text. */
    private static List<View> textCards(BaseTextGridLayoutLevelFragment<?> level, Object presenter, boolean asked) throws Exception {
        String text = (String) field(presenter, "correctText");
        List<View> found = new ArrayList<>();
        for (int i = 0; i < level.gridLayout.getChildCount(); i++) {
            View card = level.gridLayout.getChildAt(i);
            if (card.getVisibility() != View.VISIBLE || !(card instanceof ViewGroup) || ((ViewGroup) card).getChildCount() == 0
                    || !(((ViewGroup) card).getChildAt(0) instanceof TextView)) {
                continue;
            }
            CharSequence shown = ((TextView) ((ViewGroup) card).getChildAt(0)).getText();
            if (shown.length() > 0 && text.contentEquals(shown) == asked) found.add(card);
        }
        return found;
    }
}
