/*
 * Has the same shape as SpeedControl: a GridLevelView that takes an integer speed.
 */
package app.accuracy;

import app.game.levels.GridLevelView;

public interface SpeedControlAlt extends GridLevelView {

    public void setSpeed(int speed);
}
