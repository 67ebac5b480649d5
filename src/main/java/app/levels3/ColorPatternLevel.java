/*
 * Level 125 screen: an image-quiz fragment that gets its challenges from a new ColorSetProvider on
 * each call.
 */
package app.levels3;

import app.game.levels.ChallengeSource;

public final class ColorPatternLevel extends ImagesLevelFragment {
    @Override
    public final int getLevelId() {
        return 125;
    }

    @Override
    public final ChallengeSource provideQuizGenerator() {
        return new ColorSetProvider();
    }
}
