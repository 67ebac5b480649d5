/*
 * Builds a round of true/false questions from two hard-coded pools of ConnecterItem. In every item
 * the flag is true exactly when its two image values are equal, and all items use the string from
 * the same StringResources lookup key. The first block of the result takes three true and three
 * false items from the first pool and shuffles them together. The second block draws six items
 * from the second pool's true and false lists in one pickItems call and is appended after the
 * first.
 */
package app.levels3;

import android.util.Pair;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import connecter.ConnecterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrueFalseItemProvider implements QuestionProvider {

    @Override
    public final ArrayList<ConnecterItem> buildQuestions() {
        // list is the returned value; it receives the first block and then the second block, in
        // that order.
        ArrayList<ConnecterItem> list = new ArrayList<>();

        ArrayList<ConnecterItem> alist_lt_1_sentence_true = new ArrayList<>();
        ArrayList<ConnecterItem> alist_lt_1_sentence_false = new ArrayList<>();

        // True items pass the same image value twice, and the first pool has six of them.
        ConnecterItem alist_1_true_sentence_small = new ConnecterItem(true, StringResources.getString(2131820636), 2131165819, 2131165819);
        ConnecterItem alist_1_tm_4_true_sentence = new ConnecterItem(true, StringResources.getString(2131820636), 2131165820, 2131165820);
        ConnecterItem alist_1_tm_5_true_sentence = new ConnecterItem(true, StringResources.getString(2131820636), 2131165821, 2131165821);
        ConnecterItem alist_1_tm_6_true_sentence = new ConnecterItem(true, StringResources.getString(2131820636), 2131165822, 2131165822);
        ConnecterItem alist_1_tm_7_true_sentence = new ConnecterItem(true, StringResources.getString(2131820636), 2131165823, 2131165823);
        ConnecterItem alist_1_tm_8_true_sentence = new ConnecterItem(true, StringResources.getString(2131820636), 2131165824, 2131165824);

        alist_lt_1_sentence_true.add(alist_1_true_sentence_small);
        alist_lt_1_sentence_true.add(alist_1_tm_4_true_sentence);
        alist_lt_1_sentence_true.add(alist_1_tm_5_true_sentence);
        alist_lt_1_sentence_true.add(alist_1_tm_6_true_sentence);
        alist_lt_1_sentence_true.add(alist_1_tm_7_true_sentence);
        alist_lt_1_sentence_true.add(alist_1_tm_8_true_sentence);

        // False items pair two different values, some of which also appear in true items. For
        // example, false1 uses the values of two separate true items, tm_5 and tm_6.
        ConnecterItem false1 = new ConnecterItem(false, StringResources.getString(2131820636), 2131165821, 2131165822);
        ConnecterItem false2 = new ConnecterItem(false, StringResources.getString(2131820636), 2131165825, 2131165826);
        ConnecterItem false3 = new ConnecterItem(false, StringResources.getString(2131820636), 2131165829, 2131165830);
        ConnecterItem false4 = new ConnecterItem(false, StringResources.getString(2131820636), 2131165833, 2131165834);
        ConnecterItem false5 = new ConnecterItem(false, StringResources.getString(2131820636), 2131165837, 2131165838);
        ConnecterItem false6 = new ConnecterItem(false, StringResources.getString(2131820636), 2131165821, 2131165824);

        alist_lt_1_sentence_false.add(false1);
        alist_lt_1_sentence_false.add(false2);
        alist_lt_1_sentence_false.add(false3);
        alist_lt_1_sentence_false.add(false4);
        alist_lt_1_sentence_false.add(false5);
        alist_lt_1_sentence_false.add(false6);

        // The Pair only groups the two lists for the draw below. The lists are not copied, so
        // inwestPair.first is alist_lt_1_sentence_true itself.
        Pair<List<ConnecterItem>, List<ConnecterItem>> inwestPair = new Pair<>(alist_lt_1_sentence_true, alist_lt_1_sentence_false);


        // The second pool is built the same way as the first.
        ArrayList<ConnecterItem> alist_tm_1_sentence_true = new ArrayList<>();
        ArrayList<ConnecterItem> alist_tm_1_sentence_false = new ArrayList<>();

        // The second pool has nine true items against six false ones, so its two lists differ in
        // size.
        ConnecterItem alist_more_problem_1_true = new ConnecterItem(true, StringResources.getString(2131820636), 2131165826, 2131165826);
        ConnecterItem alist_more_problem_2_true = new ConnecterItem(true, StringResources.getString(2131820636), 2131165827, 2131165827);
        ConnecterItem alist_more_problem_3_true = new ConnecterItem(true, StringResources.getString(2131820636), 2131165828, 2131165828);
        ConnecterItem alist_more_problem_4_true = new ConnecterItem(true, StringResources.getString(2131820636), 2131165829, 2131165829);
        ConnecterItem alist_more_problem_5_true = new ConnecterItem(true, StringResources.getString(2131820636), 2131165831, 2131165831);
        ConnecterItem alist_more_problem_6_true = new ConnecterItem(true, StringResources.getString(2131820636), 2131165832, 2131165832);
        ConnecterItem alist_more_problem_7_true = new ConnecterItem(true, StringResources.getString(2131820636), 2131165833, 2131165833);
        ConnecterItem alist_more_problem_8_true = new ConnecterItem(true, StringResources.getString(2131820636), 2131165834, 2131165834);
        ConnecterItem alist_more_problem_9_true = new ConnecterItem(true, StringResources.getString(2131820636), 2131165835, 2131165835);

        alist_tm_1_sentence_true.add(alist_more_problem_1_true);
        alist_tm_1_sentence_true.add(alist_more_problem_2_true);
        alist_tm_1_sentence_true.add(alist_more_problem_3_true);
        alist_tm_1_sentence_true.add(alist_more_problem_4_true);
        alist_tm_1_sentence_true.add(alist_more_problem_5_true);
        alist_tm_1_sentence_true.add(alist_more_problem_6_true);
        alist_tm_1_sentence_true.add(alist_more_problem_7_true);
        alist_tm_1_sentence_true.add(alist_more_problem_8_true);
        alist_tm_1_sentence_true.add(alist_more_problem_9_true);

        ConnecterItem problem_false1 = new ConnecterItem(false, StringResources.getString(2131820636), 2131165820, 2131165822);
        ConnecterItem problem_false2 = new ConnecterItem(false, StringResources.getString(2131820636), 2131165824, 2131165826);
        ConnecterItem problem_false3 = new ConnecterItem(false, StringResources.getString(2131820636), 2131165828, 2131165830);
        ConnecterItem problem_false5 = new ConnecterItem(false, StringResources.getString(2131820636), 2131165832, 2131165834);
        ConnecterItem problem_false6 = new ConnecterItem(false, StringResources.getString(2131820636), 2131165836, 2131165838);
        ConnecterItem problem_false7 = new ConnecterItem(false, StringResources.getString(2131820636), 2131165836, 2131165829);

        alist_tm_1_sentence_false.add(problem_false1);
        alist_tm_1_sentence_false.add(problem_false2);
        alist_tm_1_sentence_false.add(problem_false3);
        alist_tm_1_sentence_false.add(problem_false5);
        alist_tm_1_sentence_false.add(problem_false6);
        alist_tm_1_sentence_false.add(problem_false7);

        // Like inwestPair, this Pair holds the pool lists directly.
        Pair<List<ConnecterItem>, List<ConnecterItem>> insertion = new Pair<>(alist_tm_1_sentence_true, alist_tm_1_sentence_false);


        ArrayList<ConnecterItem> first = new ArrayList<>();

        ArrayList<ConnecterItem> list69 = new ArrayList<>();
        // Asks pickItems for 3 items from the first pool's true list and 3 from its false list.
        // The raw List casts drop the generic type for the call.
        list69.addAll(RandomUtils.pickItems(3, (List) inwestPair.first));
        list69.addAll(RandomUtils.pickItems(3, (List) inwestPair.second));
        // Shuffling mixes the draw so the true picks do not all come before the false picks.
        Collections.shuffle(list69);
        // first ends up holding the same shuffled items, and list69 is not used after this copy.
        first.addAll(list69);

        ArrayList<ConnecterItem> second = new ArrayList<>();
        // Unlike the first block, this draw passes both lists to one pickItems call, and the
        // result is not shuffled here. Its true/false mix and order therefore come from pickItems.
        second.addAll(RandomUtils.pickItems(6, (List) insertion.first, (List) insertion.second));

        // The first-pool block always comes before the second-pool block in the returned list.
        list.addAll(first);
        list.addAll(second);
        return list;
    }
}
