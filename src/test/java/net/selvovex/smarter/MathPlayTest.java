package net.selvovex.smarter;

import static net.selvovex.smarter.LogicMathSteps.assertLost;
import static net.selvovex.smarter.LogicMathSteps.answer;
import static net.selvovex.smarter.LogicMathSteps.assertRound;
import static net.selvovex.smarter.LogicMathSteps.assertWon;
import static net.selvovex.smarter.LogicMathSteps.evaluate;
import static net.selvovex.smarter.LogicMathSteps.firstTap;
import static net.selvovex.smarter.LogicMathSteps.open;
import static net.selvovex.smarter.LogicMathSteps.waitForNew;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.List;

import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;

import org.junit.Test;

/**
 * Math levels played from the main screen through their real fragments, one level of each group
 * that shares a base fragment or presenter: a round answered right moves the level on, a wrong
 * answer loses it with nothing stored, and all rounds right end in the success screen with the
 * result stored. The right answers are worked out from what the screen shows, so a generator
 * whose question and answer disagree fails here.
 */
public class MathPlayTest extends LevelTestBase {

    /** Level 502 (true/false base, shared with logic 404..430): "a + b = c" is true when the sum holds. */
    @Test
    public void trueFalseStatementsAreJudgedByTheirSum() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 502);
        BaseLevelFragment<?> level = screen.levelFragment;
        answerStatement(level, true);
        assertRound(level, 2, 5);
        answerStatement(level, false);
        assertLost(level);

        screen = open(driver, main, 502);
        for (int round = 1; round <= 5; round++) {
            answerStatement(screen.levelFragment, true);
        }
        assertWon(screen, 502);
    }

    /** Level 504 (quiz base, shared with logic 416..438 and 16 math levels): the smaller of two sums is right. */
    @Test
    public void quizTakesTheSmallerSum() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 504);
        BaseLevelFragment<?> level = screen.levelFragment;
        answerSmallest(level, true);
        assertRound(level, 2, 3);
        answerSmallest(level, false);
        assertLost(level);

        screen = open(driver, main, 504);
        for (int round = 1; round <= 3; round++) {
            answerSmallest(screen.levelFragment, true);
        }
        assertWon(screen, 504);
    }

    /** Level 503 (text-grid base, shared with 511, 518, 532, 534, 536): the even numbers are to be tapped. */
    @Test
    public void textGridTakesTheEvenNumbers() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 503);
        BaseLevelFragment<?> level = screen.levelFragment;
        tapNumbers(level, n -> n % 2 == 0, 4);
        assertRound(level, 2, 3);
        tapNumbers(level, n -> n % 2 == 1, 1);
        assertLost(level);

        screen = open(driver, main, 503);
        for (int round = 1; round <= 3; round++) {
            tapNumbers(screen.levelFragment, n -> n % 2 == 0, 4);
        }
        assertWon(screen, 503);
    }

    /** Level 509 (colour-coordination grid base, shared with 514, 516, 519, 527): numbers are tapped from the first asked to the last. */
    @Test
    public void numberGridTakesTheNumbersInTheAskedOrder() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 509);
        BaseLevelFragment<?> level = screen.levelFragment;
        tapInAskedOrder(level, true);
        assertRound(level, 2, 2);
        tapInAskedOrder(level, false);
        assertLost(level);

        screen = open(driver, main, 509);
        tapInAskedOrder(screen.levelFragment, true);
        tapInAskedOrder(screen.levelFragment, true);
        assertWon(screen, 509);
    }

    // ---- steps ----

    private static final java.util.regex.Pattern STATEMENT = java.util.regex.Pattern.compile("^([\\d\\s+-]+)=\\s*(-?\\d+)\\s*$");

    /** What the last answered round showed: the next round is answered once the screen shows another. */
    private String answered = "";

    /** The round counter when the last grid round was answered. */
    private String answeredRound = "";

    /** Reads the shown statement "a + b = c" and taps yes when it holds (right) or the other card (wrong). */
    private void answerStatement(BaseLevelFragment<?> level, boolean right) throws InterruptedException {
        String statement = waitForNew(() -> {
            String shown = level.ask_textView.getText().toString();
            return STATEMENT.matcher(shown).find() ? shown : null;
        }, answered);
        answered = statement;
        java.util.regex.Matcher m = STATEMENT.matcher(statement);
        assertTrue(m.find());
        boolean holds = evaluate(m.group(1)) == Integer.parseInt(m.group(2));
        View card = level.getView().findViewById(holds == right ? R.id.yes_cardView : R.id.no_cardView);
        answer(level, card, right, statement);
    }

    /** Taps the card whose sum is the smallest (right) or the largest (wrong) of the shown ones. */
    private void answerSmallest(BaseLevelFragment<?> level, boolean right) throws InterruptedException {
        answered = waitForNew(() -> textCards(level).size() > 1 ? AppDriver.texts(level.getView()).toString() : null, answered);
        List<View> cards = textCards(level);
        View pick = null;
        int best = 0;
        for (View card : cards) {
            int value = evaluate(AppDriver.texts(card).get(0));
            if (pick == null || (right ? value < best : value > best)) {
                pick = card;
                best = value;
            }
        }
        answer(level, pick, right, answered);
    }

    /** The visible clickable cards that show a text. */
    private static List<View> textCards(BaseLevelFragment<?> level) {
        List<View> shown = PlayLevelTest.visibleCards(level.getView());
        shown.removeIf(card -> AppDriver.texts(card).isEmpty());
        return shown;
    }


    /** The number cards of the round once they are shown and settled. */
    private List<View> numberCards(BaseLevelFragment<?> level) throws InterruptedException {
        LogicMathSteps.waitForRoundAfter(level, answeredRound);
        answeredRound = level.round_textView.getText().toString();
        answered = waitForNew(() -> textCards(level).size() > 1 ? AppDriver.texts(level.getView()).toString() : null, answered);
        List<View> cards = textCards(level);
        cards.removeIf(card -> !AppDriver.texts(card).get(0).matches("\\d+"));
        return cards;
    }

    private static int number(View card) {
        return Integer.parseInt(AppDriver.texts(card).get(0));
    }

    /** Taps up to count cards whose number passes the test; when they end the round, waits for the next. */
    private void tapNumbers(BaseLevelFragment<?> level, java.util.function.IntPredicate pick, int count) throws InterruptedException {
        int tapped = 0;
        List<View> cards = numberCards(level);
        // every card of the round is seen, also one zoomed out by a right tap of the round before
        for (View card : cards) {
            assertTrue("card " + number(card) + " not seen", card.getAlpha() == 1f && card.getScaleX() == 1f && card.getScaleY() == 1f);
        }
        for (View card : cards) {
            if (tapped < count && pick.test(number(card))) {
                if (tapped == 0) {
                    firstTap(level, card);
                } else {
                    LogicMathSteps.tap(card);
                }
                tapped++;
            }
        }
        assertEquals("cards to tap in " + answered, count, tapped);
        PlayLevelTest.run(1500);
    }

    /** Taps the numbers sorted from the first asked to the last (right), or the second one first (wrong). */
    private void tapInAskedOrder(BaseLevelFragment<?> level, boolean right) throws InterruptedException {
        List<View> cards = numberCards(level);
        java.util.regex.Matcher ask = java.util.regex.Pattern.compile("(\\d+)\\D+(\\d+)\\s*$").matcher(level.ask_textView.getText());
        assertTrue("ask: " + level.ask_textView.getText(), ask.find());
        boolean up = Integer.parseInt(ask.group(1)) < Integer.parseInt(ask.group(2));
        cards.sort((a, b) -> up ? number(a) - number(b) : number(b) - number(a));
        assertEquals(ask.group(1), AppDriver.texts(cards.get(0)).get(0));
        assertEquals(ask.group(2), AppDriver.texts(cards.get(cards.size() - 1)).get(0));
        if (!right) {
            firstTap(level, cards.get(1));
            return;
        }
        firstTap(level, cards.get(0));
        for (View card : cards.subList(1, cards.size())) {
            LogicMathSteps.tap(card);
        }
        PlayLevelTest.run(1500);
    }
}
