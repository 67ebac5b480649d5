/*
 * Builds the items for a true/false shape level: each item pairs a statement about a shape with a
 * shape image and a flag saying whether the statement holds. generate1 supplies plain statements
 * (is triangle, square or circle) and generate2 supplies negated ones (is not). Each returns its
 * true items as first and its false items as second. generate shuffles a block drawn from the
 * plain set, then appends a draw from the negated set. Plain statements therefore always come
 * before negated ones.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.logic.TrueFalseItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class LogicLevel2GeneratorImpl implements BaseTrueFalseLevelGenerator {

    @Override
    public List<TrueFalseItem> generate() {
        // Each call rebuilds both source pairs and starts from an empty list; nothing carries over
        // from earlier calls.
        List<TrueFalseItem>items = new ArrayList<>();

        Pair<List<TrueFalseItem>,List<TrueFalseItem>> pair1 = generate1();
        Pair<List<TrueFalseItem>,List<TrueFalseItem>> pair2 = generate2();

        List<TrueFalseItem> both = new ArrayList<>();
        // Two true and two false plain statements are requested, so the opening block is balanced
        // before it is shuffled.
        both.addAll(RRandom.getRandomValues(2,pair1.first));
        both.addAll(RRandom.getRandomValues(2,pair1.second));

        // Only this four-item block is shuffled here. The negated items appended below keep
        // whatever order RRandom gives them.
        Collections.shuffle(both);
        items.addAll(both);

        // This overload receives both negated lists at once, and the split between true and false
        // answers is left to RRandom.
        items.addAll(RRandom.getRandomValues(3,pair2.first,pair2.second));

        return items;
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }

    /**
     * There are three true items, one per shape with its own image. There are six false items,
     * each shape statement shown once with each of the other two shapes.
     */
    private Pair<List<TrueFalseItem>,List<TrueFalseItem>> generate1(){
        List<TrueFalseItem> rightQuizzItems = new ArrayList<>();
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_triangle), R.drawable.ic_triangle_accent, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_square), R.drawable.ic_square_accent, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_circle), R.drawable.ic_circle_accent, true));

        List<TrueFalseItem> wrongQuizzItems = new ArrayList<>();
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_triangle), R.drawable.ic_circle_accent, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_triangle), R.drawable.ic_square_accent, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_square), R.drawable.ic_circle_accent, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_square), R.drawable.ic_triangle_accent, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_circle), R.drawable.ic_square_accent, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_circle), R.drawable.ic_triangle_accent, false));

        return new Pair<>(rightQuizzItems, wrongQuizzItems);
    }

    private Pair<List<TrueFalseItem>,List<TrueFalseItem>> generate2(){
        List<TrueFalseItem> rightQuizzItems = new ArrayList<>();
        List<TrueFalseItem> wrongQuizzItems = new ArrayList<>();

        // A negated statement is true for both images that are not the named shape, giving two
        // true items per shape and six in all.
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_not_circle), R.drawable.ic_triangle_accent, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_not_circle), R.drawable.ic_square_accent, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_not_triangle), R.drawable.ic_circle_accent, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_not_triangle), R.drawable.ic_square_accent, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_not_square), R.drawable.ic_circle_accent, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_not_square), R.drawable.ic_triangle_accent, true));

        // Only the image of the named shape makes a negated statement false, so there are just
        // three false items, one per shape.
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_not_circle), R.drawable.ic_circle_accent, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_not_triangle), R.drawable.ic_triangle_accent, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic1_is_not_square), R.drawable.ic_square_accent, false));

        return new Pair<>(rightQuizzItems, wrongQuizzItems);
    }

    /**
     * A fixed figure, not computed from the counts generate requests; changing those counts does
     * not update it.
     */
    @Override
    public int getTotal() {
        return 5;
    }
}
