/*
 * Turns a level into a (hide, show + hide) delay pair: level 1 gives (8400, 8900), level 2 (8700,
 * 9100) and every other level (8550, 8950).
 */
package app.dexterity;

import app.game.level.TimingProvider;
import net.selvovex.entities.levels.RPairDouble;

public final class DexterityTimingProvider implements TimingProvider {
    @Override
    public RPairDouble createTiming(int level) {
        long showDelay = 400;
        long hideDelay;
        if (level != 1) {
            if (level != 2) {
                hideDelay = 8550;
            } else {
                hideDelay = 8700;
            }
        } else {
            showDelay = 500;
            hideDelay = 8400;
        }
        return new RPairDouble(hideDelay, showDelay + hideDelay);
    }
}
