package app.dexterity;

import java.util.ArrayList;

import app.game.levels.LevelDataSource;
import net.selvovex.entities.levels.RPairDouble;

public final class GameSettingsRepository implements LevelDataSource {

    @Override
    public ArrayList buildCards(int level) {
        ArrayList sequences = new ArrayList();
        RPairDouble sizePair = getGridSize(level);
        int sequenceLength = (Integer) sizePair.second * (Integer) sizePair.first;
        // Cards are numbered 1 to 18 for the fixed 3 by 6 grid, the same at every level.
        for (int i = 1; i < sequenceLength + 1; i++) {
            sequences.add(new RPairDouble(i, 0));
        }

        return sequences;
    }

    @Override
    public int getSequenceLength(int level) {
        RPairDouble sizePair = getGridSize(level);
        // This always matches the number of cards built, 18.
        return (Integer) sizePair.second * (Integer) sizePair.first;
    }

    @Override
    public RPairDouble getGridSize(int level) {
        return new RPairDouble(3, 6);
    }
}
