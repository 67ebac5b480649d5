/*
 * Builds a fifteen-tile board for each round of a spot-the-single-colour level and fills a 3 × 5
 * grid. Odd rounds take the pink/red/orange resource set and even rounds the blue/purple/indigo
 * set. The dark-theme check chooses between two variants of each set. Each builder shuffles eight
 * colours, then appends a second copy of all but the first, so one colour appears once. One
 * correct pick wins a round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RColor;

public class ColorCoordinationLevel29GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int round) {

        // Rounds 1, 3 and 5 share one builder and rounds 2 and 4 share the other; any other round
        // returns null.
        switch (round) {
            case 1:
            case 5:
            case 3:
                return generateLevel1();
            case 2:
            case 4:
                return generateLevel2();
        }
        return null;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        // RColor resolves each resource id to a colour int, and isCurrentScreenDarkTheme selects
        // which eight resources are used.
        RColor instance = RColor.INSTANCE;
        List<RPairDouble<Integer, Integer>> tiles = new ArrayList<>();
        if(instance.isCurrentScreenDarkTheme()) {
            tiles.add(new RPairDouble<>(instance.getColor(R.color.pink_50), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.pink_400), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.pink_700), 0));

            tiles.add(new RPairDouble<>(instance.getColor(R.color.red_200), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.red_500), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.red_700), 0));

            tiles.add(new RPairDouble<>(instance.getColor(R.color.orange_300), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.orange_600), 0));
        }else {
            tiles.add(new RPairDouble<>(instance.getColor(R.color.pink_900), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.pink_600), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.pink_300), 0));

            tiles.add(new RPairDouble<>(instance.getColor(R.color.red_800), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.red_500), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.red_300), 0));

            tiles.add(new RPairDouble<>(instance.getColor(R.color.orange_500), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.orange_800), 0));
        }
        // The list is shuffled before it is duplicated, so the single tile changes from call to
        // call. The copies are not shuffled: positions 8–14 repeat positions 1–7 in the same
        // order. For example, shuffled [C,A,F,…] gains the tail [A,F,…].
        Collections.shuffle(tiles);
        // every tile but the first appears twice, leaving one unique tile
        int size = tiles.size();
        for(int i = 1; i<size; i++){
            // The same pair object is added a second time, not a copy. Because size is read before
            // the loop, exactly seven tiles are appended, for 15 in total.
            tiles.add(tiles.get(i));
        }
        return tiles;
    }

    /**
     * Same steps as generateLevel1 with the second colour set. The light variant uses light_blue
     * and blue resources for its first three tiles.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        RColor instance = RColor.INSTANCE;
        List<RPairDouble<Integer, Integer>> tiles = new ArrayList<>();
        if(instance.isCurrentScreenDarkTheme()) {
            tiles.add(new RPairDouble<>(instance.getColor(R.color.blue_50), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.blue_400), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.blue_700), 0));

            tiles.add(new RPairDouble<>(instance.getColor(R.color.purple_200), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.purple_500), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.purple_700), 0));

            tiles.add(new RPairDouble<>(instance.getColor(R.color.indigo_300), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.indigo_600), 0));
        }else {
            tiles.add(new RPairDouble<>(instance.getColor(R.color.light_blue_900), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.light_blue_600), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.blue_300), 0));

            tiles.add(new RPairDouble<>(instance.getColor(R.color.purple_800), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.purple_500), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.purple_300), 0));

            tiles.add(new RPairDouble<>(instance.getColor(R.color.indigo_500), 0));
            tiles.add(new RPairDouble<>(instance.getColor(R.color.indigo_800), 0));
        }
        Collections.shuffle(tiles);
        // every tile but the first appears twice, leaving one unique tile
        int size = tiles.size();
        for(int i = 1; i<size; i++){
            tiles.add(tiles.get(i));
        }
        return tiles;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        // Every round, including unknown ones, uses 3 × 5 = 15 cells, which matches the fifteen
        // tiles each builder returns.
        switch (round) {
            case 1:
                return new RPairDouble<>(3, 5);
            case 2:
                return new RPairDouble<>(3, 5);
            case 3:
                return new RPairDouble<>(3, 5);
            case 4:
                return new RPairDouble<>(3, 5);
            case 5:
                return new RPairDouble<>(3, 5);
            default:
                return new RPairDouble<>(3, 5);

        }
    }

    @Override
    public int getCorrectCountToWinRound(int round) {
        // A single correct pick ends each round.
        return 1;
    }
}
