/*
 * Extends LevelPresenter with a getter and a setter for an integer position.
 */
package app.accuracy;

import app.game.levels.LevelPresenter;

public interface PositionControl extends LevelPresenter {
    void setPosition(int position);
    int getPosition();
}
