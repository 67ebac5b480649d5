/*
 * Builds one round of a three-option choice. Three distinct counts are drawn from 2, 4, 6, 8 and
 * 10, each is paired with a shuffled unit resource id and two formatted strings, and the option
 * holding the largest count is the answer. The three option objects are fields reused across
 * calls, so each create() overwrites them, and selectedOption points at one of them. The returned
 * triple holds a prompt string, the options in shuffled order and the answer option.
 */
package app.quiz;

import app.game.level2.RoundStateFactory;
import app.kotlin.collections.CollectionUtils;
import app.kotlin.collections.CollectionUtils2;
import app.kotlin.collections.ListUtils;
import net.selvovex.entities.levels.RPairTriple;
import app.ui.util.StringResources;

import java.util.Collections;
import java.util.List;

public final class TimeUnitChoiceProvider implements RoundStateFactory {
    public final RPairTriple dayOption = new RPairTriple();
    public final RPairTriple weekOption = new RPairTriple();
    public final RPairTriple monthOption = new RPairTriple();

    public RPairTriple selectedOption = new RPairTriple();


    @Override
    public final RPairTriple create() {
        // Taking three from a shuffled list of distinct values keeps the counts distinct, so
        // exactly one option matches the maximum; with [8, 2, 6], the day option, holding 8, is
        // the answer.
        List<Integer> countList =  CollectionUtils.takeFirst((Iterable)CollectionUtils2.shuffledCopy((Iterable)ListUtils.listOf(new Integer[] {Integer.valueOf(2), Integer.valueOf(4), Integer.valueOf(6), Integer.valueOf(8), Integer.valueOf(10)})), 3);
        // Shuffling all six ids and using the first three gives each option a different id on each
        // round.
        List<Integer> pairUnitList =  CollectionUtils2.shuffledCopy((Iterable)ListUtils.listOf(new Integer[] {Integer.valueOf(2131165554), Integer.valueOf(2131165555), Integer.valueOf(2131165556), Integer.valueOf(2131165557), Integer.valueOf(2131165558), Integer.valueOf(2131165559)}));


        // 정답
        int correctAnswer = Collections.max(countList).intValue();
        int dayItem = ((Number)countList.get(0)).intValue();
        int weekItem = ((Number)countList.get(1)).intValue();
        int monthItem = ((Number)countList.get(2)).intValue();

        dayOption.first = pairUnitList.get(0);
        // The day option's second text uses count * 365 and the week option's uses count * 12; a
        // day count of 8 gives 2920.
        dayOption.second = StringResources.getFormatted(2131821282, String.valueOf(dayItem * 365));
        dayOption.third = StringResources.getFormatted(2131821285, String.valueOf(dayItem));
        weekOption.first = pairUnitList.get(1);
        weekOption.second = StringResources.getFormatted(2131821283, String.valueOf(weekItem  *12));
        weekOption.third = StringResources.getFormatted(2131821285, String.valueOf(weekItem));
        monthOption.first = pairUnitList.get(2);
        monthOption.second = StringResources.getFormatted(2131821285, String.valueOf(monthItem));
        monthOption.third = StringResources.getFormatted(2131821285, String.valueOf(monthItem));


        //정답이 일치하는 옵션
        if(correctAnswer == dayItem) {
            selectedOption = dayOption;
        }
        else if(correctAnswer == weekItem) {
            selectedOption = weekOption;
        }
        else if(correctAnswer == monthItem) {
            selectedOption = monthOption;
        }


        // Only the display order is shuffled; selectedOption still refers to the same object
        // inside this list.
        List<RPairTriple> optionList = CollectionUtils2.shuffledCopy((Iterable)ListUtils.listOf(new RPairTriple[] {dayOption, weekOption, monthOption }));
        return new RPairTriple(StringResources.getString(2131821284), optionList,selectedOption);

    }
}
