/*
 * Builds a true/false question list from two hand-built pools of ConnecterItem. Each item holds a
 * flag, the same prompt string and two ids, and in both pools the flag is true exactly when the
 * two ids are equal. The list opens with three picks from each of pool one's lists in shuffled
 * order, then appends picks from pool two through a two-list pickRandom. Both pools are rebuilt on
 * every call.
 */
package app.levels3;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import connecter.ConnecterItem;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

public final class TrueFalseQuestionProvider implements QuestionProvider {
    @Override
    public final ArrayList buildQuestions() {
        Pair trueFalsePair;
        Pair lowerPair;
        ArrayList firstTrueList;
        ArrayList secondFalseList;

        // Create first Pair with true and false ConnecterItems
        ArrayList firstTrueList2 = new ArrayList();
        // True items pass the same id twice, and new entries here should keep that rule.
        firstTrueList2.add(new ConnecterItem(true,
                StringResources.getString(2131820636), 2131166622, 2131166622));
        firstTrueList2.add(new ConnecterItem(true,
                StringResources.getString(2131820636), 2131166623, 2131166623));
        firstTrueList2.add(new ConnecterItem(true,
                StringResources.getString(2131820636), 2131166624, 2131166624));
        firstTrueList2.add(new ConnecterItem(true,
                StringResources.getString(2131820636), 2131166625, 2131166625));
        firstTrueList2.add(new ConnecterItem(true,
                StringResources.getString(2131820636), 2131166626, 2131166626));

        ArrayList secondFalseList2 = new ArrayList();
        // False items pass two different ids; for example, the first pairs 2131166622 with
        // 2131166623. An id can recur across items, as 2131166629 does.
        secondFalseList2.add(new ConnecterItem(false,
                StringResources.getString(2131820636), 2131166622, 2131166623));
        secondFalseList2.add(new ConnecterItem(false,
                StringResources.getString(2131820636), 2131166624, 2131166625));
        secondFalseList2.add(new ConnecterItem(false,
                StringResources.getString(2131820636), 2131166626, 2131166627));
        secondFalseList2.add(new ConnecterItem(false,
                StringResources.getString(2131820636), 2131166628, 2131166629));
        secondFalseList2.add(new ConnecterItem(false,
                StringResources.getString(2131820636), 2131166629, 2131166622));
        secondFalseList2.add(new ConnecterItem(false,
                StringResources.getString(2131820636), 2131166624, 2131166626));

        trueFalsePair = new Pair(firstTrueList2, secondFalseList2);

        // Create second Pair with true and false ConnecterItems
        firstTrueList = new ArrayList();
        secondFalseList = new ArrayList();

        // Pool two has seven matching items and six mismatching ones, drawing on ids 2131166610 to
        // 2131166615 and 2131166631 to 2131166633.
        firstTrueList.add(new ConnecterItem(true,
                StringResources.getString(2131820636), 2131166631, 2131166631));
        firstTrueList.add(new ConnecterItem(true,
                StringResources.getString(2131820636), 2131166632, 2131166632));
        firstTrueList.add(new ConnecterItem(true,
                StringResources.getString(2131820636), 2131166633, 2131166633));
        firstTrueList.add(new ConnecterItem(true,
                StringResources.getString(2131820636), 2131166610, 2131166610));
        firstTrueList.add(new ConnecterItem(true,
                StringResources.getString(2131820636), 2131166611, 2131166611));
        firstTrueList.add(new ConnecterItem(true,
                StringResources.getString(2131820636), 2131166612, 2131166612));
        firstTrueList.add(new ConnecterItem(true,
                StringResources.getString(2131820636), 2131166613, 2131166613));

        secondFalseList.add(new ConnecterItem(false,
                StringResources.getString(2131820636), 2131166631, 2131166632));
        secondFalseList.add(new ConnecterItem(false,
                StringResources.getString(2131820636), 2131166633, 2131166610));
        secondFalseList.add(new ConnecterItem(false,
                StringResources.getString(2131820636), 2131166611, 2131166612));
        secondFalseList.add(new ConnecterItem(false,
                StringResources.getString(2131820636), 2131166613, 2131166614));
        secondFalseList.add(new ConnecterItem(false,
                StringResources.getString(2131820636), 2131166615, 2131166631));
        secondFalseList.add(new ConnecterItem(false,
                StringResources.getString(2131820636), 2131166632, 2131166610));

        lowerPair = new Pair(firstTrueList, secondFalseList);

        // Create final list and add the trueFalsePair
        ArrayList finalList = new ArrayList();
        // Despite its name, this list takes three items from each of pool one's lists, so matching
        // and mismatching entries are mixed together before the shuffle.
        ArrayList trueList = new ArrayList();
        // trueFalsePair.first holds the five matching items and .second the six mismatching ones,
        // so these calls take three of five and then three of six.
        trueList.addAll(RandomUtils.pickRandom(3, (List) trueFalsePair.first));
        trueList.addAll(RandomUtils.pickRandom(3, (List) trueFalsePair.second));

        // Only pool one's picks are shuffled here. Pool two's picks are appended after them in the
        // order pickRandom returns.
        Collections.shuffle(trueList);
        finalList.addAll(trueList);
        finalList.addAll(RandomUtils.pickRandom(6, (List) lowerPair.first, (List) lowerPair.second));

        return finalList;
    }
}
