/*
 * Returns a new list of question entries drawn from eight hard-coded ones over image ids
 * 2131166099 to 2131166102. Each id appears once flagged true and once flagged false, each time
 * with a different one of strings 2131821066 and 2131821063.
 */
package app.levels4;

import java.util.ArrayList;
import java.util.List;

import app.game.levels.AnswerChecker;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import connecter.ConnecterHeader;

public final class StringPairQuestionProvider implements AnswerChecker {
   @Override
   public final int getLevelCount() {
      return 10;
   }

   @Override
   public final boolean hasNextLevel() {
      return false;
   }

   @Override
   public final ArrayList generate() {
      // Ids 2131166099 and 2131166100 are true with 2131821066, and ids 2131166101 and 2131166102
      // are true with 2131821063.
      ArrayList all = new ArrayList();
      String imageLabel = StringResources.getString(2131821066);
      all.add(new ConnecterHeader(imageLabel, 2131166101, false));
      imageLabel = StringResources.getString(2131821066);
      all.add(new ConnecterHeader(imageLabel, 2131166102, false));
      imageLabel = StringResources.getString(2131821063);
      all.add(new ConnecterHeader(imageLabel, 2131166099, false));
      imageLabel = StringResources.getString(2131821063);
      all.add(new ConnecterHeader(imageLabel, 2131166100, false));
      imageLabel = StringResources.getString(2131821066);
      all.add(new ConnecterHeader(imageLabel, 2131166099, true));
      imageLabel = StringResources.getString(2131821066);
      all.add(new ConnecterHeader(imageLabel, 2131166100, true));
      imageLabel = StringResources.getString(2131821063);
      all.add(new ConnecterHeader(imageLabel, 2131166101, true));
      imageLabel = StringResources.getString(2131821063);
      all.add(new ConnecterHeader(imageLabel, 2131166102, true));
      List randomSet = RandomUtils.pickRandom(15, all);
      // Copied into a new ArrayList because generate must return ArrayList, while pickRandom's
      // result is declared as List.
      ArrayList finalSet = new ArrayList(randomSet);
      return finalSet;
   }
}
