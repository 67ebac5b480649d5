/*
 * Builds one grid round for a variant: a title string, twelve shuffled choice resources and an
 * ordered list of answer resources, all packed into FlexboxData. The variant depends on the
 * argument alone and nothing is kept between calls, which is why reset does nothing.
 */
package app.levels4;

import java.util.ArrayList;
import java.util.Collections;

import app.game.levels.GridChoiceProvider;

import app.ui.util.StringResources;

import flexbox.data.FlexboxData;

import app.ui.grid.ValueUtils;

public final class GridQuestions implements GridChoiceProvider {
    @Override
    public final FlexboxData generate(int i) {
        ArrayList choices = new ArrayList();
        ArrayList answers = new ArrayList();
        String title;
        // Any value other than 1 or 2, including 0 and negatives, takes the default set below. Set
        // 2 has nine answers, set 1 eight and the default seven.
        if (i != 1) {
            if (i != 2) {
                title = StringResources.get(2131821018);
                ValueUtils.addFourInts(2131166154, 2131166150, 2131166158, 2131166144, choices);
                ValueUtils.addFourInts(2131166147, 2131166157, 2131166160, 2131166140, choices);
                ValueUtils.addFourInts(2131166153, 2131166142, 2131166149, 2131166141, choices);
                ValueUtils.addFourInts(2131166157, 2131166160, 2131166140, 2131166153, answers);
                answers.add(Integer.valueOf(2131166142));
                answers.add(Integer.valueOf(2131166149));
                answers.add(Integer.valueOf(2131166141));
            } else {
                title = StringResources.get(2131821017);
                ValueUtils.addFourInts(2131166152, 2131166143, 2131166153, 2131166158, choices);
                ValueUtils.addFourInts(2131166159, 2131166160, 2131166150, 2131166151, choices);
                ValueUtils.addFourInts(2131166146, 2131166141, 2131166154, 2131166157, choices);
                ValueUtils.addFourInts(2131166158, 2131166159, 2131166160, 2131166150, answers);
                ValueUtils.addFourInts(2131166151, 2131166146, 2131166141, 2131166154, answers);
                answers.add(Integer.valueOf(2131166157));
            }
        } else {
            title = StringResources.get(2131821016);
            ValueUtils.addFourInts(2131166140, 2131166141, 2131166142, 2131166140, choices);
            ValueUtils.addFourInts(2131166143, 2131166144, 2131166146, 2131166147, choices);
            ValueUtils.addFourInts(2131166148, 2131166149, 2131166152, 2131166153, choices);
            ValueUtils.addFourInts(2131166143, 2131166144, 2131166146, 2131166147, answers);
            ValueUtils.addFourInts(2131166148, 2131166149, 2131166152, 2131166153, answers);
        }
        // Only the choices are shuffled; answers keep their listed order. Each choice list holds
        // twelve entries, built from three calls that add four each.
        Collections.shuffle(choices);
        return new FlexboxData(choices, answers, null, title, false, 3, 4);
    }


    @Override
    public final void reset() {
    }
}
