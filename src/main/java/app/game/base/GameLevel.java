package app.game.base;

import app.presenter.ScreenView;

/**
 * The shop screen (ShopFragment) as its presenter and the billing repository drive it.
 */
public interface GameLevel extends ScreenView {
    void showPopup(String message, String press);

    void showProgress();

    void hideProgress();
}
