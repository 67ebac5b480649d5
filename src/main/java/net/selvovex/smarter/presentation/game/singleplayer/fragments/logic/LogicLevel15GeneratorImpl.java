/*
 * Builds a 25-item true/false level about coloured circles, squares and triangles. Each item pairs
 * a localized colour statement with a shape drawable and a boolean flag, and the shown data sets
 * that flag to true exactly when the statement fits the drawing. generate() calls six private
 * builders, samples their lists with RRandom and shuffles: round one draws from the plain "is
 * colour" sets, and round two draws from the negated "is not colour" sets plus six fixed plain
 * items. The rounds are joined with round one first, and getTotal() reports the same 25. The
 * builders create new lists on each call, so no state is kept between calls to generate().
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

/**
 * Holds no fields; every call to generate() rebuilds all pools and makes a new random selection.
 */
public class LogicLevel15GeneratorImpl implements BaseTrueFalseLevelGenerator {

    @Override
    public List<TrueFalseItem> generate() {

        List<TrueFalseItem> itemsList = new ArrayList<>();

        // In the plain sets, first holds items whose drawing matches the named colour (flag true)
        // and second holds items whose drawing has another colour (flag false).
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> set_circles = generateCircles();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> set_squares = generateSquares();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> set_triangles = generateTriangles();

        // In the negated sets the roles swap: first holds items flagged false, because each denies
        // the drawing's own colour, and second holds twelve items flagged true.
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> set_circles_complex = generateCirclesComplex();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> set_squares_complex = generateSquaresComplex();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> set_triangles_complex = generateTrianglesComplex();

        List<TrueFalseItem> listTruesRound1 = new ArrayList<>();
        List<TrueFalseItem> listFalsesRound1 = new ArrayList<>();

        // Pools six matching items, two per shape, so round one's final draw can mix all three
        // shapes.
        listTruesRound1.addAll(RRandom.getRandomValues(2, set_circles.first));
        listTruesRound1.addAll(RRandom.getRandomValues(2, set_squares.first));
        listTruesRound1.addAll(RRandom.getRandomValues(2, set_triangles.first));
        Collections.shuffle(listTruesRound1);

        // The same two-per-shape draw from the mismatching lists gives six candidates flagged
        // false.
        listFalsesRound1.addAll(RRandom.getRandomValues(2, set_circles.second));
        listFalsesRound1.addAll(RRandom.getRandomValues(2, set_squares.second));
        listFalsesRound1.addAll(RRandom.getRandomValues(2, set_triangles.second));
        Collections.shuffle(listFalsesRound1);

        // Number of items flagged true in round one; the false draw below takes 4 - trueCount, so
        // four items are requested whatever RRandom returns, e.g. trueCount 2 gives two true and
        // two false.
        int trueCount = RRandom.randInt(1) + 1;
        List<TrueFalseItem> listItemsRound1 = new ArrayList<>();
        listItemsRound1.addAll(RRandom.getRandomValues(trueCount, listTruesRound1));
        listItemsRound1.addAll(RRandom.getRandomValues(4 - trueCount, listFalsesRound1));
        // Shuffling stops the true items from always coming before the false ones.
        Collections.shuffle(listItemsRound1);

        List<TrueFalseItem> listTruesRound2 = new ArrayList<>();
        List<TrueFalseItem> listFalsesRound2 = new ArrayList<>();

        // Three per shape from the negated sets' first lists gives nine items, all flagged false.
        listTruesRound2.addAll(RRandom.getRandomValues(3, set_circles_complex.first));
        listTruesRound2.addAll(RRandom.getRandomValues(3, set_squares_complex.first));
        listTruesRound2.addAll(RRandom.getRandomValues(3, set_triangles_complex.first));
        Collections.shuffle(listTruesRound2);

        // Nine items flagged true, three per shape, drawn from the twelve-entry negated mismatch
        // lists.
        listFalsesRound2.addAll(RRandom.getRandomValues(3, set_circles_complex.second));
        listFalsesRound2.addAll(RRandom.getRandomValues(3, set_squares_complex.second));
        listFalsesRound2.addAll(RRandom.getRandomValues(3, set_triangles_complex.second));
        Collections.shuffle(listFalsesRound2);

        List<TrueFalseItem> listItemsRound2 = new ArrayList<>();

        // Six fixed plain items, two per shape, are taken by index from the matching lists. Both
        // plain lists hold six entries, so the indices are 6 - 1 = 5 and 6 - 2 = 4, which pick the
        // yellow and red entries. The second index is computed from the mismatch list's size, so
        // it stays 4 only while both lists keep six items.
        listItemsRound2.add(set_circles.first.get(set_circles.first.size()-1));
        listItemsRound2.add(set_circles.first.get(set_circles.second.size()-2));

        listItemsRound2.add(set_squares.first.get(set_squares.first.size()-1));
        listItemsRound2.add(set_squares.first.get(set_squares.second.size()-2));

        listItemsRound2.add(set_triangles.first.get(set_triangles.first.size()-1));
        listItemsRound2.add(set_triangles.first.get(set_triangles.second.size()-2));

        // Seven of the nine false-flagged negated items and eight of the nine true-flagged ones.
        // With the six fixed items, round two requests 6 + 7 + 8 = 21, and adding round one's four
        // gives 25, the value getTotal() returns.
        listItemsRound2.addAll(RRandom.getRandomValues(7, listTruesRound2));
        listItemsRound2.addAll(RRandom.getRandomValues(8, listFalsesRound2));

        // One shuffle over the whole round spreads the fixed plain items among the negated ones.
        Collections.shuffle(listItemsRound2);

        itemsList.addAll(listItemsRound1);
        itemsList.addAll(listItemsRound2);

        return itemsList;
    }

    /**
     * Plain circle pools: six items whose drawing matches the named colour, flagged true, and six
     * whose drawing is a different colour, flagged false. Each circle drawable appears once in
     * each list. The white statement appears only in the false list, because no white circle
     * drawable is used.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateCircles() {
        final List<TrueFalseItem> listTrues = new ArrayList<>();
        final List<TrueFalseItem> listFalses = new ArrayList<>();

        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_blue_circle), R.drawable.ic_circle_blue, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_brown_circle), R.drawable.ic_circle_brown, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_green_circle), R.drawable.ic_circle_green, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_purple_circle), R.drawable.ic_circle_purple, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_red_circle), R.drawable.ic_circle_red, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_yellow_circle), R.drawable.ic_circle_yellow, true));

        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_blue_circle), R.drawable.ic_circle_brown, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_brown_circle), R.drawable.ic_circle_green, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_green_circle), R.drawable.ic_circle_purple, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_purple_circle), R.drawable.ic_circle_red, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_white_circle), R.drawable.ic_circle_yellow, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_yellow_circle), R.drawable.ic_circle_blue, false));

        return new Pair<>(listTrues, listFalses);
    }

    /**
     * Square pools built like the circle ones. The false list has no purple-square statement and
     * uses the green square drawable twice, for the blue and yellow statements.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateSquares() {
        final List<TrueFalseItem> listTrues = new ArrayList<>();
        final List<TrueFalseItem> listFalses = new ArrayList<>();

        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_blue_square), R.drawable.ic_square_blue, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_brown_square), R.drawable.ic_square_brown, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_green_square), R.drawable.ic_square_green, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_purple_square), R.drawable.ic_square_purple, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_red_square), R.drawable.ic_square_red, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_yellow_square), R.drawable.ic_square_yellow, true));

        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_blue_square), R.drawable.ic_square_green, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_brown_square), R.drawable.ic_square_purple, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_green_square), R.drawable.ic_square_red, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_red_square), R.drawable.ic_square_yellow, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_white_square), R.drawable.ic_square_blue, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_yellow_square), R.drawable.ic_square_green, false));

        return new Pair<>(listTrues, listFalses);
    }

    /**
     * Triangle pools with the same layout as the circles: each drawable appears once per list, and
     * white appears only as a false statement.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateTriangles() {
        final List<TrueFalseItem> listTrues = new ArrayList<>();
        final List<TrueFalseItem> listFalses = new ArrayList<>();

        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_blue_triangle), R.drawable.ic_triangle_blue, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_brown_triangle), R.drawable.ic_triangle_brown, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_green_triangle), R.drawable.ic_triangle_green, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_purple_triangle), R.drawable.ic_triangle_purple, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_red_triangle), R.drawable.ic_triangle_red, true));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_yellow_triangle), R.drawable.ic_triangle_yellow, true));

        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_blue_triangle), R.drawable.ic_triangle_brown, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_brown_triangle), R.drawable.ic_triangle_green, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_green_triangle), R.drawable.ic_triangle_purple, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_purple_triangle), R.drawable.ic_triangle_red, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_white_triangle), R.drawable.ic_triangle_yellow, false));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_yellow_triangle), R.drawable.ic_triangle_blue, false));

        return new Pair<>(listTrues, listFalses);
    }

    /**
     * Negated circle pools. The first list pairs each "is not" statement with the circle of that
     * same colour, so each of its six items is false. The second list holds two groups of six, and
     * each item pairs a negated colour with a circle of another colour, so it is true. Negated red
     * appears only in the first group, and negated blue only in the second.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateCirclesComplex() {
        final List<TrueFalseItem> listTrues = new ArrayList<>();
        final List<TrueFalseItem> listFalses = new ArrayList<>();

        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_blue_circle), R.drawable.ic_circle_blue, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_circle), R.drawable.ic_circle_brown, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_circle), R.drawable.ic_circle_green, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_circle), R.drawable.ic_circle_purple, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_red_circle), R.drawable.ic_circle_red, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_circle), R.drawable.ic_circle_yellow, false));

        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_circle), R.drawable.ic_circle_yellow, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_circle), R.drawable.ic_circle_blue, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_circle), R.drawable.ic_circle_brown, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_red_circle), R.drawable.ic_circle_green, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_white_circle), R.drawable.ic_circle_purple, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_circle), R.drawable.ic_circle_red, true));

        // This group shifts the pairing, so a negated colour meets a different drawing than in the
        // first group, e.g. negated brown is paired with yellow above and with green here.
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_blue_circle), R.drawable.ic_circle_brown, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_circle), R.drawable.ic_circle_green, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_circle), R.drawable.ic_circle_purple, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_circle), R.drawable.ic_circle_red, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_white_circle), R.drawable.ic_circle_yellow, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_circle), R.drawable.ic_circle_blue, true));

        return new Pair<>(listTrues, listFalses);
    }

    /**
     * Negated square pools with the same structure, flags and grouping as the negated circles.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateSquaresComplex() {
        final List<TrueFalseItem> listTrues = new ArrayList<>();
        final List<TrueFalseItem> listFalses = new ArrayList<>();

        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_blue_square), R.drawable.ic_square_blue, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_square), R.drawable.ic_square_brown, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_square), R.drawable.ic_square_green, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_square), R.drawable.ic_square_purple, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_red_square), R.drawable.ic_square_red, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_square), R.drawable.ic_square_yellow, false));

        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_square), R.drawable.ic_square_yellow, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_square), R.drawable.ic_square_blue, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_square), R.drawable.ic_square_brown, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_red_square), R.drawable.ic_square_green, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_white_square), R.drawable.ic_square_purple, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_square), R.drawable.ic_square_red, true));

        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_blue_square), R.drawable.ic_square_brown, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_square), R.drawable.ic_square_green, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_square), R.drawable.ic_square_purple, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_square), R.drawable.ic_square_red, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_white_square), R.drawable.ic_square_yellow, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_square), R.drawable.ic_square_blue, true));

        return new Pair<>(listTrues, listFalses);
    }

    /**
     * Negated triangle pools with the same structure, flags and grouping as the negated circles.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateTrianglesComplex() {
        final List<TrueFalseItem> listTrues = new ArrayList<>();
        final List<TrueFalseItem> listFalses = new ArrayList<>();

        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_blue_triangle), R.drawable.ic_triangle_blue, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_triangle), R.drawable.ic_triangle_brown, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_triangle), R.drawable.ic_triangle_green, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_triangle), R.drawable.ic_triangle_purple, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_red_triangle), R.drawable.ic_triangle_red, false));
        listTrues.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_triangle), R.drawable.ic_triangle_yellow, false));

        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_triangle), R.drawable.ic_triangle_yellow, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_triangle), R.drawable.ic_triangle_blue, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_triangle), R.drawable.ic_triangle_brown, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_red_triangle), R.drawable.ic_triangle_green, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_white_triangle), R.drawable.ic_triangle_purple, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_triangle), R.drawable.ic_triangle_red, true));

        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_blue_triangle), R.drawable.ic_triangle_brown, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_triangle), R.drawable.ic_triangle_green, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_triangle), R.drawable.ic_triangle_purple, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_triangle), R.drawable.ic_triangle_red, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_white_triangle), R.drawable.ic_triangle_yellow, true));
        listFalses.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_triangle), R.drawable.ic_triangle_blue, true));

        return new Pair<>(listTrues, listFalses);
    }

    /**
     * This level does not request forced left-to-right layout.
     */
    @Override
    public boolean isForceLtr() {
        return false;
    }

    /**
     * 25 = the four round-one items plus the 21 round-two items requested in generate().
     */
    @Override
    public int getTotal() {
        return 25;
    }
}
