/*
 * Requests image/label entries for twelve questions from sixteen image ids, each appearing once
 * flagged true and once flagged false. Ids 2131166107 and 2131166115 to 2131166121 are true with
 * string 2131821053. Ids 2131166551 and 2131166558 to 2131166564 are true with 2131821056. Each
 * false entry swaps in the other string. The lists run through GridBuilder.buildGrid and
 * AnimatorUtils.partitionPair, eight entries are requested from each half, and twelve are
 * requested from the shuffled pool. Each call rebuilds everything from local lists.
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

public final class TrueFalseQuestionProvider implements AnswerChecker {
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
      ArrayList questions = new ArrayList();
      // Fifteen true entries are added here. The sixteenth, id 2131166564, is passed separately to
      // buildGrid.
      ArrayList flagNames = new ArrayList();
      String str = StringResources.getString(2131821053);
      flagNames.add(new ConnecterHeader(str, 2131166107, true));
      str = StringResources.getString(2131821053);
      flagNames.add(new ConnecterHeader(str, 2131166115, true));
      str = StringResources.getString(2131821053);
      flagNames.add(new ConnecterHeader(str, 2131166116, true));
      str = StringResources.getString(2131821053);
      flagNames.add(new ConnecterHeader(str, 2131166117, true));
      str = StringResources.getString(2131821053);
      flagNames.add(new ConnecterHeader(str, 2131166118, true));
      str = StringResources.getString(2131821053);
      flagNames.add(new ConnecterHeader(str, 2131166119, true));
      str = StringResources.getString(2131821053);
      flagNames.add(new ConnecterHeader(str, 2131166120, true));
      str = StringResources.getString(2131821053);
      flagNames.add(new ConnecterHeader(str, 2131166121, true));
      str = StringResources.getString(2131821056);
      flagNames.add(new ConnecterHeader(str, 2131166551, true));
      str = StringResources.getString(2131821056);
      flagNames.add(new ConnecterHeader(str, 2131166558, true));
      str = StringResources.getString(2131821056);
      flagNames.add(new ConnecterHeader(str, 2131166559, true));
      str = StringResources.getString(2131821056);
      flagNames.add(new ConnecterHeader(str, 2131166560, true));
      str = StringResources.getString(2131821056);
      flagNames.add(new ConnecterHeader(str, 2131166561, true));
      str = StringResources.getString(2131821056);
      flagNames.add(new ConnecterHeader(str, 2131166562, true));
      str = StringResources.getString(2131821056);
      flagNames.add(new ConnecterHeader(str, 2131166563, true));
      // The list that buildGrid returns then receives fifteen false entries, each reusing a true
      // entry's image id with the opposite string. For example, 2131166107 is false with
      // 2131821056.
      ArrayList countriesWithFlags = GridBuilder.buildGrid(flagNames, new ConnecterHeader(StringResources.getString(2131821056), 2131166564, true));
      String flagStr = StringResources.getString(2131821056);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166107, false));
      flagStr = StringResources.getString(2131821056);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166115, false));
      flagStr = StringResources.getString(2131821056);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166116, false));
      flagStr = StringResources.getString(2131821056);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166117, false));
      flagStr = StringResources.getString(2131821056);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166118, false));
      flagStr = StringResources.getString(2131821056);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166119, false));
      flagStr = StringResources.getString(2131821056);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166120, false));
      flagStr = StringResources.getString(2131821056);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166121, false));
      flagStr = StringResources.getString(2131821053);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166551, false));
      flagStr = StringResources.getString(2131821053);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166558, false));
      flagStr = StringResources.getString(2131821053);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166559, false));
      flagStr = StringResources.getString(2131821053);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166560, false));
      flagStr = StringResources.getString(2131821053);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166561, false));
      flagStr = StringResources.getString(2131821053);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166562, false));
      flagStr = StringResources.getString(2131821053);
      countriesWithFlags.add(new ConnecterHeader(flagStr, 2131166563, false));
      // The sixteenth false entry, id 2131166564 with 2131821053, goes to partitionPair together
      // with the false list and the true list.
      Pair countryFlagPartition = AnimatorUtils.partitionPair(countriesWithFlags, new ConnecterHeader(StringResources.getString(2131821053), 2131166564, false), flagNames, countriesWithFlags);
      ArrayList candidates = new ArrayList();
      // Eight requested from each half give a pool of sixteen when both halves supply them. After
      // the shuffle, twelve are requested, so four are left out.
      candidates.addAll(RandomUtils.pickRandom(8, (List)countryFlagPartition.first));
      candidates.addAll(RandomUtils.pickRandom(8, (List)countryFlagPartition.second));
      // Without this shuffle, the pool would hold all entries from first ahead of all entries from
      // second.
      Collections.shuffle(candidates);
      questions.addAll(RandomUtils.pickRandom(12, candidates));
      return questions;
   }
}
