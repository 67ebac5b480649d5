/*
 * Supplies larger per-level color lists for a grid level generator without consulting the theme:
 * generate builds a fresh list for levels 1 to 5 and returns null otherwise, getColumnsAndRows
 * gives a per-level pair of dimensions, and getCorrectCountToWinRound is 3 for every level. Levels
 * 1 to 4 have sixteen entries each and level 5 has twenty-four. Most lists repeat the same hex
 * value on several lines, so one color can appear two or three times in a list as separate
 * RPairDouble objects with equal values. Every entry's second value is 0.
 */
package app.palette;

import android.graphics.Color;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

/**
 * Stateless; each call builds its result from literals, so two calls for the same level return
 * equal but distinct lists.
 */
public final class MaterialPaletteSource implements BaseGridLayoutLevelGenerator {
    @Override
    public ArrayList generate(int level) {
        ArrayList<RPairDouble> paletteSources = null;
        switch (level) {
            // Sixteen entries: 607D8B, 455A64 and 37474F appear three times each, 546E7A and
            // 263238 twice, and ECEFF1, CFD8DC and B0BEC5 once, so 3+3+3+2+2+1+1+1 = 16.
            case 1:
                paletteSources = new ArrayList<RPairDouble>();
                paletteSources.add(new RPairDouble(Color.parseColor("#ECEFF1"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#CFD8DC"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#B0BEC5"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#607D8B"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#607D8B"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#607D8B"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#546E7A"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#546E7A"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#455A64"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#455A64"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#455A64"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#37474F"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#37474F"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#37474F"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#263238"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#263238"), 0));
                break;

            // Sixteen entries with no repeated value, unlike the other four levels in this class.
            case 2:
                paletteSources = new ArrayList<RPairDouble>();


                paletteSources.add(new RPairDouble(Color.parseColor("#26C6DA"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#26A69A"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#66BB6A"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#F44336"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#D32F2F"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#E91E63"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#C2185B"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#BA68C8"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#9575CD"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#673AB7"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#9FA8DA"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#42A5F5"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#4FC3F7"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#FFCDD2"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#F8BBD0"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#E1BEE7"), 0));
                break;
            // Sixteen entries written in lowercase hex, which Color.parseColor accepts as well as
            // uppercase; 212b68 appears three times, 1e2866 and 1b2563 twice each, and the other
            // nine values once, so 9+3+2+2 = 16.
            case 3:
                paletteSources = new ArrayList<RPairDouble>();
                paletteSources.add(new RPairDouble(Color.parseColor("#515a99"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#4a5391"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#404987"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#39427f"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#353e7c"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#2f3977"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#2c3675"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#283270"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#252f6d"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#212b68"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#1e2866"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#1e2866"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#212b68"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#212b68"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#1b2563"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#1b2563"), 0));
                break;
            // Sixteen entries: 4cbfbb, 49bcb8, 44b5b1, 3eada9 and 339b97 each appear twice on
            // adjacent lines, and six other values appear once, so 10+6 = 16.
            case 4:
                paletteSources = new ArrayList<RPairDouble>();
                paletteSources.add(new RPairDouble(Color.parseColor("#52c4c0"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#4ebfbb"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#4cbfbb"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#4cbfbb"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#49bcb8"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#49bcb8"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#44b5b1"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#44b5b1"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#3eada9"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#3eada9"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#39a39f"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#339b97"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#339b97"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#5aceca"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#60d1cd"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#67dbd7"), 0));
                break;

            // Twenty-four entries, the longest list here: 9E9E9E, 969696, 929292, 8F8F8F and
            // 8C8C8C each appear twice on adjacent lines, and fourteen other values appear once,
            // so 10+14 = 24.
            case 5:
                paletteSources = new ArrayList<RPairDouble>();
                paletteSources.add(new RPairDouble(Color.parseColor("#BEBEBE"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#BBBBBB"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#B1B1B1"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#B0B0B0"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#ADADAD"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#AAAAAA"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#A9A9A9"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#A8A8A8"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#A7A7A7"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#A5A5A5"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#A3A3A3"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#9E9E9E"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#9E9E9E"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#9A9A9A"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#969696"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#969696"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#929292"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#929292"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#8F8F8F"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#8F8F8F"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#8C8C8C"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#8C8C8C"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#8A8A8A"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#878787"), 0));
                break;

            // Levels outside 1 to 5 return null, even though getColumnsAndRows still returns a
            // pair for them.
            default:
                return null;

        }
        return paletteSources;
    }

    /**
     * Fixed at 3 for every level, including levels for which generate returns null.
     */
    @Override
    public int getCorrectCountToWinRound(int level) {
        return 3;
    }

    /**
     * Allocates a new pair on each call; for levels 1, 2 and 4 the product 4 x 4 = 16 and for
     * level 5 the product 4 x 6 = 24 equal the entry counts generate returns for those levels.
     */
    @Override
    public RPairDouble getColumnsAndRows(int level) {
        switch (level) {
            case 1:
                return new RPairDouble(4, 4);
            case 2:
                return new RPairDouble(4, 4);
            case 3:
                return new RPairDouble(4, 5);
            case 4:
                return new RPairDouble(4, 4);
            case 5:
                return new RPairDouble(4, 6);
            // Any other level, including 0 and negatives, gets 5 and 10.
            default:
                return new RPairDouble(5, 10);
        }
    }
}
