package net.selvovex.smarter;

import static net.selvovex.smarter.LevelTestBase.describe;
import static net.selvovex.smarter.LevelTestBase.passTutorial;
import static net.selvovex.smarter.LevelTestBase.run;

import android.app.Activity;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import net.selvovex.entities.levels.RPairTriple;
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl;
import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment;
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment;

import io.reactivex.schedulers.Schedulers;
import net.selvovex.business.application.repository.levels.LevelsRepository;
import net.selvovex.entities.levels.LevelProgressData;
import net.selvovex.smarter.presentation.game.success.SuccessFragment;

import app.game.levels.ImageLevelPresenter;
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;

/**
 * Steps of the accuracy and attention-to-details play tests: opening a level as the level list does
 * and playing it, the picture grids both categories share, a player's taps and waits.
 */
final class AccuracyAttentionSteps {
    private AccuracyAttentionSteps() {
    }

    interface Rounds {
        /** Null when the level played as expected, else what went wrong. */
        String play(int id, SingleplayerActivity screen) throws Exception;
    }

    /** Opens the level as the level list does, passes its tutorial and plays it; the failures found. */
    static List<String> play(LevelTestBase test, Activity home, int id, Rounds rounds) {
        test.asyncErrors.clear();
        List<String> failures = new ArrayList<>();
        SingleplayerActivity screen = null;
        String failure;
        try {
            screen = Robolectric.buildActivity(SingleplayerActivity.class, SingleplayerActivity.buildIntent(home, id))
                    .setup().get();
            run(300);
            if (screen.currentFragment instanceof TutorialFragment) passTutorial((TutorialFragment) screen.currentFragment);
            failure = rounds.play(id, screen);
        } catch (Throwable thrown) {
            failure = describe(thrown);
        }
        if (failure == null && !test.asyncErrors.isEmpty()) failure = describe(test.asyncErrors.get(0));
        if (failure != null) failures.add(id + ": " + failure);
        if (screen != null) {
            screen.finish();
            try {
                run(300);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        return failures;
    }

    /** A grid round that asks for every cell of its picture(s): as many on the grid as the round needs taps. */
    static String playGrid(int id, SingleplayerActivity screen) throws Exception {
        return playGrid(screen, false);
    }

    /** A grid round that asks for the picture shown most often: any one cell of it passes the round. */
    static String playMostShownGrid(int id, SingleplayerActivity screen) throws Exception {
        return playGrid(screen, true);
    }

    /**
     * Round 1 played right (the grid checked against the round's rule first), then a wrong cell in
     * round 2; null when round 1 passed on its last needed tap and the wrong cell lost the level.
     */
    private static String playGrid(SingleplayerActivity screen, boolean mostShown) throws Exception {
        BaseGridLayoutLevelFragment<?> level = (BaseGridLayoutLevelFragment<?>) screen.levelFragment;
        BaseLevelPresenterImpl<?> presenter = (BaseLevelPresenterImpl<?>) level.getPresenter();
        if (!waitFor(() -> presenter.isAllowGameClick() && !cells(level, presenter, true).isEmpty(), 12000)) {
            return "round 1 never takes taps";
        }
        List<SquareImageView> asked = cells(level, presenter, true);
        int needed = tapsNeeded(presenter);
        if (mostShown) {
            int others = mostShownOther(level, askedPictures(presenter));
            if (asked.size() <= others) return "the asked picture is shown " + asked.size() + " times, another " + others;
            asked = asked.subList(0, needed);
        } else if (asked.size() != needed) {
            return "the grid shows " + asked.size() + " asked pictures, the round needs " + needed;
        }
        for (int i = 0; i < asked.size(); i++) {
            if (presenter.getCurrentRound() != 1) return "round 1 ended after " + i + " of " + needed + " asked pictures";
            tap(asked.get(i));
            run(300);
            if (isShown(level.failed_textView)) return "an asked picture was taken as wrong";
        }
        run(400);
        if (presenter.getCurrentRound() != 2) return "after round 1 the level is at round " + presenter.getCurrentRound();
        if (!waitFor(() -> presenter.isAllowGameClick() && !cells(level, presenter, false).isEmpty(), 8000)) {
            return "round 2 never takes taps";
        }
        tap(cells(level, presenter, false).get(0));
        run(700);
        return lost(level, Boolean.TRUE.equals(field(presenter, "isGameOver")));
    }

    /** How often the most shown picture other than the asked ones shows on the grid. */
    private static int mostShownOther(BaseGridLayoutLevelFragment<?> level, Collection<Integer> asked) {
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (int i = 0; i < level.gridLayout.getChildCount(); i++) {
            View child = level.gridLayout.getChildAt(i);
            if (child instanceof SquareImageView && child.getVisibility() == View.VISIBLE) {
                int picture = ((SquareImageView) child).getBackgroundImage();
                if (!asked.contains(picture)) counts.merge(picture, 1, Integer::sum);
            }
        }
        int most = 0;
        for (int count : counts.values()) most = Math.max(most, count);
        return most;
    }

    /** Null when the level shows it is lost: the failed text with the level's own wording, and over. */
    static String lost(BaseLevelFragment<?> level, boolean over) {
        if (!isShown(level.failed_textView)) return "a wrong answer did not lose the level";
        if (!level.getFailedText().contentEquals(level.failed_textView.getText())) return "failed text " + level.failed_textView.getText();
        return over ? null : "a wrong answer left the game running";
    }

    /** The visible grid cells that show (or do not show) a picture the round asks for. */
    static List<SquareImageView> cells(BaseGridLayoutLevelFragment<?> level, Object presenter, boolean asked) throws Exception {
        Collection<Integer> pictures = askedPictures(presenter);
        List<SquareImageView> found = new ArrayList<>();
        GridLayout grid = level.gridLayout;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof SquareImageView && child.getVisibility() == View.VISIBLE
                    && pictures.contains(((SquareImageView) child).getBackgroundImage()) == asked) {
                found.add((SquareImageView) child);
            }
        }
        return found;
    }

    /**
     * The pictures the presenter takes as right this round: the head of its expected taps, or the one
     * picture (or list) its "find them all" levels keep.
     */
    @SuppressWarnings("unchecked")
    static Collection<Integer> askedPictures(Object presenter) throws Exception {
        List<Integer> pictures = new ArrayList<>();
        if (has(presenter, "correctImagesList")) {
            pictures.addAll((Collection<Integer>) field(presenter, "correctImagesList"));
        } else if (has(presenter, "correctImageResId")) {
            pictures.add((Integer) field(presenter, "correctImageResId"));
        } else {
            RPairTriple<Integer, Integer, Integer> head =
                    ((ArrayDeque<RPairTriple<Integer, Integer, Integer>>) field(presenter, "dequeCorrectItems")).peekFirst();
            if (head != null) pictures.add(head.second);
        }
        return pictures;
    }

    /** Taps the round needs: the winning count of "find them all" levels, else one per expected item. */
    @SuppressWarnings("unchecked")
    static int tapsNeeded(Object presenter) throws Exception {
        if (has(presenter, "winningCount")) return (Integer) field(presenter, "winningCount");
        return ((ArrayDeque<?>) field(presenter, "dequeCorrectItems")).size();
    }

    /** A player's tap: the levels take no two taps within a short time of the wall clock. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(650);
        view.performClick();
    }

    static boolean isShown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 100) {
            if (condition.call()) return true;
            run(100);
        }
        return condition.call();
    }

    static boolean has(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                type.getDeclaredField(name);
                return true;
            } catch (NoSuchFieldException next) {
                // look further up
            }
        }
        return false;
    }

    /** A field of the presenter's own state (private in its class). */
    static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException next) {
                // look further up
            }
        }
        throw new AssertionError("no " + name + " in " + owner.getClass());
    }

    /**
     * Null when the success screen shows and the level's progress is stored (unlocked, stars); for an
     * accuracy-scored level (expectedScore >= 0) with that score.
     */
    static String won(SingleplayerActivity screen, int levelId, double expectedScore) throws Exception {
        waitFor(() -> screen.currentFragment instanceof SuccessFragment, 5000);
        if (!(screen.currentFragment instanceof SuccessFragment)) return "on screen: " + screen.currentFragment;
        LevelProgressData stored = levels().getLevel(levelId).subscribeOn(Schedulers.io()).blockingGet();
        if (stored == null || !stored.getUnlocked() || stored.getLightBulbs() <= 0) return "stored: " + stored;
        if (expectedScore >= 0 && Math.abs(stored.getBestAccuracy() - expectedScore) > 0.001) {
            return "stored score " + stored.getBestAccuracy() + ", expected " + expectedScore;
        }
        return null;
    }

    /** Null when the level's stored time is a time played: above 0 and under ten minutes (a test's whole run). */
    static String timePlayed(int levelId) {
        long time = levels().getLevel(levelId).subscribeOn(Schedulers.io()).blockingGet().getBestTime();
        return time > 0 && time < 600_000 ? null : "stored time " + time + " ms";
    }

    static LevelsRepository levels() {
        return GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(LevelsRepository.class), null, null);
    }

    /**
     * A picture quiz round: the generated answer is on a card and passes the round (the last round wins
     * the level, stored); another picture is a miss that does not pass the round.
     */
    static String playQuiz(int id, SingleplayerActivity screen) throws Exception {
        BaseQuizzImagesLevelFragment level = (BaseQuizzImagesLevelFragment) screen.levelFragment;
        ImageLevelPresenter presenter = (ImageLevelPresenter) level.getPresenter();
        if (!waitFor(() -> presenter.isPlayable() && !cards(level, 0, false).isEmpty(), 8000)) return "round 1 never takes taps";
        QuizzImageItem item = presenter.getCurrentLevel();
        List<SquareImageView> answers = cards(level, item.correctImage, true);
        if (answers.isEmpty()) return "round 1: no card shows the answer " + item.correctImage;
        tap(answers.get(0));
        run(1500);
        if (isShown(level.failed_textView) || presenter.getTotalWrong() != 0) return "the answer was taken as wrong";
        if (presenter.roundsCount() == 1) return won(screen, id, -1);
        if (!waitFor(() -> presenter.getLevel() == 2 && presenter.isPlayable(), 8000)) {
            return "after round 1 the level is at round " + presenter.getLevel();
        }
        QuizzImageItem second = presenter.getCurrentLevel();
        if (cards(level, second.correctImage, true).isEmpty()) return "round 2: no card shows the answer";
        List<SquareImageView> others = cards(level, second.correctImage, false);
        if (others.isEmpty()) return "round 2 shows no other picture";
        tap(others.get(0));
        run(1500);
        if (presenter.getTotalWrong() != 1) return "another picture counted " + presenter.getTotalWrong() + " misses";
        return presenter.getLevel() == 2 ? null : "another picture passed round 2";
    }

    /** The shown cards with a picture that is (or is not) the given one. */
    private static List<SquareImageView> cards(BaseQuizzImagesLevelFragment level, int picture, boolean showing) {
        List<SquareImageView> found = new ArrayList<>();
        for (SquareImageView card : level.cardViewList) {
            int shown = card.getBackgroundImage();
            if (card.getVisibility() == View.VISIBLE && ((View) card.getParent()).getVisibility() == View.VISIBLE
                    && shown != 0 && (shown == picture) == showing) {
                found.add(card);
            }
        }
        return found;
    }
}
