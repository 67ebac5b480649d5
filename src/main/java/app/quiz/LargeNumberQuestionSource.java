/*
 * Builds four-option addition questions whose size depends on the level. Two random operands are
 * added, and three wrong options are drawn from a window around the sum, with each call given the
 * values already chosen. The sum is stored as the answer and as the first option. Levels 4 and 5
 * use the same ranges, and any level outside 1..5 gives null. reset does nothing, as the source
 * keeps no state between questions.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import core.model.StringKeyEntry;

public final class LargeNumberQuestionSource implements QuestionSource {

    @Override
    public void reset() {
    }

    @Override
    public StringKeyEntry getQuestion(final int level) {
        switch (level) {
            case 1: {
                // Level 1: for example, 450 + 700 gives sum 1150, last digit 0, and a window of
                // 750..1550 that is passed on for the wrong options.
                int first = RandomUtils.randomInRange(200, 1000);
                int second = RandomUtils.randomInRange(600, 900);
                int sum = first + second;
                int lastDigit = sum % 10;
                int min = sum - 400;
                int max = sum + 400;
                // Each call gets the growing list of taken values: first the sum, then the sum and
                // wrong1, then all three. A later pick is therefore asked to avoid the earlier
                // ones, and the sum's last digit is passed along with the window.
                int wrong1 = RandomUtils.randomValueExcluding(new int[]{sum}, min, max, lastDigit);
                int wrong2 = RandomUtils.randomValueExcluding(new int[]{sum, wrong1}, min, max, lastDigit);
                int wrong3 = RandomUtils.randomValueExcluding(new int[]{sum, wrong1, wrong2}, min, max, lastDigit);
                String str = first + " + " + second + " = ?";
                String valueOf = String.valueOf(sum);
                // The correct sum is both the third argument and option 0, and the other three
                // options follow in the order they were drawn.
                return new StringKeyEntry(str, 0, valueOf, new String[]{String.valueOf(sum), String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
            }
            case 2: {
                // Level 2 narrows the window to 20 on either side: for example, 35 + 52 = 87, last
                // digit 7, window 67..107.
                int first = RandomUtils.randomInRange(10, 100);
                int second = RandomUtils.randomInRange(40, 70);
                int sum = first + second;
                int lastDigit = sum % 10;
                int min = sum - 20;
                int max = sum + 20;
                int wrong1 = RandomUtils.randomValueExcluding(new int[]{sum}, min, max, lastDigit);
                int wrong2 = RandomUtils.randomValueExcluding(new int[]{sum, wrong1}, min, max, lastDigit);
                int wrong3 = RandomUtils.randomValueExcluding(new int[]{sum, wrong1, wrong2}, min, max, lastDigit);
                String str = first + " + " + second + " = ?";
                String valueOf = String.valueOf(sum);
                return new StringKeyEntry(str, 0, valueOf, new String[]{String.valueOf(sum), String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
            }
            case 3: {
                // Level 3 raises the first operand's lower bound to 500 and keeps level 1's window
                // of 400 on either side.
                int first = RandomUtils.randomInRange(500, 1000);
                int second = RandomUtils.randomInRange(600, 900);
                int sum = first + second;
                int lastDigit = sum % 10;
                int min = sum - 400;
                int max = sum + 400;
                int wrong1 = RandomUtils.randomValueExcluding(new int[]{sum}, min, max, lastDigit);
                int wrong2 = RandomUtils.randomValueExcluding(new int[]{sum, wrong1}, min, max, lastDigit);
                int wrong3 = RandomUtils.randomValueExcluding(new int[]{sum, wrong1, wrong2}, min, max, lastDigit);
                String str = first + " + " + second + " = ?";
                String valueOf = String.valueOf(sum);
                return new StringKeyEntry(str, 0, valueOf, new String[]{String.valueOf(sum), String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
            }
            case 4: {
                // Level 4: for example, 4000 + 5000 = 9000, with a window of 8000..10000.
                int first = RandomUtils.randomInRange(3000, 9000);
                int second = RandomUtils.randomInRange(3300, 8000);
                int sum = first + second;
                int lastDigit = sum % 10;
                int min = sum - 1000;
                int max = sum + 1000;
                int wrong1 = RandomUtils.randomValueExcluding(new int[]{sum}, min, max, lastDigit);
                int wrong2 = RandomUtils.randomValueExcluding(new int[]{sum, wrong1}, min, max, lastDigit);
                int wrong3 = RandomUtils.randomValueExcluding(new int[]{sum, wrong1, wrong2}, min, max, lastDigit);
                String str = first + " + " + second + " = ?";
                String valueOf = String.valueOf(sum);
                return new StringKeyEntry(str, 0, valueOf, new String[]{String.valueOf(sum), String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
            }
            case 5: {
                // Level 5 uses the same ranges and window as level 4.
                int first = RandomUtils.randomInRange(3000, 9000);
                int second = RandomUtils.randomInRange(3300, 8000);
                int sum = first + second;
                int lastDigit = sum % 10;
                int min = sum - 1000;
                int max = sum + 1000;
                int wrong1 = RandomUtils.randomValueExcluding(new int[]{sum}, min, max, lastDigit);
                int wrong2 = RandomUtils.randomValueExcluding(new int[]{sum, wrong1}, min, max, lastDigit);
                int wrong3 = RandomUtils.randomValueExcluding(new int[]{sum, wrong1, wrong2}, min, max, lastDigit);
                String str = first + " + " + second + " = ?";
                String valueOf = String.valueOf(sum);
                return new StringKeyEntry(str, 0, valueOf, new String[]{String.valueOf(sum), String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
            }
            default:
                // Levels below 1 or above 5 have no question, so the caller gets null.
                return null;
        }
    }

    @Override
    public boolean isLocalized() {
        // The flag is read on every call, so a later change to FontUtils.isRtl takes effect
        // at once.
        return FontUtils.isRtl;
    }
}
