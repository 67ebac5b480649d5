/*
 * Extends GridLevelView with a single setter that takes an integer speed.
 */
package app.accuracy;

import app.game.levels.GridLevelView;

public interface SpeedControl extends GridLevelView {

    public void setSpeed(int speed);
}
