package app.accuracy;

import app.game.base2.BasePresenter;

/**
 * Presenter contract for one int position; no range is enforced here.
 */
public interface PositionControl extends BasePresenter {
    void setPosition(int position);
    int getPosition();
}
