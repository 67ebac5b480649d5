package app.dexterity;

import app.game.level.TimingProvider;
import net.selvovex.entities.levels.RPairDouble;

public final class DexterityTimingSource implements TimingProvider {

    // Returns the time limit and the total duration for the given level
    @Override
    public final RPairDouble createTiming(int level) {
        // Level 1 gives 8000 + 1000 = 9000 ms total, level 2 gives 7000 + 500 = 7500, and all
        // others give 8500 + 500 = 9000.
        long timeLimit = level != 1 ? (level != 2 ? 8500L : 7000L) : 8000L;

        long headerDelay = level != 1 ? 500L : 1000L;
        long totalDuration = headerDelay + timeLimit;
        return new RPairDouble(timeLimit, totalDuration);
    }
}
