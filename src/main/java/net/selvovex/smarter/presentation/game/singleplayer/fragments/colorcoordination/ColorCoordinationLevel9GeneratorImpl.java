/*
 * Produces nine-entry colour lists for five rounds, in which one colour appears once and four
 * appear twice. generate sends rounds 1, 3 and 5 to one palette method and rounds 2 and 4 to
 * another, and returns null otherwise. Each palette method picks five colours by the RColor
 * dark-theme flag, shuffles them, then appends repeats so the length matches the fixed
 * three-by-three layout. Shuffling uses the default random source, so repeated calls for the same
 * round give a different order and may leave a different colour single.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RColor;

public class ColorCoordinationLevel9GeneratorImpl implements BaseGridLayoutLevelGenerator {

    public ColorCoordinationLevel9GeneratorImpl() {

    }

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int level) {
        switch (level) {
            case 1:
            case 3:
            case 5:
                return generateLevel1();
            case 2:
            case 4:
                return generateLevel2();
        }

        return null;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();
        RColor rColor = RColor.INSTANCE;

        if (rColor.isCurrentScreenDarkTheme()) {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.red_100), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.red_400), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.red_700), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.orange_700), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.orange_200), 0));
        } else {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.red_300), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.red_600), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.red_900), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.orange_900), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.orange_400), 0));
        }

        // Shuffling before the repeats decides which colour stays single: whichever lands at index
        // 0. Example: [A,B,C,D,E] shuffled to [C,A,E,B,D] gets A,E,B,D appended, giving
        // [C,A,E,B,D,A,E,B,D], nine entries with C once.
        Collections.shuffle(numbers);
        // Repeat every colour except the first one
        int size = numbers.size();
        // The bound is the size read before the loop, 5, because each add grows the list; using
        // numbers.size() in the condition would keep chasing the growing end and never stop. The
        // appended entries are the same pair objects as the originals, not new ones.
        for (int i=1; i<size; i++) {
            numbers.add(numbers.get(i));
        }

        return numbers;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();
        RColor rColor = RColor.INSTANCE;

        if (rColor.isCurrentScreenDarkTheme()) {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.green_200), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.green_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.teal_300), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.teal_600), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.light_green_400), 0));
        } else {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.green_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.green_800), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.teal_400), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.teal_700), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.light_green_900), 0));
        }

        // Applies the same shuffle and repeat steps as generateLevel1, so this list also has nine
        // entries, and its index-0 colour is the only single one.
        Collections.shuffle(numbers);
        // Repeat every colour except the first one
        int size = numbers.size();
        for (int i=1; i<size; i++) {
            numbers.add(numbers.get(i));
        }

        return numbers;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
        // Every case and the fallback return 3 and 3, giving nine cells for the nine entries of
        // either palette, even for rounds that generate does not serve.
        switch (level) {
            case 1:
                return new RPairDouble<>(3, 3);
            case 2:
                return new RPairDouble<>(3, 3);
            case 3:
                return new RPairDouble<>(3, 3);
            case 4:
                return new RPairDouble<>(3, 3);
            case 5:
                return new RPairDouble<>(3, 3);
        }
        return new RPairDouble<>(3, 3);
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }
}
