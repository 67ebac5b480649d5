/*
 * Builds the full card list for a true/false level in a single generate call. It creates six
 * groups of ConnecterHeader cards, each card joining a string, a drawable and a boolean flag. In
 * groups one to three the first list holds true-flagged cards and the second false-flagged ones;
 * groups four to six reverse this. Across all six groups, any second-list card that reuses a
 * first-list string shows a different drawable and carries the opposite flag. Cards go into two
 * batches that are shuffled separately and then concatenated, and no fields are kept between
 * calls.
 */
package app.levels4;

import android.util.Pair;

import connecter.ConnecterHeader;
import app.util.AnimatorUtils;
import app.game.levels.AnswerChecker;
import net.selvovex.smarter.R;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MixedTrueFalseRoundProvider implements AnswerChecker {
    @Override
    public final ArrayList generate() {

        // All thirteen lists are created fresh on each call and use the raw ArrayList type, so
        // they hold ConnecterHeader objects without generic checks.
        ArrayList picks = new ArrayList();
        ArrayList firstCorrs = new ArrayList();
        ArrayList firstIncorsCorrs = new ArrayList();
        ArrayList secondCorrs = new ArrayList();
        ArrayList secondIncorsCorrs = new ArrayList();
        ArrayList thirdCorrs = new ArrayList();
        ArrayList thirdIncorsCorrs = new ArrayList();
        ArrayList fourthCorrs = new ArrayList();
        ArrayList fourthIncorsCorrs = new ArrayList();
        ArrayList fifthCorrs = new ArrayList();
        ArrayList fifthIncorsCorrs = new ArrayList();
        ArrayList sixthCorrs = new ArrayList();
        ArrayList sixthIncorsCorrs = new ArrayList();
        // Group one holds six true-flagged cards over the drawables and, not, plus, rectangle,
        // square and triangle, in that order.
        firstCorrs.add(new ConnecterHeader(StringResources.getString(2131821083), R.drawable.and, true));
        firstCorrs.add(new ConnecterHeader(StringResources.getString(2131821086), R.drawable.not, true));
        firstCorrs.add(new ConnecterHeader(StringResources.getString(2131821089), R.drawable.plus, true));
        firstCorrs.add(new ConnecterHeader(StringResources.getString(2131821113), R.drawable.rectangle, true));
        firstCorrs.add(new ConnecterHeader(StringResources.getString(2131821116), R.drawable.square, true));
        firstCorrs.add(new ConnecterHeader(StringResources.getString(2131821122), R.drawable.triangle, true));

        // The false-flagged cards reuse those drawables moved one place along that order, so the
        // first string now shows not instead of and. The extra card passed to addAndPair below
        // wraps the shift round, showing and with the sixth string.
        firstIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821083), R.drawable.not, false));
        firstIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821086), R.drawable.plus, false));
        firstIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821089), R.drawable.rectangle, false));
        firstIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821113), R.drawable.square, false));
        firstIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821119), R.drawable.triangle, false));

        // addAndPair receives the false list, one extra false card and both lists. Later code
        // reads only pairFirst.first and pairFirst.second, and casts each to a List of
        // ConnecterHeader.
        Pair pairFirst = AnimatorUtils.addAndPair(firstIncorsCorrs, new ConnecterHeader(StringResources.getString(2131821122), R.drawable.and, false), firstCorrs, firstIncorsCorrs);

        // Group two holds six true-flagged cards over line_2_dark to line_8_dark; no line_7_dark
        // card is included.
        secondCorrs.add(new ConnecterHeader(StringResources.getString(2131821084), R.drawable.line_2_dark, true));
        secondCorrs.add(new ConnecterHeader(StringResources.getString(2131821087), R.drawable.line_3_dark, true));
        secondCorrs.add(new ConnecterHeader(StringResources.getString(2131821090), R.drawable.line_4_dark, true));
        secondCorrs.add(new ConnecterHeader(StringResources.getString(2131821114), R.drawable.line_5_dark, true));
        secondCorrs.add(new ConnecterHeader(StringResources.getString(2131821117), R.drawable.line_6_dark, true));
        secondCorrs.add(new ConnecterHeader(StringResources.getString(2131821123), R.drawable.line_8_dark, true));

        // Five false-flagged cards reuse the group's line drawables under other strings.
        // addAndPair then adds a sixth card that shows line_4_dark with the last true string.
        secondIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821084), R.drawable.line_4_dark, false));
        secondIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821087), R.drawable.line_5_dark, false));
        secondIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821090), R.drawable.line_6_dark, false));
        secondIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821117), R.drawable.line_8_dark, false));
        secondIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821120), R.drawable.line_2_dark, false));

        Pair pairSecond = AnimatorUtils.addAndPair(secondIncorsCorrs, new ConnecterHeader(StringResources.getString(2131821123), R.drawable.line_4_dark, false), secondCorrs, secondIncorsCorrs);

        // Group three holds six true-flagged cards over triangle_dark and triangle_0_dark to
        // triangle_5_dark; no triangle_4_dark card is included.
        thirdCorrs.add(new ConnecterHeader(StringResources.getString(2131821085), R.drawable.triangle_dark, true));
        thirdCorrs.add(new ConnecterHeader(StringResources.getString(2131821088), R.drawable.triangle_0_dark, true));
        thirdCorrs.add(new ConnecterHeader(StringResources.getString(2131821091), R.drawable.triangle_1_dark, true));
        thirdCorrs.add(new ConnecterHeader(StringResources.getString(2131821115), R.drawable.triangle_2_dark, true));
        thirdCorrs.add(new ConnecterHeader(StringResources.getString(2131821118), R.drawable.triangle_3_dark, true));
        thirdCorrs.add(new ConnecterHeader(StringResources.getString(2131821124), R.drawable.triangle_5_dark, true));

        // These six false-flagged cards move the drawables one step along that order, and the last
        // string wraps back to triangle_dark. Unlike groups one and two, no extra card is added.
        thirdIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821085), R.drawable.triangle_0_dark, false));
        thirdIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821088), R.drawable.triangle_1_dark, false));
        thirdIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821091), R.drawable.triangle_2_dark, false));
        thirdIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821115), R.drawable.triangle_3_dark, false));
        thirdIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821121), R.drawable.triangle_5_dark, false));
        thirdIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821124), R.drawable.triangle_dark, false));

        // Built directly, so pairThird.first is thirdCorrs and pairThird.second is
        // thirdIncorsCorrs, with six cards each.
        Pair pairThird = new Pair<>(thirdCorrs, thirdIncorsCorrs);

        // Group four reverses the flags. These six cards use group one's shape drawables but are
        // all flagged false.
        fourthCorrs.add(new ConnecterHeader(StringResources.getString(2131821092), R.drawable.and, false));
        fourthCorrs.add(new ConnecterHeader(StringResources.getString(2131821095), R.drawable.not, false));
        fourthCorrs.add(new ConnecterHeader(StringResources.getString(2131821098), R.drawable.plus, false));
        fourthCorrs.add(new ConnecterHeader(StringResources.getString(2131821101), R.drawable.rectangle, false));
        fourthCorrs.add(new ConnecterHeader(StringResources.getString(2131821104), R.drawable.square, false));
        fourthCorrs.add(new ConnecterHeader(StringResources.getString(2131821110), R.drawable.triangle, false));

        // Eleven true-flagged cards, with addAndPair adding a twelfth. Several strings occur twice
        // with different drawables, so the same text can appear on more than one card.
        fourthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821095), R.drawable.triangle, true));
        fourthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821098), R.drawable.and, true));
        fourthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821101), R.drawable.not, true));
        fourthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821104), R.drawable.plus, true));
        fourthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821107), R.drawable.rectangle, true));
        fourthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821110), R.drawable.square, true));
        fourthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821092), R.drawable.not, true));
        fourthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821095), R.drawable.plus, true));
        fourthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821098), R.drawable.rectangle, true));
        fourthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821101), R.drawable.square, true));
        fourthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821107), R.drawable.triangle, true));

        // The extra card here is flagged true, matching the list it joins.
        Pair pairFouth = AnimatorUtils.addAndPair(fourthIncorsCorrs, new ConnecterHeader(StringResources.getString(2131821110), R.drawable.and, true), fourthCorrs, fourthIncorsCorrs);

        // Group five holds six false-flagged cards over group two's line drawables.
        fifthCorrs.add(new ConnecterHeader(StringResources.getString(2131821093), R.drawable.line_2_dark, false));
        fifthCorrs.add(new ConnecterHeader(StringResources.getString(2131821096), R.drawable.line_3_dark, false));
        fifthCorrs.add(new ConnecterHeader(StringResources.getString(2131821099), R.drawable.line_4_dark, false));
        fifthCorrs.add(new ConnecterHeader(StringResources.getString(2131821102), R.drawable.line_5_dark, false));
        fifthCorrs.add(new ConnecterHeader(StringResources.getString(2131821105), R.drawable.line_6_dark, false));
        fifthCorrs.add(new ConnecterHeader(StringResources.getString(2131821111), R.drawable.line_8_dark, false));

        // Eleven true-flagged cards plus the one addAndPair adds. Each card that reuses a
        // fifthCorrs string shows a line drawable other than the one that string has in
        // fifthCorrs.
        fifthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821096), R.drawable.line_8_dark, true));
        fifthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821099), R.drawable.line_2_dark, true));
        fifthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821102), R.drawable.line_3_dark, true));
        fifthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821105), R.drawable.line_4_dark, true));
        fifthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821108), R.drawable.line_5_dark, true));
        fifthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821111), R.drawable.line_6_dark, true));
        fifthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821093), R.drawable.line_3_dark, true));
        fifthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821096), R.drawable.line_4_dark, true));
        fifthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821099), R.drawable.line_5_dark, true));
        fifthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821102), R.drawable.line_6_dark, true));
        fifthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821108), R.drawable.line_8_dark, true));

        // The extra card shows line_2_dark with the last fifthCorrs string, which shows
        // line_8_dark in fifthCorrs.
        Pair pairFifth = AnimatorUtils.addAndPair(fifthIncorsCorrs, new ConnecterHeader(StringResources.getString(2131821111), R.drawable.line_2_dark, true), fifthCorrs, fifthIncorsCorrs);

        // Group six holds six false-flagged cards over group three's triangle drawables.
        sixthCorrs.add(new ConnecterHeader(StringResources.getString(2131821094), R.drawable.triangle_dark, false));
        sixthCorrs.add(new ConnecterHeader(StringResources.getString(2131821097), R.drawable.triangle_0_dark, false));
        sixthCorrs.add(new ConnecterHeader(StringResources.getString(2131821100), R.drawable.triangle_1_dark, false));
        sixthCorrs.add(new ConnecterHeader(StringResources.getString(2131821103), R.drawable.triangle_2_dark, false));
        sixthCorrs.add(new ConnecterHeader(StringResources.getString(2131821106), R.drawable.triangle_3_dark, false));
        sixthCorrs.add(new ConnecterHeader(StringResources.getString(2131821112), R.drawable.triangle_5_dark, false));

        // Twelve true-flagged cards. As in group three, they are paired below without an extra
        // card.
        sixthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821097), R.drawable.triangle_5_dark, true));
        sixthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821100), R.drawable.triangle_dark, true));
        sixthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821103), R.drawable.triangle_0_dark, true));
        sixthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821106), R.drawable.triangle_1_dark, true));
        sixthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821109), R.drawable.triangle_2_dark, true));
        sixthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821112), R.drawable.triangle_3_dark, true));
        sixthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821094), R.drawable.triangle_0_dark, true));
        sixthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821097), R.drawable.triangle_1_dark, true));
        sixthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821100), R.drawable.triangle_2_dark, true));
        sixthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821103), R.drawable.triangle_3_dark, true));
        sixthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821109), R.drawable.triangle_5_dark, true));
        sixthIncorsCorrs.add(new ConnecterHeader(StringResources.getString(2131821112), R.drawable.triangle_dark, true));

        // Built directly, so pairSixth.first is sixthCorrs, whose six cards are all flagged false.
        Pair pairSixth = new Pair<>(sixthCorrs, sixthIncorsCorrs);

        // The first batch requests two cards from each member of the first three pairs. This gives
        // two pools of six requested cards, and four cards are later chosen from them.
        ArrayList firstArrayCorr = new ArrayList();
        ArrayList firstArrayIncor = new ArrayList();
        // The pairs are raw, so first and second are typed Object and must be cast to List before
        // pickRandom.
        firstArrayCorr.addAll(RandomUtils.pickRandom(2, (List) pairFirst.first));
        firstArrayCorr.addAll(RandomUtils.pickRandom(2, (List) pairSecond.first));
        firstArrayCorr.addAll(RandomUtils.pickRandom(2, (List) pairThird.first));
        Collections.shuffle(firstArrayCorr);
        firstArrayIncor.addAll(RandomUtils.pickRandom(2, (List) pairFirst.second));
        firstArrayIncor.addAll(RandomUtils.pickRandom(2, (List) pairSecond.second));
        firstArrayIncor.addAll(RandomUtils.pickRandom(2, (List) pairThird.second));
        Collections.shuffle(firstArrayIncor);
        // rand is one more than randomUpTo(1), and rand plus 4 minus rand always requests four
        // cards. For example, if randomUpTo(1) returns 0 or 1, the split is 1 and 3 or 2 and 2.
        int rand = RandomUtils.randomUpTo(1) + 1;
        ArrayList firstFinalArray = new ArrayList();
        firstFinalArray.addAll(RandomUtils.pickRandom(rand, firstArrayCorr));
        firstFinalArray.addAll(RandomUtils.pickRandom((4 - rand), firstArrayIncor));
        // Without this shuffle, the cards taken from firstArrayCorr would always come before those
        // from firstArrayIncor.
        Collections.shuffle(firstFinalArray);

        // The second batch's pools come from pairs four to six. Because pairSixth.first is
        // sixthCorrs, the pool named secondArrayCorr receives false-flagged cards from group six.
        ArrayList secondArrayCorr = new ArrayList();
        ArrayList secondArrayIncor = new ArrayList();
        // Second batch: three entries requested per group, so each pool holds 3 + 3 + 3 = 9
        // requested entries.
        secondArrayCorr.addAll(RandomUtils.pickRandom(3, (List) pairFouth.first));
        secondArrayCorr.addAll(RandomUtils.pickRandom(3, (List) pairFifth.first));
        secondArrayCorr.addAll(RandomUtils.pickRandom(3, (List) pairSixth.first));
        Collections.shuffle(secondArrayCorr);
        secondArrayIncor.addAll(RandomUtils.pickRandom(3, (List) pairFouth.second));
        secondArrayIncor.addAll(RandomUtils.pickRandom(3, (List) pairFifth.second));
        secondArrayIncor.addAll(RandomUtils.pickRandom(3, (List) pairSixth.second));
        Collections.shuffle(secondArrayIncor);

        // The second batch opens with two fixed cards from the first member of each of the first
        // three pairs, added regardless of what the random picks drew.
        ArrayList secondFinalArray = new ArrayList();
        List firstOfFirst = (List) pairFirst.first;
        secondFinalArray.add((ConnecterHeader) firstOfFirst.get(firstOfFirst.size() - 1));
        secondFinalArray.add((ConnecterHeader) ((List) pairFirst.first).get(((List) pairFirst.second).size() - 2));
        List firstOfSecond = (List) pairSecond.first;
        secondFinalArray.add((ConnecterHeader) firstOfSecond.get(firstOfSecond.size() - 1));
        secondFinalArray.add((ConnecterHeader) ((List) pairSecond.first).get(((List) pairSecond.second).size() - 2));
        // For the third pair both lists hold six cards, so these lines take thirdCorrs indices 5
        // and 4. Those are the true-flagged cards showing triangle_5_dark and triangle_3_dark.
        List firstOfThird = (List) pairThird.first;
        secondFinalArray.add((ConnecterHeader) firstOfThird.get(firstOfThird.size() - 1));
        secondFinalArray.add((ConnecterHeader) ((List) pairThird.first).get(((List) pairThird.second).size() - 2));
        // Total requested is 4 first-batch entries + 6 fixed + 7 + 8 = 25, the value
        // getLevelCount returns.
        secondFinalArray.addAll(RandomUtils.pickRandom(7, secondArrayCorr));
        // These eight cards come from the pool built from the second members of pairs four to six.
        secondFinalArray.addAll(RandomUtils.pickRandom(8, secondArrayIncor));
        // Mixes the six fixed cards in with the random ones; without this they would always open
        // the second batch.
        Collections.shuffle(secondFinalArray);
        // Only each batch is shuffled, never the combined list, so the cards of firstFinalArray
        // always come before those of secondFinalArray in the result.
        picks.addAll(firstFinalArray);
        picks.addAll(secondFinalArray);
        return picks;
    }

    @Override
    public final int getLevelCount() {
        // Equals the 25 entries that generate requests in total.
        return 25;
    }

    /**
     * Always returns false. Nothing in this class tracks progress between generate calls.
     */
    @Override
    public final boolean hasNextLevel() {
        return false;
    }
}
