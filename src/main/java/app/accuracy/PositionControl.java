package app.accuracy;

import app.presenter.BasePresenter;

/**
 * Presenter contract for one int position; no range is enforced here.
 */
public interface PositionControl extends BasePresenter {
    void setPosition(int position);
    int getPosition();
}
