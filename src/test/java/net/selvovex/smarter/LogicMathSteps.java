package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import net.selvovex.entities.levels.LevelProgressData;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.success.SuccessFragment;
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment;

/** Steps of the logic and math level tests: open a level as the level list does, tap, read the outcome. */
final class LogicMathSteps {
    private LogicMathSteps() {
    }

    interface Probe<T> {
        T get();
    }

    /** Opens the level with the navigator's intent, passes its tutorial and waits for its first round. */
    static SingleplayerActivity open(AppDriver driver, Activity main, int levelId) throws Exception {
        SingleplayerActivity screen = (SingleplayerActivity) driver.follow(SingleplayerActivity.buildIntent(main, levelId), 300);
        if (screen.currentFragment instanceof TutorialFragment) {
            LevelTestBase.passTutorial((TutorialFragment) screen.currentFragment);
        }
        waitFor(() -> screen.levelFragment != null && screen.currentFragment == screen.levelFragment ? screen : null, 6000);
        PlayLevelTest.run(2500);
        return screen;
    }

    /** Lets the app run until the probe answers, at most ms of the app's time. */
    static <T> T waitFor(Probe<T> probe, long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            T value = probe.get();
            if (value != null) {
                return value;
            }
            PlayLevelTest.run(100);
        }
        throw new AssertionError("nothing after " + ms + " ms");
    }

    /**
     * Waits until the screen shows a round (the probe's description of it, null while none is
     * shown) other than the one last answered; a round may repeat the last one, so after 3 s of the
     * app's time the same is taken as the new round.
     */
    static String waitForNew(Probe<String> seen, String answered) throws InterruptedException {
        for (long t = 0; t < 10000; t += 100) {
            String now = seen.get();
            if (now != null && (!now.equals(answered) || t >= 3000)) {
                return now;
            }
            PlayLevelTest.run(100);
        }
        throw new AssertionError("no round shown; last: " + answered);
    }

    /**
     * Waits until the round counter shows another round than the one last answered (a new screen
     * starts at round 1), then gives the round time to slide in: the pictures or numbers taken in
     * the last round stay on screen while it slides out.
     */
    static void waitForRoundAfter(BaseLevelFragment<?> level, String answeredRound) throws InterruptedException {
        try {
            waitFor(() -> level.round_textView.getText().toString().equals(answeredRound) ? null : level, 10000);
        } catch (AssertionError stuck) {
            throw new AssertionError("still " + answeredRound + "; ask " + level.ask_textView.getText() + "; lost " + lost(level)
                    + "; on screen " + (level.getView() == null ? "nothing" : AppDriver.texts(level.getView())) + gridDump(level), stuck);
        }
        PlayLevelTest.run(2000);
    }

    static String gridDump(BaseLevelFragment<?> level) {
        StringBuilder out = new StringBuilder();
        android.view.ViewGroup grid = level.getView() == null ? null : level.getView().findViewById(R.id.gridLayout);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            String name = "";
            if (c instanceof android.widget.ImageView && ((android.widget.ImageView) c).getDrawable() != null) {
                name = c.getResources().getResourceEntryName(org.robolectric.Shadows.shadowOf(((android.widget.ImageView) c).getDrawable()).getCreatedFromResId());
            }
            out.append(" [").append(name).append(AppDriver.texts(c)).append(" v").append(c.getVisibility()).append(" e").append(c.isEnabled())
                    .append(" s").append(c.getScaleX()).append(']');
        }
        return out.toString();
    }

    /**
     * One more tap of a round that takes several, once the last taken item has zoomed out: the
     * level takes no tap while an item of it is still animating, nor one within 100 ms of wall-clock
     * time of the last taken tap (RClickUtils reads System.currentTimeMillis; the looper's time runs
     * ahead of it, and the first tap of a round is followed by looper time only), so the wall-clock
     * pause comes before the tap.
     */
    static void tap(View item) throws InterruptedException {
        Thread.sleep(150);
        item.performClick();
        PlayLevelTest.run(600);
    }

    /** Taps the view as a player does until the level takes the tap (a round sliding in takes none). */
    static void tapUntil(View view, Probe<Boolean> taken) throws InterruptedException {
        for (int tap = 0; tap < 15; tap++) {
            view.performClick();
            PlayLevelTest.run(800);
            if (Boolean.TRUE.equals(taken.get())) {
                return;
            }
        }
        throw new AssertionError("the tap was never taken");
    }

    /**
     * The first tap of a round that takes several: tapped until the level takes it (a taken item
     * zooms out and is disabled at once; a wrong one loses the level), as a player tapping while
     * the round is still hidden for its reading pause does.
     */
    static void firstTap(BaseLevelFragment<?> level, View item) throws InterruptedException {
        String round = level.round_textView.getText().toString();
        tapUntil(item, () -> !item.isEnabled() || item.getVisibility() != View.VISIBLE || lost(level)
                || !round.equals(level.round_textView.getText().toString()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps until the level takes the answer; a right one moves it on, a wrong one loses it. */
    static void answer(BaseLevelFragment<?> level, View card, boolean right, String shown) throws InterruptedException {
        String round = level.round_textView.getText().toString();
        tapUntil(card, () -> lost(level) || !round.equals(level.round_textView.getText().toString())
                || level.getActivity() == null || PlayLevelTest.shown(level.getActivity()) instanceof SuccessFragment);
        assertEquals("answered " + shown + (right ? " right" : " wrong"), !right, lost(level));
    }

    /** The round counter of the level's frame reads round/total. */
    static void assertRound(BaseLevelFragment<?> level, int round, int total) {
        assertEquals(level.getString(R.string.round, String.valueOf(round), String.valueOf(total)),
                level.round_textView.getText().toString());
    }

    /** The level's number of rounds, the last number of its round counter. */
    static int totalRounds(BaseLevelFragment<?> level) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\D*$").matcher(level.round_textView.getText());
        assertTrue("round: " + level.round_textView.getText(), m.find());
        return Integer.parseInt(m.group(1));
    }

    static boolean lost(BaseLevelFragment<?> level) {
        return level.isWrongAnswerShown() && level.failed_textView.getVisibility() == View.VISIBLE;
    }

    /** The level shows its failure and stores no result. */
    static void assertLost(BaseLevelFragment<?> level) {
        assertTrue("the level is not lost", lost(level));
        assertTrue("no failure text", level.failed_textView.getText().length() > 0);
        LevelProgressData data = stored(level.getLevelId());
        assertTrue("a lost level stores a result: " + data, data == null || data.getCountPlayed() == 0L && data.getBestTime() == 0L);
    }

    /** The success screen is shown and the level's result is stored with its bulbs. */
    static void assertWon(SingleplayerActivity screen, int levelId) throws InterruptedException {
        waitFor(() -> PlayLevelTest.shown(screen) instanceof SuccessFragment ? screen : null, 6000);
        LevelProgressData data = stored(levelId);
        assertNotNull("nothing stored for " + levelId, data);
        assertTrue("stored " + data, data.getLightBulbs() > 0 && data.getUnlocked());
    }

    static LevelProgressData stored(int levelId) {
        return PlayLevelTest.levelsRepository().getLevel(levelId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
    }

    /** The value of a sum or difference of whole numbers as the levels write them ("12 + 7 - 3"). */
    static int evaluate(String expression) {
        int value = 0;
        int sign = 1;
        for (String token : expression.replace("\u200e", "").replace("\u200f", "").trim().split("\\s+")) {
            if (token.equals("+")) {
                sign = 1;
            } else if (token.equals("-")) {
                sign = -1;
            } else {
                value += sign * Integer.parseInt(token);
            }
        }
        return value;
    }
}
