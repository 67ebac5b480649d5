package net.selvovex.smarter;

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

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Colour coordination levels played through their real fragments from the program's start: a round
 * answered right moves the level on to its next round, a round answered wrong loses the level (the
 * failed text shows and the game is over).
 */
public class ColorCoordinationPlayTest extends LevelTestBase {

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

    /** A field of the presenter's own state (protected in its class). */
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
