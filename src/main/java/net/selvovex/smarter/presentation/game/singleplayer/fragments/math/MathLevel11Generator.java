/*
 * Builds one multiple-choice arithmetic question per round: a starting number followed by two
 * bracketed products joined by plus or minus, the computed answer, and three wrong options.
 * generate picks the variant by round number: round 1 only adds, round 2 only subtracts, and
 * rounds 3 to 5 start from 2 and pick each sign by coin flip. Wrong options come from a fixed 0 to
 * 10 span for answers below 5, and otherwise from a span scaled to the answer. In right-to-left
 * locales every space is removed from the question text.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;

public class MathLevel11Generator implements BaseQuizzTextGenerator {


    /**
     * Read once at construction and used only to decide whether question text loses its spaces.
     */
    private final boolean isRTL;

    public MathLevel11Generator() {
        isRTL = RProperties.isRTL();
    }

    /**
     *
     * @param round the round of the level
     */
    @Override
    public QuizzTextItem generate(int round) {
        // Any round outside 1 to 5, such as 0 or 6, falls through to the round 1 question below
        // the switch.
        switch (round){
            case 1:
                return generateRound1();
            case 2:
                return generateRound2();
            case 3:
                return generateRound3();
            case 4:
                return generateRound4();
            case 5:
                return generateRound5();
        }
        return generateRound1();
    }

    /**
     * Queries RProperties.isRTL() on each call rather than using the isRTL field captured in the
     * constructor.
     */
    @Override
    public boolean isForceLtr() {
        return RProperties.isRTL();
    }

    /**
     * Keeps nothing between calls, since each generate call already builds a fresh question.
     */
    @Override
    public void reGenerate() {

    }


    /**
     * All-addition question. For example, value 3 with terms 2 x 4 and 1 x 5 gives "3 + (2 x 4) +
     * (1 x 5) = ?" and result 3 + 8 + 5 = 16.
     */
    private QuizzTextItem generateRound1(){

        int value = RRandom.randInt(2, 6 );
        int result = value;
        StringBuilder question = new StringBuilder().append(value);
        for(int i=0;i<2;i++){
            int multiplier = RRandom.randInt(1, 4);
            int from = RRandom.randInt(2, 5 );
            question.append(" + (").append(multiplier).append(" x ").append(from).append(")");
            result += multiplier * from;
        }
        question.append(" = ?");
        String answer = String.valueOf(result);
        int wrong1;
        int wrong2;
        int wrong3;
        // Small answers draw wrong options with randInt(0, 10, ...); each call also passes the
        // answer and the options already drawn.
        if(result < 5){
            wrong1 = RRandom.randInt(0, 10, result);
            wrong2 = RRandom.randInt(0, 10, result, wrong1);
            wrong3= RRandom.randInt(0, 10, result, wrong1, wrong2);
        }else {
            // Bounds scale with the answer and are truncated by the int casts: for 16, 16 * 0.2f
            // is about 3.2 and 16 * 1.5 is 24, so options come from randInt(3, 24, ...). The float
            // literal 0.2f is widened to double before the multiply.
            double bottomBound = result * 0.2f;
            double topBound = result * 1.5;
            wrong1 = RRandom.randInt((int)bottomBound, (int)topBound,result);
            wrong2 = RRandom.randInt((int)bottomBound, (int)topBound, result, wrong1);
            wrong3 = RRandom.randInt((int)bottomBound, (int)topBound, result, wrong1, wrong2);
        }
        String text = question.toString();
        // Removes every space, so the example becomes "3+(2x4)+(1x5)=?".
        if(isRTL) text = text.replaceAll(" ", "");
        // The correct answer always sits at index 0 of the options array and is also passed
        // separately as the answer.
        return new QuizzTextItem(text, 0, answer, new String[]{answer, String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
    }


    /**
     * All-subtraction question: value 4 with terms 3 x 5 and 2 x 2 reads "4 - (3 x 5) - (2 x 2) =
     * ?" with result 4 - 15 - 4 = -15.
     */
    private QuizzTextItem generateRound2(){

        int value = RRandom.randInt(2, 6 );
        int result = value;
        StringBuilder question = new StringBuilder().append(value);
        for(int i=0;i<2;i++){
            if(i==2) question.append("\n");
            int multiplier = RRandom.randInt(1, 4);
            int from = RRandom.randInt(2, 5 );
            question.append(" - (").append(multiplier).append(" x ").append(from).append(")");
            result -= multiplier * from;
        }
        question.append(" = ?");
        String answer = String.valueOf(result);
        int wrong1;
        int wrong2;
        int wrong3;
        // A negative result such as -15 always takes this branch, so its wrong options are drawn
        // from the same 0 to 10 span as small positive answers before the sign flips below.
        if(result < 5){
            wrong1 = RRandom.randInt(0, 10, result);
            wrong2 = RRandom.randInt(0, 10, result, wrong1);
            wrong3= RRandom.randInt(0, 10, result, wrong1, wrong2);
        }else {
            double bottomBound = result * 0.2f;
            double topBound = result * 1.5;
            wrong1 = RRandom.randInt((int)bottomBound, (int)topBound,result);
            wrong2 = RRandom.randInt((int)bottomBound, (int)topBound, result, wrong1);
            wrong3 = RRandom.randInt((int)bottomBound, (int)topBound, result, wrong1, wrong2);
        }
        // Each wrong option's sign is flipped at random, unless that would make it equal the
        // answer, so a negative answer is not the only negative option.
        if(result < 0){
            if(RRandom.randBool() && wrong1 != -result) wrong1 *= -1;
            if(RRandom.randBool() && wrong2 != -result) wrong2 *= -1;
            if(RRandom.randBool() && wrong3 != -result) wrong3 *= -1;
        }
        String text = question.toString();
        if(isRTL) text = text.replaceAll(" ", "");
        return new QuizzTextItem(text, 0, answer, new String[]{answer, String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
    }


    /**
     * Mixed-sign question with the start fixed at 2: for example, + (3 x 4) then - (2 x 5) gives
     * "2 + (3 x 4) - (2 x 5) = ?" and result 2 + 12 - 10 = 4.
     */
    private QuizzTextItem generateRound3(){


        int value = 2;
        int result = value;
        StringBuilder question = new StringBuilder().append(value);
        for(int i=0;i<2;i++){
            int multiplier = RRandom.randInt(1, 4);
            int from = RRandom.randInt(2, 5 );
            // One coin flip per term decides both the appended operator and the arithmetic, so the
            // text and the running result always agree.
            if(RRandom.randBool()) {
                question.append(" + (").append(multiplier).append(" x ").append(from).append(")");
                result += multiplier * from;
            }
            else {
                question.append(" - (").append(multiplier).append(" x ").append(from).append(")");
                result -= multiplier * from;
            }
        }
        question.append(" = ?");
        String answer = String.valueOf(result);
        int wrong1;
        int wrong2;
        int wrong3;
        // With result 4 from the example, the small 0 to 10 span is used.
        if(result < 5){
            wrong1 = RRandom.randInt(0, 10, result);
            wrong2 = RRandom.randInt(0, 10, result, wrong1);
            wrong3= RRandom.randInt(0, 10, result, wrong1, wrong2);
        }else {
            // A larger mixed result, such as 2 + (4 x 5) + (3 x 5) = 37, gives bounds (int) 7.4 =
            // 7 and (int) 55.5 = 55.
            double bottomBound = result * 0.2f;
            double topBound = result * 1.5;
            wrong1 = RRandom.randInt((int)bottomBound, (int)topBound,result);
            wrong2 = RRandom.randInt((int)bottomBound, (int)topBound, result, wrong1);
            wrong3 = RRandom.randInt((int)bottomBound, (int)topBound, result, wrong1, wrong2);
        }
        // Same sign flipping as round 2; it applies whenever subtraction pulls the result below
        // zero, such as 2 - (3 x 4) + (1 x 2) = -8.
        if(result < 0){
            if(RRandom.randBool() && wrong1 != -result) wrong1 *= -1;
            if(RRandom.randBool() && wrong2 != -result) wrong2 *= -1;
            if(RRandom.randBool() && wrong3 != -result) wrong3 *= -1;
        }
        String text = question.toString();
        if(isRTL) text = text.replaceAll(" ", "");
        return new QuizzTextItem(text, 0, answer, new String[]{answer, String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
    }

    /**
     * Built exactly as generateRound3, so round 4 questions come from the same distribution.
     */
    private QuizzTextItem generateRound4(){

        int value = 2;
        int result = value;
        StringBuilder question = new StringBuilder().append(value);
        for(int i=0;i<2;i++){
            int multiplier = RRandom.randInt(1, 4);
            int from = RRandom.randInt(2, 5 );
            if(RRandom.randBool()) {
                question.append(" + (").append(multiplier).append(" x ").append(from).append(")");
                result += multiplier * from;
            }
            else {
                question.append(" - (").append(multiplier).append(" x ").append(from).append(")");
                result -= multiplier * from;
            }
        }
        question.append(" = ?");
        String answer = String.valueOf(result);
        int wrong1;
        int wrong2;
        int wrong3;
        if(result < 5){
            wrong1 = RRandom.randInt(0, 10, result);
            wrong2 = RRandom.randInt(0, 10, result, wrong1);
            wrong3= RRandom.randInt(0, 10, result, wrong1, wrong2);
        }else {
            double bottomBound = result * 0.2f;
            double topBound = result * 1.5;
            wrong1 = RRandom.randInt((int)bottomBound, (int)topBound,result);
            wrong2 = RRandom.randInt((int)bottomBound, (int)topBound, result, wrong1);
            wrong3 = RRandom.randInt((int)bottomBound, (int)topBound, result, wrong1, wrong2);
        }
        if(result < 0){
            if(RRandom.randBool() && wrong1 != -result) wrong1 *= -1;
            if(RRandom.randBool() && wrong2 != -result) wrong2 *= -1;
            if(RRandom.randBool() && wrong3 != -result) wrong3 *= -1;
        }
        String text = question.toString();
        if(isRTL) text = text.replaceAll(" ", "");
        return new QuizzTextItem(text, 0, answer, new String[]{answer, String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
    }


    /**
     * Also identical to generateRound3; rounds 3, 4 and 5 differ only in which method generate
     * calls.
     */
    private QuizzTextItem generateRound5(){

        int value =2;
        int result = value;
        StringBuilder question = new StringBuilder().append(value);
        for(int i=0;i<2;i++){
            int multiplier = RRandom.randInt(1, 4);
            int from = RRandom.randInt(2, 5 );
            if(RRandom.randBool()) {
                question.append(" + (").append(multiplier).append(" x ").append(from).append(")");
                result += multiplier * from;
            }
            else {
                question.append(" - (").append(multiplier).append(" x ").append(from).append(")");
                result -= multiplier * from;
            }
        }
        question.append(" = ?");
        String answer = String.valueOf(result);
        int wrong1;
        int wrong2;
        int wrong3;
        if(result < 5){
            wrong1 = RRandom.randInt(0, 10, result);
            wrong2 = RRandom.randInt(0, 10, result, wrong1);
            wrong3= RRandom.randInt(0, 10, result, wrong1, wrong2);
        }else {
            double bottomBound = result * 0.2f;
            double topBound = result * 1.5;
            wrong1 = RRandom.randInt((int)bottomBound, (int)topBound,result);
            wrong2 = RRandom.randInt((int)bottomBound, (int)topBound, result, wrong1);
            wrong3 = RRandom.randInt((int)bottomBound, (int)topBound, result, wrong1, wrong2);
        }
        if(result < 0){
            if(RRandom.randBool() && wrong1 != -result) wrong1 *= -1;
            if(RRandom.randBool() && wrong2 != -result) wrong2 *= -1;
            if(RRandom.randBool() && wrong3 != -result) wrong3 *= -1;
        }
        String text = question.toString();
        // Same space stripping as the other rounds when the layout is right-to-left.
        if(isRTL) text = text.replaceAll(" ", "");
        return new QuizzTextItem(text, 0, answer, new String[]{answer, String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
    }

}
