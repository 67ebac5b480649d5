package net.selvovex.smarter;

import static net.selvovex.smarter.LogicMathSteps.assertLost;
import static net.selvovex.smarter.LogicMathSteps.answer;
import static net.selvovex.smarter.LogicMathSteps.assertRound;
import static net.selvovex.smarter.LogicMathSteps.assertWon;
import static net.selvovex.smarter.LogicMathSteps.evaluate;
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
 * Math levels whose screen is their own, played from the main screen through their real fragments:
 * a round answered right moves the level on, a wrong answer loses it with nothing stored, and all
 * rounds right end in the success screen with the result stored. The right answers are worked out
 * from what the screen shows (ages in several units, clock times, equation pieces), so a generator
 * or checker whose question and answer disagree fails here.
 */
public class MathPuzzlePlayTest extends LevelTestBase {
    /** Level 540 (ages base, shared with 541): the youngest person, with ages given in days, months or years. */
    @Test
    public void agesTakeTheYoungestOverAllUnits() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 540);
        BaseLevelFragment<?> level = screen.levelFragment;
        answerYoungest(level, true);
        assertRound(level, 2, 3);
        answerYoungest(level, false);
        assertLost(level);

        screen = open(driver, main, 540);
        for (int round = 1; round <= 3; round++) {
            answerYoungest(screen.levelFragment, true);
        }
        assertWon(screen, 540);
    }

    /** Level 542 (time base, shared with 543; one round): the clock a number of minutes after the asked time, typed as hh and mm. */
    @Test
    public void timeIsTheAskedTimePlusTheMinutes() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 542);
        BaseLevelFragment<?> level = screen.levelFragment;
        assertRound(level, 1, 1);
        answerTime(level, false);
        assertLost(level);

        screen = open(driver, main, 542);
        answerTime(screen.levelFragment, true);
        assertWon(screen, 542);
    }

    /** Level 508: the pieces of an equation are slid into an order whose two sides are equal, then done is tapped. */
    @Test
    public void equationPiecesBalanceWhenBothSidesAreEqual() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 508);
        BaseLevelFragment<?> level = screen.levelFragment;
        arrangeEquation(level, true);
        assertRound(level, 2, 3);
        arrangeEquation(level, false);
        assertLost(level);
        java.util.regex.Matcher shown = java.util.regex.Pattern.compile("(-?\\d+(?:\\s*[-+]\\s*-?\\d+)+)\\s*=\\s*(-?\\d+(?:\\s*[-+]\\s*-?\\d+)*)\\s*$").matcher(level.failed_textView.getText());
        assertTrue("the failure shows no equation: " + level.failed_textView.getText(), shown.find());
        assertEquals("the equation shown on failure balances: " + shown.group(), evaluate(shown.group(1)), evaluate(shown.group(2)));

        screen = open(driver, main, 508);
        for (int round = 1; round <= 3; round++) {
            arrangeEquation(screen.levelFragment, true);
        }
        assertWon(screen, 508);
    }

    /**
     * Level 526 (swipe list, shared with 530; one round): each statement "a + b = c" or "a x b = c"
     * is swiped right when it holds and left when not; a wrong swipe loses, the emptied list wins.
     */
    @Test
    public void statementsAreSwipedToTheirTruth() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity screen = open(driver, main, 526);
        BaseLevelFragment<?> level = screen.levelFragment;
        swipeStatement(level, false);
        assertLost(level);

        screen = open(driver, main, 526);
        level = screen.levelFragment;
        for (int swiped = 0; swiped < 30 && !(PlayLevelTest.shown(screen) instanceof net.selvovex.smarter.presentation.game.success.SuccessFragment); swiped++) {
            swipeStatement(level, true);
        }
        assertWon(screen, 526);
    }

    // ---- steps ----

    /** What the last answered round showed: the next round is answered once the screen shows another. */
    private String answered = "";

    private static final int[] PERSONS = {R.id.firstPerson_parentView, R.id.secondPerson_parentView, R.id.thirdPerson_parentView};
    private static final int[] AGES = {R.id.firstTextView, R.id.secondTextView, R.id.thirdTextView};

    /** A shown age in days: "n days" as it is, months times 365/12, years times 365. */
    private static double days(BaseLevelFragment<?> level, String age) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\s*$").matcher(age);
        assertTrue(age, m.find());
        String n = m.group(1);
        double value = Integer.parseInt(n);
        if (age.equals(level.getString(R.string.math_40_days, n))) return value;
        if (age.equals(level.getString(R.string.math_40_months, n))) return value * 365 / 12;
        assertEquals(level.getString(R.string.math_40_years, n), age);
        return value * 365;
    }

    /** Taps the youngest person (right) or the oldest (wrong). */
    private void answerYoungest(BaseLevelFragment<?> level, boolean right) throws InterruptedException {
        View root = level.getView();
        answered = waitForNew(() -> {
            StringBuilder ages = new StringBuilder();
            for (int id : AGES) ages.append(LogicMathSteps.text(root, id)).append(" / ");
            return LogicMathSteps.text(root, AGES[2]).isEmpty() ? null : ages.toString();
        }, answered);
        int pick = 0;
        for (int i = 1; i < 3; i++) {
            double age = days(level, LogicMathSteps.text(root, AGES[i]));
            double best = days(level, LogicMathSteps.text(root, AGES[pick]));
            if (right ? age < best : age > best) pick = i;
        }
        answer(level, root.findViewById(PERSONS[pick]), right, answered);
    }

    /** Reads "... hh:mm n" and types the time n minutes later on a 12-hour clock (right), or a minute more (wrong). */
    private void answerTime(BaseLevelFragment<?> level, boolean right) throws InterruptedException {
        java.util.regex.Pattern asked = java.util.regex.Pattern.compile("(\\d\\d):(\\d\\d)\\D+(\\d+)\\s*$");
        answered = waitForNew(() -> {
            java.util.regex.Matcher m = asked.matcher(level.ask_textView.getText());
            return m.find() ? m.group() : null;
        }, answered);
        java.util.regex.Matcher m = asked.matcher(answered);
        assertTrue(m.find());
        int minutes = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(3)) + (right ? 0 : 1);
        int hour = minutes / 60 % 12 == 0 ? 12 : minutes / 60 % 12;
        PlayLevelTest.run(1000);
        net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42Fragment clock =
                (net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42Fragment) level;
        android.widget.EditText hours = clock.hours_editText;
        android.widget.EditText mins = clock.minutes_editText;
        hours.setText(String.format(java.util.Locale.US, "%02d", hour));
        mins.setText(String.format(java.util.Locale.US, "%02d", minutes % 60));
        answer(level, level.getView().findViewById(2131297026), right, answered + " -> " + hours.getText() + ":" + mins.getText());
    }

    /** An order of the pieces that reads "x op y ... = ..." and balances (or not), by the test's own sums; null if none. */
    private static List<Integer> order(List<String> pieces, boolean balanced, List<Integer> prefix, boolean[] used) {
        if (prefix.size() == pieces.size()) {
            StringBuilder text = new StringBuilder();
            for (int i : prefix) text.append(' ').append(pieces.get(i).trim()).append(' ');
            String[] sides = text.toString().split("=");
            try {
                if (sides.length == 2 && (evaluate(sides[0]) == evaluate(sides[1])) == balanced) return new java.util.ArrayList<>(prefix);
            } catch (RuntimeException notAnExpression) {
                // a number next to a number, or an operator at an end
            }
            return null;
        }
        for (int i = 0; i < pieces.size(); i++) {
            if (used[i]) continue;
            boolean operator = pieces.get(i).trim().matches("[-+=]");
            if (operator == (prefix.size() % 2 == 0)) continue;
            used[i] = true;
            prefix.add(i);
            List<Integer> found = order(pieces, balanced, prefix, used);
            prefix.remove(prefix.size() - 1);
            used[i] = false;
            if (found != null) return found;
        }
        return null;
    }

    /** Slides the piece cards as a player does into a balanced order (right) or an unbalanced one (wrong), then taps done. */
    private void arrangeEquation(BaseLevelFragment<?> level, boolean right) throws InterruptedException {
        net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel8Fragment equation =
                (net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel8Fragment) level;
        answered = waitForNew(() -> equation.getCardViews().size() > 2 ? AppDriver.texts(level.getView()).toString() : null, answered);
        PlayLevelTest.run(1000);
        List<androidx.cardview.widget.CardView> cards = new java.util.ArrayList<>(equation.getCardViews());
        List<String> pieces = new java.util.ArrayList<>();
        for (androidx.cardview.widget.CardView card : cards) pieces.add(AppDriver.texts(card).get(0));
        List<Integer> order = order(pieces, right, new java.util.ArrayList<>(), new boolean[pieces.size()]);
        assertTrue("no " + (right ? "balanced" : "unbalanced") + " order of " + pieces, order != null);
        int step = ((View) cards.get(0).getParent()).getWidth() / (pieces.size() + 1);
        StringBuilder shown = new StringBuilder();
        for (int place = 0; place < order.size(); place++) {
            androidx.cardview.widget.CardView card = cards.get(order.get(place));
            shown.append(pieces.get(order.get(place)));
            float from = ((android.widget.RelativeLayout.LayoutParams) card.getLayoutParams()).leftMargin + 1;
            float y = card.getTop() + 1;
            long now = android.os.SystemClock.uptimeMillis();
            card.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
            card.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, place * step + 1, y, 0));
            card.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, place * step + 1, y, 0));
            PlayLevelTest.run(100);
        }
        answer(level, level.getView().findViewById(2131296734), right, shown.toString());
    }

    /** Whether "a + b = c" or "a x b = c" holds. */
    private static boolean holds(String statement) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\s*([+x])\\s*(\\d+)\\s*=\\s*(-?\\d+)").matcher(statement);
        assertTrue("statement: " + statement, m.find());
        int a = Integer.parseInt(m.group(1));
        int b = Integer.parseInt(m.group(3));
        return (m.group(2).equals("+") ? a + b : a * b) == Integer.parseInt(m.group(4));
    }

    /** Swipes the first statement of the list with a finger: to its truth's side (right) or the other (wrong). */
    private void swipeStatement(BaseLevelFragment<?> level, boolean right) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = level.getView().findViewById(R.id.recyclerView);
        View item = LogicMathSteps.waitFor(() -> list.getChildCount() > 0 && !AppDriver.texts(list.getChildAt(0)).isEmpty()
                ? list.getChildAt(0) : null, 8000);
        PlayLevelTest.run(500);
        String statement = AppDriver.texts(item).get(0);
        boolean toRight = holds(statement) == right;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        float direction = toRight ? 1 : -1;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 30, android.view.MotionEvent.ACTION_MOVE,
                    x + direction * step * item.getWidth() / 12f, y, 0));
            PlayLevelTest.run(30);
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 330, android.view.MotionEvent.ACTION_UP,
                x + direction * 10 * item.getWidth() / 12f, y, 0));
        PlayLevelTest.run(1500);
        assertEquals("swiped " + statement + (toRight ? " right" : " left"), !right, LogicMathSteps.lost(level));
    }
}
