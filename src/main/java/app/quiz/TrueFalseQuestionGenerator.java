/*
 * Produces a 15-card true/false round of equations that mix one product with one addition or
 * subtraction. Three helpers each return a pair of lists, true equations first and false ones
 * second. In each helper a coin flip chooses a split of 3 true and 2 false, or 2 true and 3 false,
 * so every group holds five cards. generate shuffles each group on its own and appends the groups
 * in a fixed order, so the cards are random within a block but the blocks never mix. getLevelCount
 * matches the 15 cards.
 */
package app.quiz;

import android.util.Pair;

import app.game.levels.AnswerChecker;
import app.ui.grid.ValueUtils;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import connecter.ConnecterHeader;

import java.util.ArrayList;
import java.util.Collections;
import formatting.EquationFormatter;

public final class TrueFalseQuestionGenerator implements AnswerChecker {

    /**
     * Read once at construction; when set, every equation string has its spaces removed.
     */
    public final boolean compactText = FontUtils.isRtl;

    @Override
    public final ArrayList<ConnecterHeader> generate() {
        ArrayList<ConnecterHeader> finalList = new ArrayList<>();

        // --- 1. GRUP: + İŞLEMİ ((b x c) + a = d ?) ---
        Pair<ArrayList<ConnecterHeader>, ArrayList<ConnecterHeader>> group1 = getAddOpps();
        
        // --- 2. GRUP: - İŞLEMİ ((b x c) - a = d ?) ---
        Pair<ArrayList<ConnecterHeader>, ArrayList<ConnecterHeader>> group2 = getSubOpps();
        
        // --- 3. GRUP: büyük sayılarla - İŞLEMİ ((b x c) - a = d ?) ---
        Pair<ArrayList<ConnecterHeader>, ArrayList<ConnecterHeader>> group3 = getMulOpps();

        // --- LİSTELERİ BİRLEŞTİR VE KARIŞTIR ---

        ArrayList<ConnecterHeader> addCards = new ArrayList<>();
        // The true and false cards are merged before the shuffle, so their positions within the
        // block are random.
        addCards.addAll(group1.first);
        addCards.addAll(group1.second);
        Collections.shuffle(addCards);

        ArrayList<ConnecterHeader> subCards = new ArrayList<>();
        subCards.addAll(group2.first);
        subCards.addAll(group2.second);
        Collections.shuffle(subCards);

        ArrayList<ConnecterHeader> mulCards = new ArrayList<>();
        mulCards.addAll(group3.first);
        mulCards.addAll(group3.second);
        Collections.shuffle(mulCards);

        // Listeleri sıraya diz: Önce 5 tane Toplama, sonra 5 tane Çıkarma, sonra 5 tane büyük sayılı Çıkarma
        finalList.addAll(addCards);
        finalList.addAll(subCards);
        finalList.addAll(mulCards);
        
        return finalList;
    }

    private Pair<ArrayList<ConnecterHeader>, ArrayList<ConnecterHeader>> getAddOpps() {
        ArrayList<ConnecterHeader> correctList = new ArrayList<>();
        ArrayList<ConnecterHeader> wrongList = new ArrayList<>();
        // One flip per group fixes the split, so a whole round holds between 6 and 9 true cards.
        boolean extraCorrect = RandomUtils.random.nextBoolean();
        int correctCount = extraCorrect ? 3 : 2;
        int wrongCount = extraCorrect ? 2 : 3;

        // a + (b x c) = d ?
        for (int i = 0; i < correctCount; i++) {
            int b = RandomUtils.randomInt(1, 7);
            int c = RandomUtils.randomInt(1, 7);
            int a = RandomUtils.randomInt(1, 7);
            int product = b * c;
            int d = a + product;
            // True card: d is the exact result. For example, b = 3, c = 4 and a = 5 give d = 17.
            // The formatter receives a, d, the " = " separator and the product text built from b
            // and c.
            String qText = EquationFormatter.formatEquation(a, d, " = ", ValueUtils.buildPairString(b, c, "(", " x ", ") + "));
            if (compactText) qText = qText.replaceAll(" ", "");
            correctList.add(new ConnecterHeader(qText, 0, true));
        }

        // False cards recompute the true result and then move it.
        for (int i = 0; i < wrongCount; i++) {
            int b = RandomUtils.randomInt(1, 7);
            int c = RandomUtils.randomInt(1, 7);
            int a = RandomUtils.randomInt(1, 7);
            int product = b * c;
            int correctD = a + product;
            
            int d;
            // The result moves up or down by randomInt(1, 5). As long as that never returns below
            // its first argument, a false card never shows the true result.
            if (RandomUtils.random.nextBoolean()) {
                d = correctD + RandomUtils.randomInt(1, 5);
            } else {
                d = correctD - RandomUtils.randomInt(1, 5);
            }

            String qText = EquationFormatter.formatEquation(a, d, " = ", ValueUtils.buildPairString(b, c, "(", " x ", ") + "));
            if (compactText) qText = qText.replaceAll(" ", "");
            wrongList.add(new ConnecterHeader(qText, 0, false));
        }

        return new Pair<>(correctList, wrongList);
    }

    private Pair<ArrayList<ConnecterHeader>, ArrayList<ConnecterHeader>> getSubOpps() {
        ArrayList<ConnecterHeader> correctList = new ArrayList<>();
        ArrayList<ConnecterHeader> wrongList = new ArrayList<>();
        boolean extraCorrect = RandomUtils.random.nextBoolean();
        int correctCount = extraCorrect ? 3 : 2;
        int wrongCount = extraCorrect ? 2 : 3;

        // (b x c) - a = d ?
        for (int i = 0; i < correctCount; i++) {
            int b = RandomUtils.randomInt(1, 7);
            int c = RandomUtils.randomInt(1, 7);
            int a = RandomUtils.randomInt(1, 7);
            int product = b * c;
            // With small operands the result can be negative when a exceeds the product. For
            // example, b = 1, c = 2 and a = 6 give -4.
            int minusResult = product - a;
            
            String qText = EquationFormatter.formatEquation(a, minusResult, " = ", ValueUtils.buildPairString(b, c, "(", " x ", ") - "));
            if (compactText) qText = qText.replaceAll(" ", "");
            correctList.add(new ConnecterHeader(qText, 0, true));
        }

        for (int i = 0; i < wrongCount; i++) {
            int b = RandomUtils.randomInt(1, 7);
            int c = RandomUtils.randomInt(1, 7);
            int a = RandomUtils.randomInt(1, 7);
            int product = b * c;
            // The result shifts in the same way as the plus group: a coin picks the direction and
            // randomInt(1, 5) picks the size.
            int correctSubResult = product - a;
            
            int subResult;
            if (RandomUtils.random.nextBoolean()) {
                subResult = correctSubResult + RandomUtils.randomInt(1, 5);
            } else {
                subResult = correctSubResult - RandomUtils.randomInt(1, 5);
            }

            String qText = EquationFormatter.formatEquation(a, subResult, " = ", ValueUtils.buildPairString(b, c, "(", " x ", ") - "));
            if (compactText) qText = qText.replaceAll(" ", "");
            wrongList.add(new ConnecterHeader(qText, 0, false));
        }

        return new Pair<>(correctList, wrongList);
    }

    /**
     * Despite its name, this helper builds subtraction cards like getSubOpps, only with larger
     * operands.
     */
    private Pair<ArrayList<ConnecterHeader>, ArrayList<ConnecterHeader>> getMulOpps() {
        ArrayList<ConnecterHeader> correctList = new ArrayList<>();
        ArrayList<ConnecterHeader> wrongList = new ArrayList<>();
        boolean extraCorrect = RandomUtils.random.nextBoolean();
        int correctCount = extraCorrect ? 3 : 2;
        int wrongCount = extraCorrect ? 2 : 3;

        // (b x c) - a = d ?
        for (int i = 0; i < correctCount; i++) {
            int b = RandomUtils.randomInt(5, 9);
            int c = RandomUtils.randomInt(6, 9);
            // With b and c drawn from 5 upward and 6 upward, b = 7, c = 8 and a = 20 give 56 - 20
            // = 36.
            int a = RandomUtils.randomInt(10, 29);
            int product = b * c;
            int minusResult = product - a;
            
            String qText = EquationFormatter.formatEquation(a, minusResult, " = ", ValueUtils.buildPairString(b, c, "(", " x ", ") - "));
            if (compactText) qText = qText.replaceAll(" ", "");
            correctList.add(new ConnecterHeader(qText, 0, true));
        }

        for (int i = 0; i < wrongCount; i++) {
            int b = RandomUtils.randomInt(5, 9);
            int c = RandomUtils.randomInt(6, 9);
            int a = RandomUtils.randomInt(10, 29);
            int product = b * c;
            // A false card from that example might read 39 or 33, depending on the coin and the
            // offset.
            int correctSubResult = product - a;
            
            int subResult;
            if (RandomUtils.random.nextBoolean()) {
                subResult = correctSubResult + RandomUtils.randomInt(1, 5);
            } else {
                subResult = correctSubResult - RandomUtils.randomInt(1, 5);
            }

            String qText = EquationFormatter.formatEquation(a, subResult, " = ", ValueUtils.buildPairString(b, c, "(", " x ", ") - "));
            if (compactText) qText = qText.replaceAll(" ", "");
            wrongList.add(new ConnecterHeader(qText, 0, false));
        }

        return new Pair<>(correctList, wrongList);
    }

    @Override
    public final int getLevelCount() {
        // Matches the 15 cards that generate returns: three groups of five.
        return 15;
    }

    @Override
    public final boolean hasNextLevel() {
        return compactText;
    }
}
