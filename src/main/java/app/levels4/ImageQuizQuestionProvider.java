/*
 * Builds question entries from two hard-coded banks over the same thirteen image ids. In each bank
 * every image id appears once flagged true with one string id and once flagged false with the
 * other string id of a pair, so each false entry is a true one with its label swapped. The first
 * bank goes through GridBuilder.buildGrid and AnimatorUtils.partitionPair and supplies two
 * requested items. The second bank is paired directly and supplies the rest. No fields are kept,
 * so each generate call rebuilds everything from local lists.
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

public final class ImageQuizQuestionProvider implements AnswerChecker {
   @Override
   public final int getLevelCount() {
      return 12;
   }

   @Override
   public final boolean hasNextLevel() {
      return false;
   }

   @Override
   public final ArrayList generate() {
      // Final output, filled in two addAll steps with the first bank before the second and never
      // shuffled as a whole, so the first-bank items come first.
      ArrayList questions = new ArrayList();
      // True entries of the first bank. Seven ids get string 2131821053 and the next five get
      // 2131821056. The thirteenth, 2131166557, is not added here but is handed to buildGrid.
      ArrayList flagNameList = new ArrayList();
      String imageLabel = StringResources.getString(2131821053);
      flagNameList.add(new ConnecterHeader(imageLabel, 2131166108, true));
      imageLabel = StringResources.getString(2131821053);
      flagNameList.add(new ConnecterHeader(imageLabel, 2131166109, true));
      imageLabel = StringResources.getString(2131821053);
      flagNameList.add(new ConnecterHeader(imageLabel, 2131166110, true));
      imageLabel = StringResources.getString(2131821053);
      flagNameList.add(new ConnecterHeader(imageLabel, 2131166111, true));
      imageLabel = StringResources.getString(2131821053);
      flagNameList.add(new ConnecterHeader(imageLabel, 2131166112, true));
      imageLabel = StringResources.getString(2131821053);
      flagNameList.add(new ConnecterHeader(imageLabel, 2131166113, true));
      imageLabel = StringResources.getString(2131821053);
      flagNameList.add(new ConnecterHeader(imageLabel, 2131166114, true));
      imageLabel = StringResources.getString(2131821056);
      flagNameList.add(new ConnecterHeader(imageLabel, 2131166552, true));
      imageLabel = StringResources.getString(2131821056);
      flagNameList.add(new ConnecterHeader(imageLabel, 2131166553, true));
      imageLabel = StringResources.getString(2131821056);
      flagNameList.add(new ConnecterHeader(imageLabel, 2131166554, true));
      imageLabel = StringResources.getString(2131821056);
      flagNameList.add(new ConnecterHeader(imageLabel, 2131166555, true));
      imageLabel = StringResources.getString(2131821056);
      flagNameList.add(new ConnecterHeader(imageLabel, 2131166556, true));
      imageLabel = StringResources.getString(2131821056);
      // buildGrid receives the twelve true entries plus the last true entry as a separate
      // argument. The list it returns then collects the false entries, which swap the labels:
      // 2131821056 for the first seven ids and 2131821053 for the rest.
      ArrayList nameImageList = GridBuilder.buildGrid(flagNameList, new ConnecterHeader(imageLabel, 2131166557, true));
      imageLabel = StringResources.getString(2131821056);
      nameImageList.add(new ConnecterHeader(imageLabel, 2131166108, false));
      imageLabel = StringResources.getString(2131821056);
      nameImageList.add(new ConnecterHeader(imageLabel, 2131166109, false));
      imageLabel = StringResources.getString(2131821056);
      nameImageList.add(new ConnecterHeader(imageLabel, 2131166110, false));
      imageLabel = StringResources.getString(2131821056);
      nameImageList.add(new ConnecterHeader(imageLabel, 2131166111, false));
      imageLabel = StringResources.getString(2131821056);
      nameImageList.add(new ConnecterHeader(imageLabel, 2131166112, false));
      imageLabel = StringResources.getString(2131821056);
      nameImageList.add(new ConnecterHeader(imageLabel, 2131166113, false));
      imageLabel = StringResources.getString(2131821056);
      nameImageList.add(new ConnecterHeader(imageLabel, 2131166114, false));
      imageLabel = StringResources.getString(2131821053);
      nameImageList.add(new ConnecterHeader(imageLabel, 2131166552, false));
      imageLabel = StringResources.getString(2131821053);
      nameImageList.add(new ConnecterHeader(imageLabel, 2131166553, false));
      imageLabel = StringResources.getString(2131821053);
      nameImageList.add(new ConnecterHeader(imageLabel, 2131166554, false));
      imageLabel = StringResources.getString(2131821053);
      nameImageList.add(new ConnecterHeader(imageLabel, 2131166555, false));
      imageLabel = StringResources.getString(2131821053);
      nameImageList.add(new ConnecterHeader(imageLabel, 2131166556, false));
      // partitionPair is given the false list, the final false entry for id 2131166557, and both
      // lists. The first and second halves of the Pair it returns are sampled separately below.
      Pair nameImageFlagPartition = AnimatorUtils.partitionPair(nameImageList, new ConnecterHeader(StringResources.getString(2131821053), 2131166557, false), flagNameList, nameImageList);
      // The second bank uses the same thirteen image ids, labelled with strings 2131821055 and
      // 2131821054 instead. True entries use 2131821055 for the first seven ids and 2131821054 for
      // the last six.
      ArrayList flagLabelList = new ArrayList();
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166108, true));
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166109, true));
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166110, true));
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166111, true));
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166112, true));
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166113, true));
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166114, true));
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166552, true));
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166553, true));
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166554, true));
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166555, true));
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166556, true));
      flagLabelList.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166557, true));
      // False counterparts, with the two labels swapped for each id. For example, id 2131166108 is
      // true with 2131821055 and false with 2131821054.
      ArrayList flagLabelNamePairs = new ArrayList();
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166108, false));
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166109, false));
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166110, false));
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166111, false));
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166112, false));
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166113, false));
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821054), 2131166114, false));
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166552, false));
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166553, false));
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166554, false));
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166555, false));
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166556, false));
      flagLabelNamePairs.add(new ConnecterHeader(StringResources.getString(2131821055), 2131166557, false));
      // Wrapped in a Pair directly, without partitionPair, so first holds only the true entries
      // and second only the false ones.
      Pair flagPairs = new Pair(flagLabelList, flagLabelNamePairs);
      ArrayList selectedFlagPairs = new ArrayList();
      // Two entries are requested from each half of the first partition. The pool is shuffled and
      // two are requested from it, so the first-bank items can be any mix of the two halves.
      selectedFlagPairs.addAll(RandomUtils.pickRandom(2, (List)nameImageFlagPartition.first));
      selectedFlagPairs.addAll(RandomUtils.pickRandom(2, (List)nameImageFlagPartition.second));
      Collections.shuffle(selectedFlagPairs);
      questions.addAll(RandomUtils.pickRandom(2, selectedFlagPairs));
      // The pool is reused for the second bank. Without clearing, leftover first-bank entries
      // would stay in it and could be picked for the second bank.
      selectedFlagPairs.clear();
      // Nine entries are requested from each of the 13 true and 13 false entries. Then
      // getLevelCount() - 2, which is 10, are requested from the shuffled pool.
      selectedFlagPairs.addAll(RandomUtils.pickRandom(9, (List)flagPairs.first));
      selectedFlagPairs.addAll(RandomUtils.pickRandom(9, (List)flagPairs.second));
      Collections.shuffle(selectedFlagPairs);
      questions.addAll(RandomUtils.pickRandom(getLevelCount() - 2, selectedFlagPairs));
      return questions;
   }
}
