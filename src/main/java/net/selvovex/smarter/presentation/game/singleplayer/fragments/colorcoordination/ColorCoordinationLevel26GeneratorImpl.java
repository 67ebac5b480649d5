/*
 * Supplies the tile colours, grid size and win threshold for each of five rounds of a grid colour
 * level. generate builds a fixed, unshuffled list of (colour int, 0) pairs for the round. Each
 * colour is parsed from a "#RRGGBB" string by Color.parseColor, which throws
 * IllegalArgumentException if a string is malformed. getColumnsAndRows gives a grid whose cell
 * count equals the tile count of the same round: 16 for rounds 1–4 and 24 for round 5. Every call
 * creates new pair objects and a new list, so callers may modify the result.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class ColorCoordinationLevel26GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int round) {

        // Only rounds 1 to 5 have tiles; any other round makes generate return null, while
        // getColumnsAndRows still returns a size for it.
        switch (round) {
            case 1:
                return generateLevel1();
            case 2:
                return generateLevel2();
            case 3:
                return generateLevel3();
            case 4:
                return generateLevel4();
            case 5:
                return generateLevel5();
        }
        return null;
    }

    /**
     * Sixteen tiles but only eight distinct colours. Several values occur two or three times, so
     * equal colours can share the board.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> tiles = new ArrayList<>();
        tiles.add(new RPairDouble<>(Color.parseColor("#ECEFF1"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#CFD8DC"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#B0BEC5"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#607D8B"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#607D8B"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#607D8B"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#546E7A"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#546E7A"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#455A64"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#455A64"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#455A64"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#37474F"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#37474F"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#37474F"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#263238"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#263238"), 0));

        return tiles;
    }

    /**
     * Sixteen tiles, every colour listed once.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> tiles = new ArrayList<>();
        tiles.add(new RPairDouble<>(Color.parseColor("#26C6DA"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#26A69A"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#66BB6A"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#F44336"), 0));

        tiles.add(new RPairDouble<>(Color.parseColor("#D32F2F"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#E91E63"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#C2185B"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#BA68C8"), 0));

        tiles.add(new RPairDouble<>(Color.parseColor("#9575CD"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#673AB7"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#9FA8DA"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#42A5F5"), 0));

        tiles.add(new RPairDouble<>(Color.parseColor("#4FC3F7"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#FFCDD2"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#F8BBD0"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#E1BEE7"), 0));

        return tiles;
    }

    /**
     * Sixteen tiles. The entries after the first eleven repeat "#1e2866" and "#212b68", and
     * "#1b2563" appears twice, leaving twelve distinct colours.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> tiles = new ArrayList<>();
        tiles.add(new RPairDouble<>(Color.parseColor("#515a99"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#4a5391"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#404987"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#39427f"), 0));

        tiles.add(new RPairDouble<>(Color.parseColor("#353e7c"), 0));

        tiles.add(new RPairDouble<>(Color.parseColor("#2f3977"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#2c3675"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#283270"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#252f6d"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#212b68"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#1e2866"), 0));

        tiles.add(new RPairDouble<>(Color.parseColor("#1e2866"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#212b68"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#212b68"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#1b2563"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#1b2563"), 0));

        return tiles;
    }

    /**
     * Sixteen tiles with repeated values, for example "#4cbfbb", "#49bcb8" and "#339b97" each
     * twice, leaving eleven distinct colours.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4() {
        List<RPairDouble<Integer, Integer>> tiles = new ArrayList<>();
        tiles.add(new RPairDouble<>(Color.parseColor("#52c4c0"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#4ebfbb"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#4cbfbb"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#4cbfbb"), 0));

        tiles.add(new RPairDouble<>(Color.parseColor("#49bcb8"), 0));

        tiles.add(new RPairDouble<>(Color.parseColor("#49bcb8"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#44b5b1"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#44b5b1"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#3eada9"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#3eada9"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#39a39f"), 0));

        tiles.add(new RPairDouble<>(Color.parseColor("#339b97"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#339b97"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#5aceca"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#60d1cd"), 0));

        tiles.add(new RPairDouble<>(Color.parseColor("#67dbd7"), 0));

        return tiles;
    }

    /**
     * Twenty-four tiles to fill the larger grid of this round. Several neighbouring values appear
     * twice.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5() {
        List<RPairDouble<Integer, Integer>> tiles = new ArrayList<>();
        tiles.add(new RPairDouble<>(Color.parseColor("#BEBEBE"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#BBBBBB"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#B1B1B1"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#B0B0B0"), 0));

        tiles.add(new RPairDouble<>(Color.parseColor("#ADADAD"), 0));

        tiles.add(new RPairDouble<>(Color.parseColor("#AAAAAA"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#A9A9A9"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#A8A8A8"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#A7A7A7"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#A5A5A5"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#A3A3A3"),  0));

        tiles.add(new RPairDouble<>(Color.parseColor("#9E9E9E"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#9E9E9E"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#9A9A9A"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#969696"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#969696"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#929292"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#929292"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#8F8F8F"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#8F8F8F"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#8C8C8C"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#8C8C8C"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#8A8A8A"), 0));
        tiles.add(new RPairDouble<>(Color.parseColor("#878787"), 0));

        return tiles;
    }



    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        // Each pair's product is the number of cells. Here 4 × 4 = 16 matches the sixteen tiles of
        // rounds 1 to 4.
        switch (round) {
            case 1:
                return new RPairDouble<>(4, 4);
            case 2:
                return new RPairDouble<>(4, 4);
            case 3:
                return new RPairDouble<>(4, 4);
            case 4:
                return new RPairDouble<>(4, 4);
            case 5:
                // 4 × 6 = 24 cells, one for each tile that generateLevel5 returns.
                return new RPairDouble<>(4, 6);
            default:
                // Rounds outside 1 to 5 get a 5 × 10 grid of 50 cells, but generate returns null
                // for those rounds.
                return new RPairDouble<>(5, 10);

        }
    }

    @Override
    public int getCorrectCountToWinRound(int round) {
        // The threshold does not depend on the round: three correct picks win each round.
        return 3;
    }
}
