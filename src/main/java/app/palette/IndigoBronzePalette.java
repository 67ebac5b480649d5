/*
 * Builds the swatch lists for a grid round. getColumnsAndRows returns the pair 2, 3 for every
 * level, and generate returns six swatches, 2 × 3, from one list for level 1 and another list for
 * every other level. Within each branch, ThemeResources.isDarkTheme() picks between a dark-theme
 * list and a light-theme list at the time of the call. getCorrectCountToWinRound returns 1
 * whatever the level.
 */
package app.palette;

import android.graphics.Color;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

import java.util.ArrayList;

public final class IndigoBronzePalette implements BaseGridLayoutLevelGenerator {

    @Override
    public RPairDouble getColumnsAndRows(int level) {
        // Levels 1, 2 and the default all return the same pair, so any level, including 0 or a
        // negative one, gets the same layout.
        switch (level) {
            case 1: return new RPairDouble(2, 3);
            case 2: return new RPairDouble(2, 3);
            default:
                return new RPairDouble(2, 3);
        }
    }

    @Override
    public ArrayList generate(int level) {
        ArrayList<RPairDouble> swatches;
        // Only level 1 has its own colors; the default branch serves level 2 and every other int,
        // so generate never returns null here.
        switch (level) {
            case 1:
                swatches = new ArrayList<>();
                if (ThemeResources.isDarkTheme()) {
                    // Each swatch pairs a color int from Color.parseColor with 0; parseColor
                    // throws IllegalArgumentException on a malformed string, so edited values must
                    // keep the #RRGGBB form.
                    swatches.add(new RPairDouble(Color.parseColor("#CBCFE9"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#A2A9D3"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#8189BE"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#606AA5"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#444E8C"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#313A75"), 0));
                } else {
                    swatches.add(new RPairDouble(Color.parseColor("#818AC1"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#6670AA"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#4D5898"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#354086"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#192468"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#0C1654"), 0));
                }
                // A new list is built on each call, so a caller may change it without touching
                // later results.
                return swatches;
            default:
                swatches = new ArrayList<>();
                if (ThemeResources.isDarkTheme()) {
                    swatches.add(new RPairDouble(Color.parseColor("#E1DABE"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#D5CBA5"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#C1B581"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#AD9F65"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#8F824A"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#74672F"), 0));
                } else {
                    swatches.add(new RPairDouble(Color.parseColor("#B0A36A"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#91834A"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#766932"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#5A4E1E"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#443A10"), 0));
                    swatches.add(new RPairDouble(Color.parseColor("#302805"), 0));
                }
                return swatches;
        }
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        switch (level) {
            case 1: return 1;
            case 2: return 1;
            default:
                return 1;
        }
    }
}
