/*
 * Builds question entries from two hard-coded sets over the same three image ids. In the first
 * set, each of three strings is true with one image and false with the other two. In the second
 * set, which uses three other strings, each string is true with two images and false with one. Two
 * entries are requested from each half of the first set's partition and shuffled, then three more
 * come from the second set through pickRandomFrom.
 */
package app.levels4;

import android.util.Pair;

import app.game.levels.AnswerChecker;
import app.game.levels2.GridBuilder;
import app.util.AnimatorUtils;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import connecter.ConnecterHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PairMatchQuestionProvider implements AnswerChecker {
   @Override
   public final int getLevelCount() {
      return 5;
   }

   @Override
   public final boolean hasNextLevel() {
      return false;
   }

   @Override
   public final ArrayList generate() {
      ArrayList questions = new ArrayList();
      ArrayList correctTriples = new ArrayList();
      correctTriples.add(new ConnecterHeader(StringResources.getString(2131821012), 2131166865, true));
      correctTriples.add(new ConnecterHeader(StringResources.getString(2131821011), 2131166721, true));
      // buildGrid gets the two true entries, plus a third (string 2131821007 with image
      // 2131165695) as a separate argument. Five false entries are then appended to its result.
      ArrayList allItems = GridBuilder.buildGrid(correctTriples, new ConnecterHeader(StringResources.getString(2131821007), 2131165695, true));
      allItems.add(new ConnecterHeader(StringResources.getString(2131821012), 2131165695, false));
      allItems.add(new ConnecterHeader(StringResources.getString(2131821012), 2131166721, false));
      allItems.add(new ConnecterHeader(StringResources.getString(2131821011), 2131165695, false));
      allItems.add(new ConnecterHeader(StringResources.getString(2131821011), 2131166865, false));
      allItems.add(new ConnecterHeader(StringResources.getString(2131821007), 2131166721, false));
      // The sixth false entry, string 2131821007 with image 2131166865, is passed to partitionPair
      // along with the false list and the true list.
      Pair tripleVsPairPartition = AnimatorUtils.partitionPair(allItems, new ConnecterHeader(StringResources.getString(2131821007), 2131166865, false), correctTriples, allItems);
      ArrayList tripleLabels = new ArrayList();
      ArrayList pairLabels = new ArrayList();
      tripleLabels.add(new ConnecterHeader(StringResources.getString(2131821008), 2131166865, true));
      tripleLabels.add(new ConnecterHeader(StringResources.getString(2131821008), 2131166721, true));
      tripleLabels.add(new ConnecterHeader(StringResources.getString(2131821010), 2131165695, true));
      tripleLabels.add(new ConnecterHeader(StringResources.getString(2131821010), 2131166721, true));
      tripleLabels.add(new ConnecterHeader(StringResources.getString(2131821009), 2131165695, true));
      tripleLabels.add(new ConnecterHeader(StringResources.getString(2131821009), 2131166865, true));
      pairLabels.add(new ConnecterHeader(StringResources.getString(2131821008), 2131165695, false));
      pairLabels.add(new ConnecterHeader(StringResources.getString(2131821010), 2131166865, false));
      // Same call shape as above: the false list, its last false entry (string 2131821009 with
      // image 2131166721), then the true list tripleLabels and pairLabels.
      Pair tripleVsPairPartition2 = AnimatorUtils.partitionPair(pairLabels, new ConnecterHeader(StringResources.getString(2131821009), 2131166721, false), tripleLabels, pairLabels);
      ArrayList tripleQuestions = new ArrayList();
      tripleQuestions.addAll(RandomUtils.pickRandom(2, (List)tripleVsPairPartition.first));
      tripleQuestions.addAll(RandomUtils.pickRandom(2, (List)tripleVsPairPartition.second));
      // Only the four first-set entries are shuffled. The second-set entries are appended after
      // them, so they always occupy the tail.
      Collections.shuffle(tripleQuestions);
      questions.addAll(tripleQuestions);
      questions.addAll(RandomUtils.pickRandomFrom(3, (List)tripleVsPairPartition2.first, (List)tripleVsPairPartition2.second));
      return questions;
   }
}
