/*
 * Produces image/label entries for twelve requested questions from ten hard-coded image ids, each
 * appearing once flagged true and once flagged false. Ids 2131166205 to 2131166209 are true with
 * string 2131821057, and ids 2131166210 to 2131166214 are true with 2131821058. The false entries
 * swap those two strings. Both lists pass through GridBuilder.buildGrid and
 * AnimatorUtils.partitionPair. Equal samples from the two halves are then pooled, shuffled and
 * sampled again, and nothing is kept between calls.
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

public final class ImageTrueFalseQuestionProvider implements AnswerChecker {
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
      ArrayList result = new ArrayList();
      // Nine true entries are added here. The tenth, id 2131166214, is handed to buildGrid as its
      // own argument.
      ArrayList flagNameImagePairs = new ArrayList();
      String imageLabel = StringResources.getString(2131821057);
      flagNameImagePairs.add(new ConnecterHeader(imageLabel, 2131166205, true));
      imageLabel = StringResources.getString(2131821057);
      flagNameImagePairs.add(new ConnecterHeader(imageLabel, 2131166206, true));
      imageLabel = StringResources.getString(2131821057);
      flagNameImagePairs.add(new ConnecterHeader(imageLabel, 2131166207, true));
      imageLabel = StringResources.getString(2131821057);
      flagNameImagePairs.add(new ConnecterHeader(imageLabel, 2131166208, true));
      imageLabel = StringResources.getString(2131821057);
      flagNameImagePairs.add(new ConnecterHeader(imageLabel, 2131166209, true));
      imageLabel = StringResources.getString(2131821058);
      flagNameImagePairs.add(new ConnecterHeader(imageLabel, 2131166210, true));
      imageLabel = StringResources.getString(2131821058);
      flagNameImagePairs.add(new ConnecterHeader(imageLabel, 2131166211, true));
      imageLabel = StringResources.getString(2131821058);
      flagNameImagePairs.add(new ConnecterHeader(imageLabel, 2131166212, true));
      imageLabel = StringResources.getString(2131821058);
      flagNameImagePairs.add(new ConnecterHeader(imageLabel, 2131166213, true));
      imageLabel = StringResources.getString(2131821058);
      // The list returned by buildGrid then takes nine false entries. The tenth false entry, id
      // 2131166209 with string 2131821058, goes to partitionPair.
      ArrayList nameImageMirrorList = GridBuilder.buildGrid(flagNameImagePairs, new ConnecterHeader(imageLabel, 2131166214, true));
      imageLabel = StringResources.getString(2131821057);
      nameImageMirrorList.add(new ConnecterHeader(imageLabel, 2131166210, false));
      imageLabel = StringResources.getString(2131821057);
      nameImageMirrorList.add(new ConnecterHeader(imageLabel, 2131166211, false));
      imageLabel = StringResources.getString(2131821057);
      nameImageMirrorList.add(new ConnecterHeader(imageLabel, 2131166212, false));
      imageLabel = StringResources.getString(2131821057);
      nameImageMirrorList.add(new ConnecterHeader(imageLabel, 2131166213, false));
      imageLabel = StringResources.getString(2131821057);
      nameImageMirrorList.add(new ConnecterHeader(imageLabel, 2131166214, false));
      imageLabel = StringResources.getString(2131821058);
      nameImageMirrorList.add(new ConnecterHeader(imageLabel, 2131166205, false));
      imageLabel = StringResources.getString(2131821058);
      nameImageMirrorList.add(new ConnecterHeader(imageLabel, 2131166206, false));
      imageLabel = StringResources.getString(2131821058);
      nameImageMirrorList.add(new ConnecterHeader(imageLabel, 2131166207, false));
      imageLabel = StringResources.getString(2131821058);
      nameImageMirrorList.add(new ConnecterHeader(imageLabel, 2131166208, false));
      // partitionPair receives the false list, the last false entry and both lists. Only the first
      // and second of its result are used.
      Pair flagNameMirrorPartition = AnimatorUtils.partitionPair(nameImageMirrorList, new ConnecterHeader(StringResources.getString(2131821058), 2131166209, false), flagNameImagePairs, nameImageMirrorList);
      ArrayList imageLabelPairs = new ArrayList();
      // Seven requested from each half give fourteen when both halves can supply them. Twelve are
      // then requested from the shuffled pool, which leaves two out.
      imageLabelPairs.addAll(RandomUtils.pickRandom(7, (List)flagNameMirrorPartition.first));
      imageLabelPairs.addAll(RandomUtils.pickRandom(7, (List)flagNameMirrorPartition.second));
      Collections.shuffle(imageLabelPairs);
      result.addAll(RandomUtils.pickRandom(12, imageLabelPairs));
      return result;
   }
}
