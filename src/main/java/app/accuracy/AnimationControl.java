/*
 * Extends LevelView with playback controls, offset and scale setters, and value labels.
 */
package app.accuracy;

import app.game.base2.LevelView;

public interface AnimationControl extends LevelView{
    void setOffset(float offset);

    void start();

    void setScale(float scale);

    String formatLabel(float value);

    void reset();

    void pause();

    void stop();

    void resume();
}
