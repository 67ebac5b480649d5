/*
 * Builds a shuffled list of true/false questions from two pools. Each pool pairs matching items,
 * flagged true and holding the same value twice, with mismatching items, flagged false and holding
 * two different values. Every item shares one prompt string. Four true and five false items are
 * sampled from the first pool, RandomUtils.randomMix draws from the second, and the combined list
 * is shuffled before it is returned as a raw ArrayList.
 */
package app.levels3;

import android.util.Pair;

import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import connecter.ConnecterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrueFalseQuestionProvider2 implements QuestionProvider {

  @Override
  public ArrayList buildQuestions() {
    ArrayList<ConnecterItem> questions = new ArrayList<>();

    // The double-brace lists are anonymous ArrayList subclasses that fill themselves in their
    // instance initialisers.
    Pair<List<ConnecterItem>, List<ConnecterItem>> left = new Pair<>(
        new ArrayList<ConnecterItem>() {{
          // A true item holds the same value in both slots; keep that pairing if entries are
          // added.
          add(new ConnecterItem(true, StringResources.getString(2131820636), 2131166704, 2131166704));
          add(new ConnecterItem(true, StringResources.getString(2131820636), 2131166705, 2131166705));
          add(new ConnecterItem(true, StringResources.getString(2131820636), 2131166706, 2131166706));
          add(new ConnecterItem(true, StringResources.getString(2131820636), 2131166707, 2131166707));
          add(new ConnecterItem(true, StringResources.getString(2131820636), 2131166708, 2131166708));
          add(new ConnecterItem(true, StringResources.getString(2131820636), 2131166709, 2131166709));
        }}, new ArrayList<ConnecterItem>() {{
          // False items pair two different values taken from the same range as the true items
          // above.
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131166704, 2131166706));
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131166705, 2131166706));
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131166706, 2131166708));
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131166707, 2131166709));
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131166705, 2131166707));
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131166704, 2131166706));
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131166704, 2131166705));
        }});

    // The second pool is built the same way, with six true items and six false items over another
    // range of values.
    Pair<List<ConnecterItem>, List<ConnecterItem>> right = new Pair<>(
        new ArrayList<ConnecterItem>() {{
          add(new ConnecterItem(true, StringResources.getString(2131820636), 2131165439, 2131165439));
          add(new ConnecterItem(true, StringResources.getString(2131820636), 2131165440, 2131165440));
          add(new ConnecterItem(true, StringResources.getString(2131820636), 2131165441, 2131165441));
          add(new ConnecterItem(true, StringResources.getString(2131820636), 2131165442, 2131165442));
          add(new ConnecterItem(true, StringResources.getString(2131820636), 2131165443, 2131165443));
          add(new ConnecterItem(true, StringResources.getString(2131820636), 2131165431, 2131165431));
        }}, new ArrayList<ConnecterItem>() {{
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131165438, 2131165439));
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131165439, 2131165440));
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131165427, 2131165428));
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131165429, 2131165430));
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131165442, 2131165443));
          add(new ConnecterItem(false, StringResources.getString(2131820636), 2131165440, 2131165441));
        }});

    ArrayList<ConnecterItem> leftQuestions = new ArrayList<>();
    // randomSample is asked for 4 of the 6 true items here and 5 of the 7 false items next, so
    // this pool gives 9 items when each sample returns its full count.
    leftQuestions.addAll(RandomUtils.randomSample(4, left.first));
    leftQuestions.addAll(RandomUtils.randomSample(5, left.second));
    Collections.shuffle(leftQuestions);

    questions.addAll(leftQuestions);

    // Passes 3 together with both lists of the second pool; how many items come back, and in what
    // mix, is decided inside RandomUtils.
    List<ConnecterItem> rightQuestions = RandomUtils.randomMix(3, right.first, right.second);
    questions.addAll(rightQuestions);

    // Without this shuffle, the second pool's items would all sit at the end, after the first
    // pool's.
    Collections.shuffle(questions);
    return questions;
  }
}
