/*
 * Generator for a fixed 3-by-6 board: generate numbers 18 pairs from 1 to 18 with second value 0,
 * and a round is won only after all 18 are correct.
 */
package app.dexterity;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

public final class GameSettingsRepository implements BaseGridLayoutLevelGenerator {

    @Override
    public ArrayList generate(int level) {
        ArrayList sequences = new ArrayList();
        RPairDouble sizePair = getColumnsAndRows(level);
        int sequenceLength = (Integer) sizePair.second * (Integer) sizePair.first;
        // The loop starts at 1 and runs through sequenceLength inclusive, so the numbering is
        // 1-based.
        for (int i = 1; i < sequenceLength + 1; i++) {
            sequences.add(new RPairDouble(i, 0));
        }

        return sequences;
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        RPairDouble sizePair = getColumnsAndRows(level);
        // Matches the generated count, so winning needs every item, independent of level.
        return (Integer) sizePair.second * (Integer) sizePair.first;
    }

    @Override
    public RPairDouble getColumnsAndRows(int level) {
        return new RPairDouble(3, 6);
    }
}
