/*
 * Supplies six-swatch lists for a 2 × 3 grid across five levels. getColumnsAndRows returns the
 * pair 2, 3 for every level, and generate returns six colors from Color.parseColor for levels 1 to
 * 5, with levels 1, 3 and 5 sharing one list and levels 2 and 4 sharing another. No theme check is
 * made, so both themes get the same colors. getCorrectCountToWinRound returns 1 for any level.
 */
package app.palette;

import android.graphics.Color;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

import java.util.ArrayList;

public final class MaterialPalette implements BaseGridLayoutLevelGenerator {

    @Override
    public RPairDouble getColumnsAndRows(int level) {
        // Each listed case and the default return 2, 3, so the layout is the same for any level,
        // though generate has colors only for 1 to 5.
        switch (level) {
            case 1: return new RPairDouble(2, 3);
            case 2: return new RPairDouble(2, 3);
            case 3: return new RPairDouble(2, 3);
            case 4: return new RPairDouble(2, 3);
            case 5: return new RPairDouble(2, 3);
            default:
                return new RPairDouble(2, 3);
        }
    }

    @Override
    public ArrayList generate(int level) {
        switch (level) {
            case 1: {
                // Each case builds a fresh list inside its own braces, which lets the next case
                // declare the same variable name again; the second value of every pair is 0.
                ArrayList<RPairDouble> swatches = new ArrayList<>();
                swatches.add(new RPairDouble(Color.parseColor("#E57373"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#F44336"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#C62828"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#F48FB1"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#E91E63"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#C2185B"), 0));
                return swatches;
            }
            // Level 4 below uses these same six colors in the same order.
            case 2: {
                ArrayList<RPairDouble> swatches = new ArrayList<>();
                swatches.add(new RPairDouble(Color.parseColor("#BA68C8"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#9C27B0"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#7B1FA2"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#9575CD"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#673AB7"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#4527A0"), 0));
                return swatches;
            }
            // Levels 3 and 5 repeat level 1's list exactly, so changing only one of these three
            // lists makes them differ.
            case 3: {
                ArrayList<RPairDouble> swatches = new ArrayList<>();
                swatches.add(new RPairDouble(Color.parseColor("#E57373"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#F44336"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#C62828"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#F48FB1"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#E91E63"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#C2185B"), 0));
                return swatches;
            }
            case 4: {
                ArrayList<RPairDouble> swatches = new ArrayList<>();
                swatches.add(new RPairDouble(Color.parseColor("#BA68C8"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#9C27B0"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#7B1FA2"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#9575CD"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#673AB7"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#4527A0"), 0));
                return swatches;
            }
            case 5: {
                ArrayList<RPairDouble> swatches = new ArrayList<>();
                swatches.add(new RPairDouble(Color.parseColor("#E57373"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#F44336"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#C62828"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#F48FB1"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#E91E63"), 0));
                swatches.add(new RPairDouble(Color.parseColor("#C2185B"), 0));
                return swatches;
            }
            // Any level outside 1 to 5, including 0 or a negative value, gets null rather than a
            // list, so a caller must handle null or keep the level in range.
            default:
                return null;
        }
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        // All branches return 1; unlike generate, the default here still returns a value for
        // out-of-range levels.
        switch (level) {
            case 1: return 1;
            case 2: return 1;
            case 3: return 1;
            case 4: return 1;
            case 5: return 1;
            default:
                return 1;
        }
    }

}
