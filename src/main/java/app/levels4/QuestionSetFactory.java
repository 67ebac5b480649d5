/*
 * Builds one grid-choice round for a given levelId as a FlexboxData. The round holds a shuffled
 * list of twelve drawable ids, the subset of those ids that counts as correct, and a string label.
 * Levels 1 and 2 each pick one of two fixed variants at random, and any other levelId uses a
 * single default variant. No state is kept between calls.
 */
package app.levels4;

import flexbox.data.FlexboxData;
import app.game.levels.GridChoiceProvider;
import app.ui.grid.ValueUtils;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

import java.util.ArrayList;
import java.util.Collections;

public final class QuestionSetFactory implements GridChoiceProvider {
   @Override
   public final FlexboxData generate(int levelId) {
      ArrayList questions = new ArrayList();
      // Every id placed here also appears in questions for the same branch. There are 6 or 7 ids
      // for levels 1 and 2 and 8 for the default.
      ArrayList correctSquares = new ArrayList();
      String correctLabel;
      switch(levelId) {
      case 1:
         // A new flip happens on each call, so repeated rounds of the same level can switch
         // between the two variants.
         if (RandomUtils.random.nextBoolean()) {
            correctLabel = StringResources.getString(2131821022);
            ValueUtils.addFourInts(2131166153, 2131166157, 2131166155, 2131166156, questions);
            ValueUtils.addFourInts(2131166159, 2131166158, 2131166140, 2131166149, questions);
            ValueUtils.addFourInts(2131166147, 2131166150, 2131166144, 2131166143, questions);
            ValueUtils.addFourInts(2131166153, 2131166157, 2131166155, 2131166156, correctSquares);
            correctSquares.add(2131166159);
            correctSquares.add(2131166158);
         } else {
            correctLabel = StringResources.getString(2131821023);
            ValueUtils.addFourInts(2131166148, 2131166160, 2131166149, 2131166142, questions);
            ValueUtils.addFourInts(2131166147, 2131166150, 2131166151, 2131166140, questions);
            ValueUtils.addFourInts(2131166153, 2131166152, 2131166156, 2131166141, questions);
            ValueUtils.addFourInts(2131166148, 2131166160, 2131166149, 2131166142, correctSquares);
            correctSquares.add(2131166147);
            correctSquares.add(2131166150);
            correctSquares.add(2131166151);
         }
         break;
      case 2:
         if (RandomUtils.random.nextBoolean()) {
            correctLabel = StringResources.getString(2131821019);
            ValueUtils.addFourInts(2131166153, 2131166157, 2131166154, 2131166152, questions);
            ValueUtils.addFourInts(2131166155, 2131166156, 2131166141, 2131166146, questions);
            ValueUtils.addFourInts(2131166140, 2131166149, 2131166147, 2131166150, questions);
            ValueUtils.addFourInts(2131166141, 2131166146, 2131166140, 2131166149, correctSquares);
            correctSquares.add(2131166147);
            correctSquares.add(2131166150);
         } else {
            correctLabel = StringResources.getString(2131821020);
            ValueUtils.addFourInts(2131166148, 2131166160, 2131166149, 2131166142, questions);
            ValueUtils.addFourInts(2131166147, 2131166158, 2131166159, 2131166140, questions);
            ValueUtils.addFourInts(2131166153, 2131166152, 2131166156, 2131166141, questions);
            ValueUtils.addFourInts(2131166158, 2131166159, 2131166140, 2131166153, correctSquares);
            correctSquares.add(2131166152);
            correctSquares.add(2131166156);
            correctSquares.add(2131166141);
         }
         break;
      // Reached by every levelId other than 1 and 2, including 0 and negative values. Its correct
      // set is the first eight of the twelve question ids.
      default:
         correctLabel = StringResources.getString(2131821024);
         ValueUtils.addFourInts(2131166140, 2131166156, 2131166142, 2131166149, questions);
         ValueUtils.addFourInts(2131166153, 2131166143, 2131166141, 2131166146, questions);
         ValueUtils.addFourInts(2131166152, 2131166160, 2131166157, 2131166159, questions);
         ValueUtils.addFourInts(2131166140, 2131166156, 2131166142, 2131166149, correctSquares);
         ValueUtils.addFourInts(2131166153, 2131166143, 2131166141, 2131166146, correctSquares);
      }

      // Only questions is shuffled. correctSquares keeps its insertion order and no longer lines
      // up position by position with questions.
      Collections.shuffle(questions);
      // The last two arguments, 3 and 4, multiply to 12, the number of ids in questions.
      return new FlexboxData(null, null, null, questions, correctSquares, null, correctLabel, false, false, 3, 4);
   }

   /**
    * generate keeps nothing between calls, so reset has nothing to clear.
    */
   @Override
   public final void reset() {
   }
}
